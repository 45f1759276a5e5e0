package app.filetransfer

import app.connect2.ConnectError
import app.connect2.ConnectState
import app.connect2.StreamerCallback

/**
 * Follows the session of the file-transfer screen's device (registered in the view model's init,
 * removed in onCleared): the screen's loading state holds until the session is connected and
 * comes back when it drops. Stream, status and position events do not concern this screen.
 */
class DeviceDialogPresenter(private val viewModel: FileTransferViewModel) : StreamerCallback {

    override fun onConnected() {
        viewModel.loadingLive.postValue(false)
    }

    override fun onDisconnected() {
        viewModel.loadingLive.postValue(true)
    }

    override fun onStreamEnded() {}

    override fun onErrorReceived(errorState: ConnectState) {}

    override fun onStatusChanged(status: ConnectError) {}

    override fun onPositionChanged(position: Long) {}
}
