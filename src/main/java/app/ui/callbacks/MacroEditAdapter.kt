/*
 * Maps each macro row's view type to a delegate that creates and binds that row, and falls back to
 * an empty delegate for types it does not know. Content items are read as ViewTypeItem values, and
 * adapter positions go through toContentPosition before the content list is indexed.
 */
package app.ui.callbacks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.util.SparseArray
import app.recycler.delegate.BaseViewHolder
import app.recycler.delegate.EmptyDelegate
import app.recycler.delegate.ViewTypeDelegate
import app.recycler.delegate.ViewTypeItem
import app.recycler.ui.HeaderFooterRecyclerAdapter
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

class MacroEditAdapter(
    private val fragment: VKMacroEditFragment
) : HeaderFooterRecyclerAdapter() {
    private val delegates = SparseArray<ViewTypeDelegate>()
    private val emptyDelegate = EmptyDelegate()

    init {
        // Key 0 gets the key-row delegate (mode 0), and TYPE_DELAY gets its own delay-row delegate
        // (mode 2).
        delegates.put(0, MacroEditDelegate(fragment, this, 0))
        // One delegate instance serves all three operation types.
        val operationDelegate = MacroEditDelegate(fragment, this, 1)
        for (type in intArrayOf(
            VKMacroEditFragment.TYPE_CLICK,
            VKMacroEditFragment.TYPE_PRESS,
            VKMacroEditFragment.TYPE_RELEASE
        )) {
            delegates.put(type, operationDelegate)
        }
        delegates.put(VKMacroEditFragment.TYPE_DELAY, MacroEditDelegate(fragment, this, 2))
    }

    override fun getContentItemViewType(position: Int): Int {
        return (content[toContentPosition(position)] as ViewTypeItem).viewType
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>?) {
        val baseHolder = holder as BaseViewHolder
        val item = content[toContentPosition(position)] as ViewTypeItem
        val itemViewType = item.viewType

        val delegate = delegates.get(itemViewType)
        // An item whose type has no delegate is left unbound.
        if (delegate != null) {
            // The adapter position is passed rather than the content position, because the
            // delegate converts it itself before building listeners.
            delegate.bind(baseHolder, position, itemViewType, item.data, payloads)
        }
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate = delegates.get(viewType)
        // An unknown type still gets a holder from EmptyDelegate, so creation does not fail, but
        // bindContentViewHolder finds no delegate for it and never binds it.
        return (delegate ?: emptyDelegate).create(parent)
    }
}
