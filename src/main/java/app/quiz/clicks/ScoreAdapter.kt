/*
 * Lists saved quiz scores in a RecyclerView, one row per ScoreEntity, showing a reformatted French
 * date and the score as a fraction and a percentage. The adapter keeps its own copy of the
 * entities, which setData replaces wholesale. onCreateViewHolder inflates a row and pairs it with
 * a ScoreClickForwarder built from this adapter, and each ScoreViewHolder passes row clicks to
 * that forwarder with the row's current adapter position.
 */
package app.quiz.clicks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.App
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.practice.models.entity.ScoreEntity
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScoreAdapter(val itemClickListener: ScoreItemClickListener, objects: List<ScoreEntity>) :
        RecyclerView.Adapter<ScoreAdapter.ScoreViewHolder>() {

    val items = ArrayList<ScoreEntity>()

    init {
        // Copies the entries into the adapter's own list, so clearing it later in setData leaves
        // the caller's list untouched.
        this.items.addAll(objects)
        // Fails fast when the app component has not been created yet
        App.component!!
    }

    /**
     * Replaces every row and redraws the whole list, since no finer change notification is sent.
     */
    fun setData(objects: List<ScoreEntity>) {
        items.clear()
        items.addAll(objects)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        val item = items[position]
        val date = item.date
        val dateFormat = SimpleDateFormat("EEEE d MMMM yyyy à HH:mm", Locale.FRANCE)
        val convertFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.FRANCE)
        // Stays null when parsing fails; the stored text is then shown as it is.
        var convertDate: Date? = null
        try {
            convertDate = convertFormat.parse(date)
        } catch (e: ParseException) {
            Timber.e(e, "Unable to parse date")
        }

        // A parsed date is reprinted in long French form. Then the first letter is upper-cased,
        // the rest is lower-cased and every colon becomes h, so a time of 14:05 ends as 14h05.
        // Unparsed text goes through the same steps, so its colons become h as well.
        var formattedDate = if (convertDate == null) date else dateFormat.format(convertDate)
        formattedDate = formattedDate.substring(0, 1).uppercase(Locale.FRENCH) + formattedDate.substring(1).lowercase(Locale.FRENCH)
        formattedDate = formattedDate.replace(":", "h")
        holder.dateText.text = formattedDate

        // Example: score 7, length 10 and percent 70 give 7/10 soit 70%.
        holder.resultText.text = "${item.score}/${item.length} soit ${item.percent}%"
        holder.scorePercentText.text = item.percent.toString()
        holder.itemView.tag = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        // Inflate layout
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.list_item_result, parent, false)

        val itemClickForwarder = ScoreClickForwarder(this)
        // Handle click events
        return ScoreViewHolder(itemView, itemClickForwarder)
    }

    interface ScoreItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    class ScoreViewHolder(v: View, val listener: ScoreHolderClickListener)
        : RecyclerView.ViewHolder(v), View.OnClickListener {

        /**
         * adapterPosition is read at click time, so it follows inserts and moves. It can be
         * RecyclerView.NO_POSITION while the row is being removed or the adapter has pending
         * changes.
         */
        override fun onClick(v: View) = listener.onItemClick(v, adapterPosition)

        val dateText: TextView = itemView.findViewById(R.id.tvDate)
        val resultText: TextView = itemView.findViewById(R.id.tvResult)
        val scorePercentText: TextView = itemView.findViewById(R.id.tvScorePercent)

        init {
            v.setOnClickListener(this)
        }

        interface ScoreHolderClickListener {
            fun onItemClick(v: View, position: Int)
        }
    }
}
