/*
 * Shows a quiz's incorrect answers as RecyclerView rows, each built from a string map with the
 * keys question, wrongAnswer, expectedAnswer and lesson. The list is copied once at construction,
 * and the adapter has no method to replace it. Row clicks go from ErrorViewHolder to an
 * ErrorClickForwarder built from this adapter, together with the clicked row's adapter position.
 */
package app.quiz.clicks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvivik.leconspourbienecrire.R

/**
 * Show  chosen answers which are incorrect.
 */
class WrongAnswerAdapter(val itemClickListener: ErrorItemClickListener, objects: List<HashMap<String, String>>) :
        RecyclerView.Adapter<WrongAnswerAdapter.ErrorViewHolder>() {

    val items = ArrayList<HashMap<String, String>>()

    init {
        this.items.addAll(objects)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ErrorViewHolder, position: Int) {
        val item = items[position]
        // A missing key yields null, which leaves that text view empty.
        holder.questionText.text = item["question"]
        holder.wrongAnswerText.text = item["wrongAnswer"]
        holder.expectedAnswerText.text = item["expectedAnswer"]
        // The link icon shows only when lesson is present, not blank and not 0. INVISIBLE rather
        // than GONE keeps its space, so the row layout stays the same.
        holder.linkIcon.visibility = if (item["lesson"].isNullOrBlank() || item["lesson"] == "0") View.INVISIBLE else View.VISIBLE
        // The whole map is stored as the row's tag, so code holding the clicked view can read the
        // answer it shows.
        holder.itemView.tag = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorViewHolder {
        // Inflate layout
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.row_custom_error, parent, false)

        val itemClickForwarder = ErrorClickForwarder(this)
        // Handle click events
        return ErrorViewHolder(itemView, itemClickForwarder)
    }

    interface ErrorItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    class ErrorViewHolder(v: View, val listener: ErrorHolderClickListener)
        : RecyclerView.ViewHolder(v), View.OnClickListener {

        override fun onClick(v: View) = listener.onItemClick(v, adapterPosition)

        val questionText: TextView = itemView.findViewById(R.id.tvQuestion)
        val wrongAnswerText: TextView = itemView.findViewById(R.id.tvWrongAnswer)
        val expectedAnswerText: TextView = itemView.findViewById(R.id.tvExpectedAnswer)
        val linkIcon: ImageView = itemView.findViewById(R.id.ivLink)

        init {
            v.setOnClickListener(this)
        }

        interface ErrorHolderClickListener {
            fun onItemClick(v: View, position: Int)
        }
    }
}
