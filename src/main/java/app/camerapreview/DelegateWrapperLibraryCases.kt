package app.camerapreview

import accessibility.ViewCommand
import worker.AnalyticsKey
import android.graphics.Rect
import android.media.Image
import android.os.Build
import android.util.Rational
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import callbacks.SurfaceCallback
import camera.CameraImage
import camera.ClosableResource
import camera.PreviewSurfaceRequest
import camera.SizedImage
import camera.SurfaceSupplier
import checking.StateChecks
import com.google.android.gms.internal.measurement.K1_2
import com.ixsavo.app.ui.activity.FileTransferActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.GamepadManagerFragment
import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import completer.CompleterResolver
import completer.ResultCompleter
import app.protocol.ConnectOptions
import consumers.ValueConsumer
import crop.CropFragment
import crop.CropRectTask
import decoding.ImageFactory
import errors.NoMatchException
import executors.MainExecutors
import fling.FlingParams
import kotlinx.coroutines.flow.MutableStateFlow
import flow.DataFlow
import flow.StateCell
import futures.ResultCallback
import futures.ResultChain
import imageinfo.ImageInfoHolder
import imageload.LoadListener
import imageload.LoadRequest
import imageload.LoadSuccess
import imagemeta.ImmutableInfo
import imaging.ImageAvailableListener
import imaging.ImageReaderHandle
import imaging.ImageReaderSource
import imaging.TagBundle
import items.ItemSource
import items.ListItem
import items.SingleListItem
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import linkclick.LinkClickListener
import links.LinkOpener
import nodes.NodeOwner
import observe.ValueObserver
import app.analytics.params.AnalyticsParams as ParamMap
import peer.TransferConnectionListener
import preview.PreviewHost
import preview.PreviewImpl
import preview.SurfacePreviewImpl
import preview.TexturePreviewImpl
import relay.ImageListenerRelay
import app.router.Router
import runnables.TaskRunnable
import scroll.ScrollFriction
import scroll.ScrollPhysics
import storestate.DataStoreData
import storestate.DataStoreEmpty
import storestate.DataStoreFinal
import storestate.DataStoreIdle
import storestate.DataStoreProvider
import storestate.DataStoreResult
import storetransform.TransformLambda
import streamstate.StateObserver
import threads.Threads
import transfer.TransferStartTask
import units.ScreenDensity
import viewcompat.InsetsListener
import viewcompat.ScrollFlinger
import viewcompat.WindowInsetsHolder
import viewutil.setPaddingValues
import wrappers.NodeWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.camera.core.Logger
import androidx.lifecycle.lifecycleScope

/**
 * Library-internal members of [DelegateWrapper], moved here unchanged: they are CameraX (image readers and planes, the preview view's surface requests, observable adapters, future chains), DataStore, core's NestedScrollView flings, Compose node wrappers and fling decay, ViewPager2's accessibility page command and a list item source,
 * which the served jars hold themselves, and no app code calls them. Kept out of the build
 * (a `keep:` line in out-of-build.txt).
 */
internal abstract class DelegateWrapperLibraryCases {
    fun getStateValue(): DataStoreResult? {
        return (delegate as StateCell).value as DataStoreResult?
    }

    /** Replaces an idle or empty state, or a data state of a lower version, with [newState]. */
    fun updateState(newState: DataStoreResult) {
        // A failed compareAndSet means another writer changed the cell, so the loop rereads it and
        // decides again.
        do {
            val cell = delegate as StateCell
            val current = cell.value
            var next = current as DataStoreResult
            if (next !is DataStoreIdle && next != DataStoreEmpty) {
                if (next !is DataStoreData) {
                    if (next !is DataStoreFinal) {
                        // Any state other than idle, empty, data or final is rejected by throwing.
                        throw NoMatchException(0)
                    }
                    // continue jumps to the loop condition with next equal to current, so a final
                    // state is written back unchanged.
                    continue
                }
                // A data state stays unless the new version is higher: with current version 3, new
                // version 3 leaves it and version 4 replaces it.
                if (newState.version <= next.version) {
                    continue
                }
            }
            next = newState
        } while (!cell.compareAndSet(current, next))
    }

    fun stopScroll() {
        (delegate as NestedScrollView).v.abortAnimation()
    }

    fun createNodeWrapper(): NodeWrapper {
        val node = (delegate as NodeOwner).getNode()
        return NodeWrapper(20, node)
    }

    fun getSurface(): Surface {
        return (delegate as K1_2).a()
    }

    suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
        val wrapped = TransformLambda(transform, null)
        return (delegate as DataStoreProvider).updateData(wrapped)
    }

    fun close() {
        (delegate as K1_2).close()
    }

    fun getFormat(): Int {
        return (delegate as K1_2).c()
    }

    fun getWidth(): Int {
        return (delegate as K1_2).d()
    }

    fun getHeight(): Int {
        return (delegate as K1_2).j()
    }

    fun getMaxImages(): Int {
        return (delegate as K1_2).n()
    }

    fun acquireLatestImage(): CameraImage? {
        return wrapImage((delegate as K1_2).h())
    }

    fun acquireNextImage(): CameraImage? {
        return wrapImage((delegate as K1_2).q())
    }

    fun clearImageListener() {
        (delegate as K1_2).k()
    }

    fun setImageListener(listener: ImageAvailableListener, executor: Executor) {
        val relay = ImageListenerRelay(5, this, listener)
        (delegate as K1_2).o(relay, executor)
    }

    fun onSuccess(result: Any?) {
        result as Void?
    }

    fun onFailure(e: Throwable) {
        (delegate as ClosableResource).close()
    }

    fun getPixelStride(): Int {
        return (delegate as Image.Plane).getPixelStride()
    }

    fun getRowStride(): Int {
        return (delegate as Image.Plane).getRowStride()
    }

    fun getBuffer(): ByteBuffer {
        return (delegate as Image.Plane).getBuffer()
    }

    fun onComplete() {
    }

    fun onSurfaceRequested(request: PreviewSurfaceRequest) {
        // Off the main thread the request is reposted to the main executor and this call returns,
        // so everything below runs on the main thread.
        if (!Threads.isMainThread()) {
            MainExecutors.of((delegate as PreviewHost).context).execute(TaskRunnable(25, this, request))
            return
        }
        Logger.d("PreviewView", "Surface requested by Preview.")
        val camera = request.camera
        (delegate as PreviewHost).cameraInfo = camera.getCameraInfo()
        val cropState = (delegate as PreviewHost).cropState
        val rect = camera.getSensor().getRect()
        Rational(rect.width(), rect.height())
        synchronized(cropState) {
            cropState.cropRect = rect
        }
        request.setInfoListener(MainExecutors.of((delegate as PreviewHost).context), SurfaceCallback(this, camera, request, 6))
        val host = delegate as PreviewHost
        val implementation = host.implementation
        val mode = host.implementationMode
        // Keep an existing surface implementation unless the request needs a texture.
        if (implementation !is SurfacePreviewImpl || PreviewHost.shouldUseTexture(request, mode)) {
            val target = delegate as PreviewHost
            val newImplementation: PreviewImpl
            if (PreviewHost.shouldUseTexture(request, target.implementationMode)) {
                val owner = delegate as PreviewHost
                val textureImplementation = TexturePreviewImpl(owner, owner.previewTransform)
                newImplementation = textureImplementation
                // A new texture implementation starts not ready, with an empty pending reference.
                textureImplementation.ready = false
                textureImplementation.pendingRef = AtomicReference()
            } else {
                val owner = delegate as PreviewHost
                newImplementation = SurfacePreviewImpl(owner, owner.previewTransform)
            }
            target.implementation = newImplementation
        }
        val observerOwner = delegate as PreviewHost
        val observer = StateObserver(camera.getCameraInfo(), observerOwner.streamState, observerOwner.implementation)
        (delegate as PreviewHost).activeObserver.set(observer)
        camera.getCameraState().addObserver(MainExecutors.of((delegate as PreviewHost).context), observer)
        (delegate as PreviewHost).implementation.attach(request, SurfaceCallback(this, observer, camera, 7))
        val container = delegate as PreviewHost
        // The overlay view is added only when it is not already a child, so repeated requests do
        // not add it twice.
        if (container.indexOfChild(container.overlayView) == -1) {
            val parent = delegate as PreviewHost
            parent.addView(parent.overlayView)
        }
    }

    fun fling(velocityY: Float): Boolean {
        // Zero velocity returns false and leaves any running scroll alone; otherwise the scroll is
        // stopped before the new fling, and the velocity is truncated, so 1234.9 becomes 1234.
        if (velocityY == 0f) return false
        stopScroll()
        (delegate as NestedScrollView).j(velocityY.toInt())
        return true;
    }

    fun onError(e: Throwable) {
        Logger.e("ObserverToConsumerAdapter", "Unexpected error in Observable", e)
    }

    fun attachCompleter(completer: ResultCompleter): Any {
        val chain = delegate as ResultChain
        // Only one completer may be attached, and the check runs before the assignment.
        StateChecks.check("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[$chain]"
    }

    fun acceptValue(value: Any?) {
        (delegate as ValueConsumer).accept(value)
    }

    fun getVerticalScrollFactorCompat(): Float {
        // The sign is flipped relative to the view's own factor.
        return -(delegate as NestedScrollView).getVerticalScrollFactorCompat()
    }

    val data: DataFlow
        get() = (delegate as DataStoreProvider).data

    companion object {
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


    fun perform(view: View): Boolean {
        // The target index comes from the view passed in; the move is made on the delegate's
        // pager, and only when its u0 is true.
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (delegate as com.google.firebase.messaging.u_2).v as ViewPager2
        if (pager.u0) {
            pager.d(nextItem, true)
        }
        return true
    }

    fun get(index: Int): ListItem {
        // The same item is returned for every index.
        return delegate as SingleListItem
    }
}
