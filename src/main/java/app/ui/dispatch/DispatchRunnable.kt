/*
 * Runs one UI action on a stored target when posted as a Runnable, with the action chosen by an
 * integer kind. The kind also fixes the type that target is cast to, so a mismatched pair fails
 * with ClassCastException only when run() executes. Kind 17 reports the controller's progress and
 * schedules its progressAction again after 100 ms.
 */
package app.ui.dispatch

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.allavio.FileTransferConnectPresenter
import app.playback.menu.SeekBarController
import app.transfer.FrameViewHolder
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.streamer.controller.PeerConnectionState

// Dispatch table for single-target Runnable handlers, selected by kind.
class DispatchRunnable(val kind: Int, val target: Any) : Runnable {

    /**
     * kind picks both the cast and the handler, so kind and target must be paired; a kind with no
     * branch throws (the kinds no caller builds are in DispatchRunnableUnbuiltCases).
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> (target as ObnoDexDiscoveryPageFragment).contentAdapter.notifyDataSetChanged() // ObnoDexDiscoveryPageFragment refresh adapter
            1 -> {
                val fragment = target as RemoteExplorerFragment
                // A null binding, for example after the fragment's view is gone, ends the run with
                // no action.
                val binding = fragment.binding ?: return
                if (binding.iconView?.visibility == View.VISIBLE) {
                    fragment.startRefreshAnimation()
                }
            }
            2 -> {
                val binding = (target as FrameViewHolder).binding
                // Setting scrollX to the content width scrolls the content fully out to the left:
                // a content width of 300 gives scrollX 300.
                binding.scrollContainer.scrollX = binding.content.width
            }
            15 -> {
                val presenter = target as FileTransferConnectPresenter
                val device = presenter.device
                // The presenter hides only when a device is present and its peer state reads
                // connected at this moment; any other state leaves the visibility unchanged.
                if (device != null && device.peerState.get() == PeerConnectionState.kPeerConnected) {
                    presenter.updateVisibility(false)
                }
            }
            17 -> {
                val controller = target as SeekBarController
                // Progress is reported and progressAction is posted again only while the root view
                // is attached, so nothing more is scheduled once the view leaves the window.
                if ((controller.widget.rootView as ConstraintLayout).isAttachedToWindow) {
                    controller.onChange?.invoke(controller.progress)
                    (controller.widget.rootView as ConstraintLayout)
                        .postDelayed(controller.progressAction, 100L)
                }
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
