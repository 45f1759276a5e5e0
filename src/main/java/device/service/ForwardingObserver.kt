/*
 * Routes LiveData changes to one of two actions, chosen by kind. Kind 0 reacts to a true value: it
 * starts the WolOperator's boot watcher when the operator is open, and otherwise stops the
 * foreground service and unregisters WolWatcher. Kind 2 takes a toolbar width and moves the
 * gesture presenter's thumb and click area so their right edges line up with the toolbar's left
 * edge.
 */
package device.service

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.allavio.GestureTouchPresenter
import app.stacktrace.Logger2
import app.util2.ContextUtil
import app.wol.WolWatcher
import com.tencent.mars.xlog.Log
import com.ixsavo.device.service.wol.WolForegroundService

/**
 * Forwards each change to one of several sinks. `kind` selects the handler and `target`
 * is the receiver it forwards to (unchecked cast on [onChanged]).
 */
class ForwardingObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // Kinds other than 0 and 2 are ignored.
        when (kind) {
            // Only a true value acts here; false does nothing.
            0 -> if (value as Boolean) {
                val op = target as WolOperator
                if (op.open) op.startBootWatcher()
                else {
                    val context = ContextUtil.appInstance
                    context.stopService(Intent(context, WolForegroundService::class.java))
                    WolWatcher.unregister()
                }
            }
            2 -> {
                var toolbarWidth = value as Int
                val presenter = target as GestureTouchPresenter
                Log.i("[" + Logger2.prefix + "][GestureTouchPresenter]", "toolbar width: $toolbarWidth")
                // A hidden toolbar counts as zero width, so both views move to the container's
                // right edge.
                if (!(presenter.viewModel.toolbarVisible.value as Boolean)) {
                    toolbarWidth = 0
                }
                val binding = presenter.binding
                // keep the thumb and the click area left of the toolbar
                val thumbMouse: View = binding.thumbMouse
                val thumbParams = thumbMouse.layoutParams as FrameLayout.LayoutParams
                val dragLayout: View = binding.dragContainer
                // Example: a container 1080 wide, a thumb 120 wide and a toolbar 200 wide give a
                // left margin of 760, so the thumb ends at 880, where the toolbar begins.
                thumbParams.leftMargin = dragLayout.width - thumbMouse.width - toolbarWidth
                // The right margin is cleared so that only the left margin sets the position.
                thumbParams.rightMargin = 0
                thumbMouse.layoutParams = thumbParams
                val clickLayout: View = binding.clickLayout
                val clickParams = clickLayout.layoutParams as FrameLayout.LayoutParams
                clickParams.leftMargin = dragLayout.width - clickLayout.width - toolbarWidth
                clickParams.rightMargin = 0
                clickLayout.layoutParams = clickParams
            }
        }
    }

}
