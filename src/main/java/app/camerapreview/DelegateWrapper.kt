package app.camerapreview

import accessibility.ViewCommand
import worker.AnalyticsKey
import android.graphics.Rect
import android.os.Build
import android.util.Size
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import camera.CameraImage
import camera.SizedImage
import com.ixsavo.app.ui.activity.FileTransferActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.GamepadManagerFragment
import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import app.protocol.ConnectOptions
import crop.CropFragment
import crop.CropRectTask
import decoding.ImageFactory
import fling.FlingParams
import kotlinx.coroutines.flow.MutableStateFlow
import imageinfo.ImageInfoHolder
import coil3.request.ImageRequest.Listener as LoadListener
import coil3.request.ImageRequest as LoadRequest
import coil3.request.SuccessResult as LoadSuccess
import imagemeta.ImmutableInfo
import imaging.TagBundle
import items.ItemSource
import items.ListItem
import items.SingleListItem
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import linkclick.LinkClickListener
import links.LinkOpener
import app.analytics.params.AnalyticsParams as ParamMap
import app.connect.ControllerCallback as TransferConnectionListener
import app.router.Router
import scroll.ScrollFriction
import scroll.ScrollPhysics
import storestate.DataStoreEmpty
import storestate.DataStoreProvider
import transfer.TransferStartTask
import units.ScreenDensity
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsHolder
import androidx.core.view.updatePadding as setPaddingValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Forwards the calls of many small interfaces to a single [delegate]; which of them apply
 * depends on what the wrapper was created with.
 */
class DelegateWrapper : InsetsListener,
    TransferConnectionListener, ViewCommand,
    LoadListener, LinkClickListener, ItemSource {
    companion object {
        @Volatile
        @JvmField
        var instance: DelegateWrapper? = null

        @JvmStatic
        fun wrapImage(image: CameraImage?): SizedImage? {
            // A null image stays null; otherwise only the timestamp is kept, with an empty tag
            // bundle.
            if (image == null) {
                return null
            }
            val tagBundle = TagBundle.empty
            return SizedImage(image, Size(image.getWidth(), image.getHeight()), ImageInfoHolder(ImmutableInfo(null, tagBundle, image.getImageInfo().getTimestamp())))
        }
    }

    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(density: ScreenDensity) {
        val friction = ScrollFriction.value
        val params = FlingParams(0)
        params.friction = friction
        val screenDensity = density.density
        ScrollPhysics.value
        // Example: density 2.0 gives 2 × 386.0878 × 160 × 0.84 ≈ 103,780.4.
        params.physicalCoefficient = screenDensity * 386.0878f * 160.0f * 0.84f
        delegate = params
    }

    constructor(value: Int) {
        delegate = when (value) {
            13 -> HashMap<Any, Any>()
            9 -> null
            14 -> MutableStateFlow(DataStoreEmpty)
            15 -> AtomicBoolean(false)
            8 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageFactory(7) else Router(7)
            else -> HashSet<Any>()
        }
    }

    constructor(delegate: DataStoreProvider) {
        this.delegate = delegate
    }

    constructor()

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        // Only the left and right values of this inset become padding, and the insets are returned
        // as received.
        val cutoutInsets = insets.getInsets(128)
        (delegate as View).setPaddingValues(left = cutoutInsets.left, right = cutoutInsets.right)
        return insets
    }

    override fun getTimer(): ConnectOptions {
        return (delegate as FileTransferActivity).buildConnectParams()
    }

    override fun onStart(request: LoadRequest) {
    }

    override fun onReady() {
        val activity = delegate as FileTransferActivity
        activity.launch(block = TransferStartTask(activity, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun perform(view: View): Boolean {
        // The target index comes from the view passed in; the move is made on the delegate's
        // pager, and only when its u0 is true.
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (delegate as com.google.firebase.messaging.u_2).v as ViewPager2
        if (pager.u0) {
            pager.d(nextItem, true)
        }
        return true
    }

    override fun get(index: Int): ListItem {
        // The same item is returned for every index.
        return delegate as SingleListItem
    }

    override fun onPeerConnectionState(state: PeerConnectionState) {
        if (state == PeerConnectionState.kPeerConnected) {
            val activity = delegate as FileTransferActivity
            activity.statusPopup?.hideAfterDelay()
            val event = activity.analyticsEvent
            if (event != null) {
                val stateKey = AnalyticsKey.state
                val params = event.params as ParamMap
                // Only the first connection is recorded.
                if (params.store.get(stateKey) == 0) {
                    params.put(stateKey, 1)
                    // Seconds since connectStartTime: 2500 ms gives 2.5.
                    params.put(AnalyticsKey.duration, (System.currentTimeMillis() - activity.connectStartTime) / 1000.0)
                }
            }
        }
    }

    override fun onRoomState(state: ControllerRoomState) {

    }

    override fun onLinkClick(view: View, url: String) {
        val opener = LinkOpener
        val context = (delegate as GamepadManagerFragment).requireContext()
        opener.open(context, url)
    }

    override fun onCancel(request: LoadRequest) {
    }

    override fun onSuccess(request: LoadRequest, result: LoadSuccess) {
        val fragment = delegate as CropFragment
        val image = result.image
        // Crop to the strip at the bottom of the image as tall as the panel.
        val rect = Rect(0, result.image.height - fragment.binding.bottomPanel.height, image.width, image.height)
        fragment.lifecycleScope.launch(block = CropRectTask(result, rect, fragment, null) as suspend CoroutineScope.() -> Unit)
    }
}
