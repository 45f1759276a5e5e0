/*
 * Coroutine body that sends the local clipboard text to a device once the anchor view has window
 * focus. It suspends until focus arrives, reads the clipboard and skips text equal to the last
 * text sent. It then sends the text through a RequestJob on the view model's scope on the main
 * thread and shows a success or error ToastPopup unless the device binding is inactive.
 * lastClipboardText and syncCount are updated before the request, so the same text is skipped next
 * time even if the request failed.
 */
package app.allavio

import androidx.lifecycle.viewModelScope
import app.action.DeviceResponse
import app.device2.RequestJob
import app.device2.ScreenViewModel
import app.protocol.ClipboardError
import app.room.ErrorCode
import app.room.ParseResult
import app.room.ParsedSuccess
import app.room.RpcFailure
import app.state.WindowFocusCleanup
import app.toolbar.ToastPopup
import app.ui3.AttachStateListener
import app.ui3.WindowFocusListener
import app.util2.ClipboardUtil
import com.ixsavo.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.launch
import app.util2.resString

class WindowFocusWaiter(
    private val presenter: ClipboardPresenter,
    private val viewModel: ScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 等待 anchor 获得窗口焦点
        val anchor = presenter.anchor
        // Android only lets the focused app read the clipboard; when the anchor already has focus,
        // no suspension happens.
        if (!anchor.hasWindowFocus()) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val focusListener = WindowFocusListener(anchor, continuation)
                anchor.viewTreeObserver.addOnWindowFocusChangeListener(focusListener)
                if (!anchor.isAttachedToWindow) {
                    anchor.addOnAttachStateChangeListener(AttachStateListener(anchor, anchor, focusListener))
                } else {
                    anchor.addOnAttachStateChangeListener(AttachStateListener(anchor, anchor, focusListener))
                }
                // If the coroutine is cancelled while waiting, WindowFocusCleanup is handed the
                // anchor and the focus listener.
                continuation.invokeOnCancellation(WindowFocusCleanup(7, anchor, focusListener))
            }
        }
        // Null clipboard text ends the job with no request, no counter change and no toast.
        val text = ClipboardUtil.getText() ?: return
        if (presenter.lastClipboardText == text) {
            return
        }
        presenter.lastClipboardText = text
        presenter.clipboardStats.syncCount++
        val result = viewModel.viewModelScope
            .async(Dispatchers.Main, CoroutineStart.DEFAULT, RequestJob(viewModel, text))
            .await() as ParseResult
        // Re-wraps the result: a success whose value is not a DeviceResponse becomes RpcFailure
        // with PARSED_ERROR, and failures keep their code. Any ParsedSuccess checked below
        // therefore holds a DeviceResponse.
        val mapped: ParseResult = when (result) {
            is ParsedSuccess -> {
                val value = result.value
                if (value is DeviceResponse) {
                    ParsedSuccess(value)
                } else {
                    RpcFailure(ErrorCode.PARSED_ERROR)
                }
            }

            is RpcFailure -> RpcFailure(result.code)
        }
        val binding = viewModel.getDeviceRepository().findBinding(viewModel.deviceId)
        // A known binding that is inactive suppresses the toast; a null binding still lets it
        // show.
        if (binding != null && !binding.active) {
            return
        }
        // Only a DeviceResponse with status CB_SUCCEEDED counts as success; every failure code and
        // every other status takes the error branch.
        if (mapped is ParsedSuccess && (mapped.value as DeviceResponse).status == ClipboardError.CB_SUCCEEDED) {
            val popup = ToastPopup(presenter.anchor)
            popup.setCloseVisible(false)
            popup.setMessage(resString(R.string.set_clip_title), resString(R.string.set_clip_body))
            popup.onDismiss = DeviceActorCallbackAdapter(4, viewModel, popup)
            // The dismiss runs in the caller's scope, so cancelling that scope leaves the popup
            // showing; success stays up five seconds and errors two.
            scope.launch(block = DismissDelayed5s(popup) as suspend CoroutineScope.() -> Unit)
            popup.showToast()
        } else {
            val popup = ToastPopup(presenter.anchor)
            popup.setCloseVisible(false)
            popup.setMessage(resString(R.string.set_clip_error), "")
            scope.launch(block = DismissDelayed2s(popup) as suspend CoroutineScope.() -> Unit)
            popup.showToast()
        }
    }
}
