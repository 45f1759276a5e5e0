package app.transfer

import android.view.View
import app.ui3.setDebouncedClickListener
import binding.ChipLayoutBinding
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the remote explorer's list states. Tag 0: the rows of the folder go to the list adapter.
 * Tag 1: the select-all button: hidden while files can't be picked (null), "select all" when
 * true and "deselect all" when false (RemoteExplorerClickListener modes 3 and 4).
 */
class ExplorerStateCollector(
    private val binding: ChipLayoutBinding,
    private val fragment: RemoteExplorerFragment,
    private val tag: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (tag) {
            0 -> {
                fragment.explorerItemAdapter.items = value ?: emptyList<Any>()
                fragment.explorerItemAdapter.notifyDataSetChanged()
            }
            else -> {
                val button = binding.subtitleText
                val selectAll = value as Boolean?
                if (selectAll == null) {
                    button.visibility = View.GONE
                    return
                }
                button.visibility = View.VISIBLE
                button.setText(if (selectAll) R.string.view_control_select_all else R.string.remote_explorer_deselect_all)
                button.setDebouncedClickListener(RemoteExplorerClickListener(fragment, if (selectAll) 3 else 4))
            }
        }
    }
}
