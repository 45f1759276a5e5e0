/*
 * Shows and hides a text bar that reflects a room device's connection state. The device is looked
 * up through the installed room service plugin, and the presenter is registered as that device's
 * callback while attached. State changes are posted onto the bar's view as StateRunnable tasks.
 * Visibility changes run a 200 ms animator from 1 to 0: it plays forward to show the bar and in
 * reverse to hide it. A SlideAnimatorListener then resets the layout or hides the view.
 */
package app.allavio

import android.animation.ValueAnimator
import android.view.View
import app.connect2.ConnectError
import app.connect2.ConnectState
import app.connect2.StreamerCallback
import app.ui.animation.AnimatorUpdateDispatcher
import app.ui.dispatch.DispatchRunnable
import app.view.AbstractViewPresenter
import app.stacktrace.Logger2
import app.ui3.getActivity
import app.ui3.show
import app.roomservice.RoomServiceManager
import app.sync.RoomServicePlugin
import binding.TextItemBinding
import plugin.PluginManager
import com.tencent.mars.xlog.Log

class FileTransferConnectPresenter(deviceId: String, val binding: TextItemBinding) :
    AbstractViewPresenter(), StreamerCallback {
    /**
     * Resolved once at construction. This throws IllegalStateException if no RoomServicePlugin is
     * registered. The result may be null, which the attach and detach calls tolerate.
     */
    val device = run {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
            ?: throw IllegalStateException(
                "No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?"
            )
        PluginManager.installPlugin(plugin)
        ((plugin as RoomServicePlugin).roomService as RoomServiceManager).getDevice(deviceId)
    }
    val delay = 500L
    val dismissTask = DispatchRunnable(15, this)
    val slideInAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        addUpdateListener(AnimatorUpdateDispatcher(5, this@FileTransferConnectPresenter))
        setDuration(200)
    }

    override fun onAttach() {
        super.onAttach()
        device?.addCallback(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Mirrors the registration made in onAttach.
        device?.removeCallback(this)
    }

    override fun onStreamEnded() {
        binding.root.post(StateRunnable(29, FileTransferRoomState.QUIT, this))
    }

    fun updateVisibility(visible: Boolean) {
        val view = binding.root
        // Acts only on a real change: showing a view that is not visible, or hiding one that is.
        // Repeated calls in the same direction do nothing.
        if (view.visibility != View.VISIBLE && visible) {
            view.show()
            // Listeners are attached after start or reverse, so clearing them first drops the end
            // listener left from the previous direction.
            slideInAnimator.removeAllListeners()
            slideInAnimator.cancel()
            slideInAnimator.start()
            slideInAnimator.addListener(SlideAnimatorListener(this, 0))
        } else if (view.visibility == View.VISIBLE && !visible) {
            slideInAnimator.removeAllListeners()
            slideInAnimator.cancel()
            // Reverse plays the animator back from 0 to 1, and the listener with 1 then sets the
            // view to gone.
            slideInAnimator.reverse()
            slideInAnimator.removeAllListeners()
            slideInAnimator.addListener(SlideAnimatorListener(this, 1))
        }
    }

    override fun onConnected() {
    }

    override fun onDisconnected() {
    }

    override fun onStatusChanged(error: ConnectError) {
    }

    override fun onErrorReceived(state: ConnectState) {
        Log.i("[" + Logger2.prefix + "][FileTransferConnectPresenter]", "onRoomConnectState $state")
        val context = binding.root.getActivity()
        // States are posted unless the host activity is finishing, and a view without an activity
        // still gets them. Only CONNECTING and CONNECTED are forwarded from here, while QUIT comes
        // from onStreamEnded.
        if (context == null || !context.isFinishing) {
            when (state) {
                ConnectState.CONNECTING -> binding.root.post(
                    StateRunnable(
                        29,
                        FileTransferRoomState.CONNECTING,
                        this
                    )
                )
                ConnectState.CONNECTED -> binding.root.post(
                    StateRunnable(
                        29,
                        FileTransferRoomState.CONNECTED,
                        this
                    )
                )
                else -> {}
            }
        }
    }

    override fun onPositionChanged(positionUs: Long) {
    }
}
