package app.connect

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.stacktrace.Logger2 as AppLog
import com.ixsavo.streamer.controller.ControllerRoomState
import com.tencent.mars.xlog.Log
import databinding.LoadingLayoutBinding
import kotlinx.coroutines.delay
import presenter.LoadingType

/**
 * The loading bar of the session and file-transfer pages (the included loading layout): shown
 * while the connection is being set up, hidden once the remote side is ready, when the room login
 * ends, or when the loading timeout runs out.
 */
class ConnectLoadingPresenter(private val binding: LoadingLayoutBinding) : app.view.AbstractViewPresenter() {

    /** False while a silent upgrade of the remote client runs, so back does not leave the page. */
    var isCancelable = true

    /** What the bar is currently shown for; null while it is hidden. */
    var loadingType: LoadingType? = null

    val isShowing: Boolean get() = loadingType != null

    /** True once the loading is over (the bar is hidden); back presses pass through again. */
    val finished: Boolean get() = loadingType == null

    /** Attaches the presenter; the bar starts hidden until [show]. */
    fun start() {
        onAttach()
        onResume()
        binding.root.visibility = View.GONE
    }

    /** Hides the bar and detaches; coroutines run in [lifecycle] end with it. */
    fun stop() {
        binding.root.removeCallbacks(dismissRunnable)
        dismiss()
        if (attached) {
            onDetach()
        }
    }

    /** The file-transfer page's name for [stop]. */
    fun release() = stop()

    /** The presenter's lifecycle, for coroutines that must end with it. */
    fun lifecycle(): Lifecycle = lifecycle

    /** Shows the bar with [text] (when the bar has a text view) for the given kind of loading. */
    fun show(text: String?, type: LoadingType) {
        Log.i("[${AppLog.tag}][ConnectLoadingPresenter]", "show $type, $text")
        loadingType = type
        isCancelable = type != LoadingType.SilentUpgrade
        (binding.root as? TextView)?.text = text.orEmpty()
        binding.root.removeCallbacks(dismissRunnable)
        binding.root.visibility = View.VISIBLE
    }

    /** Hides the bar at once. */
    fun dismiss() {
        if (loadingType != null) {
            Log.i("[${AppLog.tag}][ConnectLoadingPresenter]", "dismiss $loadingType")
        }
        loadingType = null
        isCancelable = true
        binding.root.visibility = View.GONE
    }

    /** Hides the bar after [HIDE_DELAY_MS], so a last state change is still seen. */
    fun hideAfterDelay() {
        binding.root.removeCallbacks(dismissRunnable)
        binding.root.postDelayed(dismissRunnable, HIDE_DELAY_MS)
    }

    /**
     * With [enabled], waits [LOADING_TIMEOUT_MS] and then hides a bar that is still shown, so a
     * connection that never reports ready does not keep the page covered.
     */
    suspend fun startTimeout(enabled: Boolean) {
        if (!enabled) {
            return
        }
        delay(LOADING_TIMEOUT_MS)
        if (isShowing) {
            Log.i("[${AppLog.tag}][ConnectLoadingPresenter]", "loading timeout, type $loadingType")
            dismiss()
        }
    }

    /** A logged-out or kicked-out room ends the connect attempt, so the bar goes. */
    fun updateRoomState(state: ControllerRoomState?) {
        when (state) {
            ControllerRoomState.kControllerRoomLogOut,
            ControllerRoomState.kControllerRoomKickOut -> dismiss()
            else -> Unit
        }
    }

    private val dismissRunnable = Runnable { dismiss() }

    companion object {
        const val HIDE_DELAY_MS = 1000L
        const val LOADING_TIMEOUT_MS = 30_000L
    }
}
