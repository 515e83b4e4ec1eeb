/*
 * Backs the lesson index RecyclerView with two lists: allLessons holds every lesson and lessons
 * holds the rows on screen. filter rebuilds lessons from allLessons, and the callers in this code
 * refill both lists directly before calling notifyDataSetChanged. Binding a row shows the title
 * and the number, a star tinted by the favorite flag, and a number badge whose filled or outlined
 * style follows the read flag. The click listeners for each row are attached in ViewHolder's init.
 */
package app.ui.listeners

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.ColorResolver
import app.di.App
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.lessons.models.Lesson
import java.util.Locale

internal class ListAdapter
    (
    val onItemClickListener: ItemClickListener,
    list: List<Lesson>?
) : RecyclerView.Adapter<ListAdapter.ViewHolder>() {

    // Adapter positions index lessons; allLessons is the source that filter copies from. Both are
    // internal so the fragment can refill them.
    internal val lessons = ArrayList<Lesson>()
    internal val allLessons = ArrayList<Lesson>()
    lateinit var resourcesCompat: ColorResolver

    // A null list leaves both lists empty, so the item count is 0.
    init {
        if (list != null) {
            lessons.addAll(list)
            allLessons.addAll(list)
        }
        resourcesCompat = App.component!!.colorResolver()
    }

    override fun getItemCount(): Int {
        return lessons.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lesson = lessons[position]
        holder.titleView.text = lesson.title
        holder.numberView.text = lesson.id.toString()

        holder.starView.setImageResource(
            if (lesson.fav) R.drawable.ic_star_white_24dp else R.drawable.ic_star_border_white_24dp)
        ImageViewCompat.setImageTintList(holder.starView, ColorStateList.valueOf(
            ContextCompat.getColor(holder.starView.context, if (lesson.fav) R.color.favorite_color else R.color.not_fav_color)))

        // A read lesson gets a filled green oval with a white number, and an unread one gets a
        // green outline with a green number.
        val drawableId = if (lesson.read) R.drawable.shape_oval_background_green else R.drawable.shape_oval_border_green
        val background = resourcesCompat.resources.getDrawable(drawableId, null)
        holder.numberView.setTextColor(
            resourcesCompat.getColor(if (lesson.read) R.color.white else R.color.green_border))
        holder.numberView.background = background
        holder.itemView.tag = lesson
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_sommaire, parent, false)
        val listener = SelectionBridge(this)
        return ViewHolder(v, listener)
    }

    fun filter(query: String) {
        // Only the query is lowercased with the French locale; content is lowercased the same way
        // below, and the digits of the id are unaffected.
        val newQuery = query.lowercase(Locale.FRENCH)
        lessons.clear()
        if (newQuery.isEmpty()) {
            lessons.addAll(allLessons)
        } else {
            // A lesson is kept if its id digits contain the query or its lowercased content does.
            // For example, "1" keeps lessons 1, 10 and 21, along with any lesson whose content
            // contains "1"; titles are not searched.
            for (lesson in allLessons) {
                if (!lesson.id.toString().contains(newQuery)) {
                    val text = lesson.content.lowercase(Locale.FRENCH)
                    if (!text.contains(newQuery)) continue
                }
                lessons.add(lesson)
            }
        }
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    internal class ViewHolder(v: View,
                              val callback: ViewHolderCallback) : RecyclerView.ViewHolder(v) {

        val titleView: TextView = v.findViewById(R.id.tvLessonTitle)
        val numberView: TextView = v.findViewById(R.id.tvLessonNumber)
        val starView: ImageView = v.findViewById(R.id.ivStar)

        init {
            titleView.setOnClickListener(ItemTapListener(this, v))
            numberView.setOnClickListener(app.ui.listeners.ItemClickListener(this, v))
            starView.setOnClickListener(ItemLongClickListener(this, v))
        }

        internal interface ViewHolderCallback {
            fun onSelect(view: View, position: Int)
            fun onDeselect(view: View, position: Int)
        }
    }
}
