package app.allavio

import com.ixsavo.app.R
import app.util2.resString

/**
 * Shows a file transfer connection state on the connect banner of a FileTransferConnectPresenter;
 * posted to the banner's view so it runs on the UI thread. [kind] is the caller's code for this
 * action (29, the only one built).
 */
class StateRunnable(
    private val kind: Int,
    private val state: FileTransferRoomState,
    private val presenter: FileTransferConnectPresenter,
) : Runnable {

    override fun run() {
        val root = presenter.binding.root
        // A pending hide belongs to an earlier state.
        root.removeCallbacks(presenter.dismissTask)
        presenter.binding.textView.text = when (state) {
            FileTransferRoomState.CONNECTING -> resString(R.string.file_transfer_room_connecting)
            FileTransferRoomState.CONNECTED -> resString(R.string.file_transfer_room_connected)
            FileTransferRoomState.QUIT -> resString(R.string.file_transfer_room_quit)
        }
        presenter.updateVisibility(true)
        // Once connected the banner hides itself after a short delay (the dismiss task checks
        // that the peer is still connected); the other states stay shown.
        if (state == FileTransferRoomState.CONNECTED) {
            root.postDelayed(presenter.dismissTask, presenter.delay)
        }
    }
}
