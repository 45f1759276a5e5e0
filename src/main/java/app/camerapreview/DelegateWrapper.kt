/*
 * Routes window-inset, controller-connection, image-load and link-click callbacks to one
 * `delegate`, casting it to the type each callback needs. Insets go to a `View`, connection events
 * to a `FileTransferActivity`, and link clicks to a `GamepadManagerFragment`. So which callbacks
 * can be used depends on the delegate that was set, and a mismatched or null delegate makes that
 * callback's cast throw.
 */
package app.camerapreview

import worker.AnalyticsKey
import android.graphics.Rect
import android.view.View
import com.ixsavo.app.ui.activity.FileTransferActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.GamepadManagerFragment
import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import app.protocol.ConnectOptions
import coil3.request.ImageRequest.Listener as LoadListener
import coil3.request.ImageRequest as LoadRequest
import coil3.request.SuccessResult as LoadSuccess
import app.listener.LinkClickListener
import web.WebNavigator as LinkOpener
import app.analytics.params.AnalyticsParams as ParamMap
import app.connect.ControllerCallback as TransferConnectionListener
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsHolder
import androidx.core.view.updatePadding as setPaddingValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Forwards the calls of many small interfaces to a single [delegate]; which of them apply
 * depends on what the wrapper was created with. Its library-internal roles are in
 * DelegateWrapperLibraryCases.
 */
class DelegateWrapper : InsetsListener,
    TransferConnectionListener,
    LoadListener, LinkClickListener {
    companion object {
        @Volatile
        @JvmField
        var instance: DelegateWrapper? = null
    }

    /**
     * The cast target differs per callback, so one wrapper serves only the callbacks that match
     * its delegate's type.
     */
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * This constructor leaves `delegate` null until it is assigned directly.
     */
    constructor()

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        // Only display-cutout insets are applied, and only to the left and right padding, so top
        // and bottom padding keep their values.
        val cutoutInsets = insets.getInsets(WindowInsetsHolder.Type.displayCutout())
        (delegate as View).setPaddingValues(left = cutoutInsets.left, right = cutoutInsets.right)
        // The insets are returned unconsumed, so they still pass on to child views.
        return insets
    }

    override fun getTimer(): ConnectOptions {
        return (delegate as FileTransferActivity).buildConnectParams()
    }

    /**
     * The image-load start and cancel callbacks are no-ops here.
     */
    override fun onStart(request: LoadRequest) {
    }

    override fun onStreamStarted() {
        val activity = delegate as FileTransferActivity
        // `finish` runs inside the block given to `launch` rather than directly in this callback.
        activity.launch { activity.finish() }
    }

    override fun onPeerConnectionState(state: PeerConnectionState) {
        // Every state other than `kPeerConnected` is ignored.
        if (state == PeerConnectionState.kPeerConnected) {
            val activity = delegate as FileTransferActivity
            activity.loadingController?.hideAfterDelay()
            val event = activity.trackingParams
            // Nothing is recorded when the activity has no tracking params.
            if (event != null) {
                val stateKey = AnalyticsKey.state
                val params = event.params as ParamMap
                // Only the first connection is recorded.
                if (params.store.get(stateKey) == 0) {
                    params.put(stateKey, 1)
                    // Records the elapsed time in seconds as a fraction, e.g. 2500 ms since
                    // `startTime` gives 2.5.
                    params.put(AnalyticsKey.duration, (System.currentTimeMillis() - activity.startTime) / 1000.0)
                }
            }
        }
    }

    /**
     * Room-state changes are ignored.
     */
    override fun onRoomState(state: ControllerRoomState) {

    }

    override fun onLinkClick(view: View, url: String) {
        val opener = LinkOpener
        // `requireContext` throws if the fragment is not attached, and the clicked view is not
        // used.
        val context = (delegate as GamepadManagerFragment).requireContext()
        opener.openWebView(context, url)
    }

    override fun onCancel(request: LoadRequest) {
    }
}
