package common

import android.view.View
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a screen's state flow; [kind] picks the screen. Kind 5: the remote explorer's loading
 * flag ([target] the fragment): while a folder loads its refresh icon shows and turns, and the
 * turn repeats as long as the icon is shown (DispatchRunnable kind 1).
 */
class MultiFlowCollector(private val kind: Int, private val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            5 -> {
                val fragment = target as RemoteExplorerFragment
                val icon = fragment.binding?.iconView ?: return
                if (value as Boolean) {
                    icon.visibility = View.VISIBLE
                    fragment.startRefreshAnimation()
                } else {
                    icon.visibility = View.GONE
                }
            }
            else -> throw IllegalArgumentException("Unknown collector kind: $kind")
        }
    }
}
