/*
 * Offers the user a remote update through two toast popups anchored to a view: a confirmation
 * toast and a countdown toast whose timer starts at 10. The popups are built once, in a coroutine
 * launched on attach, and reused; detach dismisses both and cancels the timer. The confirmation
 * appears in two cases. One is a TriggerUpdateRemoteEvent on the default bus, when the remote
 * protocol allows it and neither popup is showing. The other is a matching file info message from
 * the streamer callback. Connection callbacks are accepted but do nothing.
 */
package app.allavio

import com.ixsavo.app.R
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.action.AbstractFileInfoHandler
import app.action.BaseMessageHandler
import app.events.registerSafely
import app.config.ConfigHolder
import app.connect2.ConnectError
import app.connect2.ConnectState
import app.connect2.PendingDevice
import app.connect2.StreamerCallback
import app.device2.ScreenViewModel
import app.lifecycle.launchWhenResumed
import app.stacktrace.Logger2 as LogConfig
import app.model2.TriggerUpdateRemoteEvent
import app.toast.showFailedPopup
import app.toolbar.ToastPopup
import app.ui3.findActivity
import app.view.AbstractViewPresenter
import app.ui5.AttachStateWatcher
import app.core.BaseActivity as BlinkActivity
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resString

class TriggerUpdatePresenter(
    private val anchor: View,
    val activityViewModel: ScreenViewModel,
) : AbstractViewPresenter(),
    StreamerCallback {
    /**
     * These stay null until the attach coroutine runs; every use goes through ?. so earlier calls
     * do nothing.
     */
    @JvmField var confirmPopup: ToastPopup? = null
    @JvmField var countDownPopup: ToastPopup? = null
    @JvmField var countDownView: AttachStateWatcher? = null

    override fun onAttach() {
        super.onAttach()
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
        activityViewModel.getRemoteControl().addStreamerCallback(this)

        lifecycleScope.launch {
            // The null checks keep popups from an earlier attach, so reattaching does not build
            // them again.
            if (confirmPopup == null) {
                confirmPopup = ToastPopup(anchor).apply {
                    setCloseVisible(true)
                    setMessage(
                        resString(R.string.trigger_update_toast),
                        resString(R.string.trigger_update))
                    // Confirming swaps this toast for the countdown toast and starts its countdown.
                    onAction = { lifecycleScope.launch(block = DismissDialogsCoroutine(this@TriggerUpdatePresenter, null) as suspend CoroutineScope.() -> Unit) }
                    // Closing the confirmation also cancels the countdown timer.
                    onDismiss = { countDownView?.cancel() }
                }
            }

            if (countDownPopup == null) {
                countDownPopup = ToastPopup(anchor).apply {
                    setCloseVisible(true)
                    val popup = this
                    // The timer starts at 10. Progress text updates are ignored, and a
                    // resetProgress call from the timer dismisses the countdown popup.
                    val timer = AttachStateWatcher(anchor).apply {
                        initialCount = 10
                        pendingCount = 10
                        listener = object : app.listener.ProgressListener { override fun setProgressText(value: Int) = Unit; override fun resetProgress() = popup.dismiss() }
                    }
                    countDownView = timer
                    // Tapping the countdown's action cancels the timer, so the timer no longer
                    // dismisses the popup.
                    onAction = { countDownView?.cancel() }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
        activityViewModel.getRemoteControl().removeStreamerCallback(this)
        // Popups still showing are closed and the countdown is cancelled.
        confirmPopup?.dismiss()
        countDownPopup?.dismiss()
        countDownView?.cancel()
    }

    @Suppress("unused")
    @org.greenrobot.eventbus.Subscribe
    fun onTriggerUpdateRemoteEvent(event: TriggerUpdateRemoteEvent) {
        // A remote whose protocol reports updateAcquire below 1 is only logged, and no popup
        // appears.
        if (activityViewModel.getRemoteControl().getProtocolVersion().updateAcquire < 1) {
            Log.i("[" + LogConfig.processName + "][" + TAG + "]", "remote not support trigger update")
            return
        }
        launchWhenResumed(lifecycleRegistry) {
            // A pending device gets a failure popup on the hosting activity instead of the
            // confirmation.
            if (activityViewModel.getRemoteControl().device is PendingDevice) {
                val activity = anchor.findActivity() as BlinkActivity
                activity.showFailedPopup(resString(R.string.remote_not_support))
                return@launchWhenResumed
            }

            // A null popup counts as not showing, because null != true holds.
            if (confirmPopup?.isShowing != true && countDownPopup?.isShowing != true) {
                confirmPopup?.showToast()
            }
        }
    }

    /**
     * Control data and text data take the same path.
     */
    override fun onReceiveControlData(data: BaseMessageHandler) {
        handleControlMessage(data)
    }

    override fun onReceiveTextData(data: BaseMessageHandler) {
        handleControlMessage(data)
    }

    fun handleControlMessage(data: BaseMessageHandler) {
        // Only a file info handler with fileCount -8 shows the confirmation. Unlike the event
        // path, this skips the protocol, pending-device and already-showing checks.
        if (data is AbstractFileInfoHandler && data.fileCount == -8) {
            launchWhenResumed(lifecycleRegistry) {
                confirmPopup?.showToast()
            }
        }
    }

    /**
     * The remaining callbacks have no effect in this presenter.
     */
    override fun onConnected() {}


    override fun onDisconnected() {}

    override fun onPositionChanged(position: Long) {}

    override fun onStreamEnded() {}

    override fun onStatusChanged(error: ConnectError) {}

    override fun onErrorReceived(state: ConnectState) {}

    private companion object {
        private const val TAG = "TriggerUpdatePresenter"
    }
}
