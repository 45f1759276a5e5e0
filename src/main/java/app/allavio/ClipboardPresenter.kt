/*
 * Mirrors clipboard text between the remote session and the local device while the clipboard sync
 * setting is on. Incoming ClipboardRpcRequest text arrives through the StreamerCallback
 * registration made in onAttach and removed in onDetach. It is copied locally and remembered in
 * lastText so that repeats are skipped. Outgoing syncing runs in coroutines started on attach and
 * on resume, and collectClipboardText starts ClipboardSyncJob only when its connection and
 * system-state checks pass.
 */
package app.allavio

import android.view.View
import app.action.ClipboardRpcRequest
import app.action.FeatureUtils
import app.action.FeatureUtils.Companion.isAtLeastV3
import kotlinx.coroutines.sync.Mutex
import app.action.RpcRequestHandler as RpcRequest
import app.action.SystemStateHandler
import app.connect.FunctionObserver
import app.connect2.ConnectError
import app.connect2.ConnectState
import app.connect2.StreamerCallback
import app.device2.ScreenViewModel
import app.stacktrace.Logger2
import app.ui.lambda.UiLambdaDispatcher
import app.util2.ClipboardUtil
import app.view.AbstractViewPresenter
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.coroutineScope
import disposable.DisposableSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class ClipboardPresenter(
    val anchor: View,
    val viewModel: ScreenViewModel
) : AbstractViewPresenter(), StreamerCallback {
    val disposables = DisposableSet()

    /** Serialises the local-to-remote clipboard syncs (LockedSectionSuspend, ClipboardFlowCollector). */
    val mutex = Mutex()

    @Volatile var lastText: String = ""

    override fun onAttach() {
        super.onAttach()
        viewModel.getRemoteControl().addCallback(this)

        // Observe the system state
        val tap = UiLambdaDispatcher(22,this)
        val obs = FunctionObserver(tap, 0)
        viewModel.systemStateData.observe(this, obs)

        this.lifecycleScope.launch(block = CollectStateJob(this, viewModel) as suspend CoroutineScope.() -> Unit)
    }

    override fun onResume() {
        super.onResume()

        this.lifecycleScope.launch(block = LockedSectionSuspend(this) as suspend CoroutineScope.() -> Unit)

    }

    override fun onDetach() {
        super.onDetach()
        viewModel.getRemoteControl().removeCallback(this)
    }

    override fun onConnected() {}

    override fun onDisconnected() {}

    override fun onStreamEnded() {}

    override fun onPositionChanged(position: Long) {}

    override fun onStatusChanged(error: ConnectError) {}

    override fun onErrorReceived(state: ConnectState) {}

    override fun onReceiveRpcRequest(rpcRequest: RpcRequest) {
        // Incoming text is ignored entirely while sync is off; clipboardSync must hold a non-null
        // Boolean for this cast to succeed.
        if (!(viewModel.clipboardSync.value as Boolean)) return
        if (rpcRequest is ClipboardRpcRequest) {
            val receivedClipboardText = rpcRequest.text3 ?: return
            // Skips duplicates: receiving "abc" twice in a row copies it once and increments
            // clipboardReceiveCount once.
            if (lastText != receivedClipboardText) {
                ClipboardUtil.copyToClipboard(receivedClipboardText)
                lastText = receivedClipboardText
                viewModel.clipboardReceiveCount +=1
                val tag = "[${Logger2.tagPrefix}][TextClipboardPresenter]"
                // Only the length is logged, so the clipboard contents stay out of the log.
                Log.i(tag, "Receive Clipboard text to Copy: ${receivedClipboardText.length} chars")

            }

        }
    }

    /**
     * Suspends until ClipboardSyncJob finishes, because coroutineScope waits for all of its
     * children. It does nothing unless sync is on, the protocol is at least V3, connected is true,
     * and a non-null system state reports systemEnabled as false.
     */
    suspend fun collectClipboardText() {
        val prerequisiteMet = viewModel.clipboardSync.value as Boolean &&
                viewModel.getRemoteControl().getProtocolVersion().isAtLeastV3() &&
                viewModel.getRemoteControl().connected.value == true

        if (prerequisiteMet) {
            val systemHandler = viewModel.systemStateData.value as SystemStateHandler?
            if (systemHandler != null && !systemHandler.systemEnabled) {
                coroutineScope(ClipboardSyncJob(this, viewModel))
            }
        }
    }

}
