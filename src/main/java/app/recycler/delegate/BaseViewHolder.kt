package app.recycler.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of every row made by a [ViewTypeDelegate]; subclasses keep the row's binding.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** Routes clicks anywhere on the row to [listener]; null removes the current one. */
    fun setClickListener(listener: View.OnClickListener?) {
        itemView.setOnClickListener(listener)
    }
}
