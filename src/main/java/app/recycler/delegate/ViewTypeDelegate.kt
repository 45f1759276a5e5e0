package app.recycler.delegate

import android.view.ViewGroup

/**
 * Creates and binds the rows of one view type for an adapter that mixes row kinds. The adapter
 * passes the item's view type as [bind]'s actionType, so one delegate can serve several types.
 */
abstract class ViewTypeDelegate {

    /**
     * Fills [holder] for the item at adapter [position]. A non-empty [payloads] asks for a partial
     * update instead of a full bind.
     */
    abstract fun bind(holder: BaseViewHolder, position: Int, actionType: Int, data: Any?, payloads: List<Any?>?)

    /** Inflates a new row for [parent]. */
    abstract fun create(parent: ViewGroup): BaseViewHolder
}
