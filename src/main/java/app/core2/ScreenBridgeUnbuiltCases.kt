package app.core2

import android.graphics.Rect
import android.os.Message
import clients.Client
import clients.ClientWrapper
import controls.PreviewDialog
import controls.ScrollController
import controls.ShowPreviewJob
import files.FileEntry
import layout.LayoutTarget
import source.ItemSource
import app.state.StateHolder
import suppliers.SourceSupplier
import coil3.request.ImageRequest as LoadRequest
import coil3.request.SuccessResult as LoadSuccess
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Members of [ScreenBridge] whose delegate type no code in the build ever passes to a ScreenBridge
 * (a LayoutTarget, a StateHolder, an ItemSource, a ScrollController, a SourceSupplier or a
 * PreviewDialog), moved here unchanged. The app builds ScreenBridge only around ScreenActivity,
 * ScreenToolbarFragment, DesktopBootPage, RemoteExplorerFragment, the control center's cloud entry
 * and the feedback page; none of those reaches these members. Kept out of the build (a `keep:`
 * line in out-of-build.txt).
 */
internal abstract class ScreenBridgeUnbuiltCases {
    var delegate: Any? = null

    fun reset() {
        (delegate as StateHolder).updateState(null, false)
    }

    fun getTarget(): LayoutTarget {
        return delegate as LayoutTarget
    }

    suspend fun listFiles(): List<File> {
        return emptyList()
    }

    suspend fun loadEntries(): List<*> {
        // A null from the source falls back to file entries, which are always empty because
        // listFiles returns an empty list.
        val list = (delegate as ItemSource).invoke(null) as List<*>?
        if (list != null) {
            return list
        }
        return loadFileEntries()
    }

    suspend fun loadFileEntries(): List<FileEntry> {
        return listFiles().map { FileEntry(it) }
    }

    /**
     * At most one message with this what is queued at a time. A zero delta drops the pending
     * message and resets lastDelta. A repeat of the same non-zero delta does nothing, and a new
     * delta replaces the pending message with a fresh one.
     */
    fun updateScroll(delta: Float) {
        val controller = delegate as ScrollController
        val what = controller.scrollMessage
        val handler = controller.handler
        if (delta == 0.0f) {
            handler.removeMessages(what)
            controller.lastDelta = 0.0f
            return
        }
        if (delta == controller.lastDelta) {
            return
        }
        handler.removeMessages(what)
        handler.sendMessage(Message.obtain(handler, what))
        controller.lastDelta = delta
    }

    fun supply(): Any? {
        val client = (delegate as SourceSupplier).supply()
        return ClientWrapper(client as Client)
    }

    /**
     * The crop keeps the bottom strip of the image, as tall as the preview view. A 1000x3000 image
     * with an 800 px preview gives Rect(0, 2200, 1000, 3000).
     */
    fun onSuccess(request: LoadRequest, result: LoadSuccess) {
        val dialog = delegate as PreviewDialog
        dialog.lifecycleScope.launch(block = ShowPreviewJob(
                result,
                Rect(0, result.image.height - dialog.binding.preview.height, result.image.width, result.image.height),
                dialog,
                null
            ) as suspend CoroutineScope.() -> Unit)
    }
}
