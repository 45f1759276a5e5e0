package app.recycler.delegate

import android.view.View
import android.view.ViewGroup

/**
 * Stands in for a view type that has no delegate: it makes a bare row so the adapter always has a
 * holder to return. The adapter never binds such a row.
 */
class EmptyDelegate : ViewTypeDelegate() {

    override fun bind(holder: BaseViewHolder, position: Int, actionType: Int, data: Any?, payloads: List<Any?>?) {
        // A bare row has no views to fill.
    }

    override fun create(parent: ViewGroup): BaseViewHolder = BaseViewHolder(View(parent.context))
}
