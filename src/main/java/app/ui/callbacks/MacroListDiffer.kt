/*
 * Keeps a list in LiveData and turns each new list into RecyclerView notifications. As the
 * LiveData's observer, onChanged diffs the snapshot in items against the current list and sends
 * the result to previous, whose callbacks push their own current list into their adapter before
 * notifying it. It then takes the current list as the new snapshot. On ON_DESTROY it removes
 * itself from the LiveData and from editFragment's lifecycle.
 */
package app.ui.callbacks

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.recycler.ui.HeaderFooterRecyclerAdapter
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment
import java.util.LinkedList

class MacroListDiffer(
    val adapter: HeaderFooterRecyclerAdapter
) : ListUpdateCallback, DiffUtil.Callback(), LifecycleEventObserver,
    Observer<List<Any>> {
    /**
     * This is the old-list snapshot. It is null before the first change, which makes the old size
     * 0, so the first diff reports every item as inserted.
     */
    var items: List<Any>? = null
    var previous: MacroListDiffer? = null
    val liveData: MutableLiveData<List<Any>> = MutableLiveData<List<Any>>().apply {
        value = LinkedList()
    }

    var editFragment: VKMacroEditFragment? = null

    fun currentList(): List<Any> = liveData.value!!

    fun submitItems(items: List<Any>) {
        // A fresh LinkedList each time leaves the list held in items untouched, so the diff
        // compares two separate lists. Setting value this way must happen on the main thread.
        liveData.value = LinkedList<Any>(items)
    }

    override fun onInserted(position: Int, count: Int) {
        adapter.setContent(currentList())
        adapter.onInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.setContent(currentList())
        adapter.onMoved(fromPosition, toPosition)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.setContent(currentList())
        adapter.onChanged(position, count, payload)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.setContent(currentList())
        adapter.onRemoved(position, count)
    }

    override fun getNewListSize(): Int {
        return currentList().size
    }

    override fun getOldListSize(): Int {
        return items?.size?:0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val item1 = items?.get(oldItemPosition)
        val item2 = currentList()[newItemPosition]
        // Both callbacks use the same code-and-value test, so an item whose value changes is never
        // matched: old [code 1, value a] against new [code 1, value b] gives a removal plus an
        // insertion, not a change. Elements of any other class throw ClassCastException.
        return MacroListDiffer.equals(item1 as DownloadCheckpoint?, item2 as DownloadCheckpoint?)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val item1 = items?.get(oldItemPosition)
        val item2 = currentList()[newItemPosition]
        return MacroListDiffer.equals(item1 as DownloadCheckpoint?, item2 as DownloadCheckpoint?)
    }

    override fun onChanged(value: List<Any>) {
        val result = DiffUtil.calculateDiff(this)
        // With previous null, the diff is still computed but no notification is sent.
        previous?.let {
            result.dispatchUpdatesTo(it)
        }
        items = liveData.value
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                liveData.removeObserver(this)
                editFragment?.lifecycle?.removeObserver(this)
            }

            else -> {

            }
        }
    }

    companion object {
        fun equals(a: DownloadCheckpoint?, b: DownloadCheckpoint?): Boolean {
            if (a?.code != b?.code) {
                return false
            }
            if (a?.value != b?.value) {
                return false
            }
            return true
        }
    }
}
