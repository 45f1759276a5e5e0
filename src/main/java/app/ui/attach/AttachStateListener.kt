package app.ui.attach

import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancel
import kotlinx.coroutines.MainScope
import android.view.View
import app.config.ConfigHolder
import app.home.ItemViewHolder
import app.ui.dialog.LayoutChangeHandler
import com.ixsavo.inputdevice.view.GVDeviceInputView

// kind selects which target type this listener serves and what it does on attach/detach.
class AttachStateListener(
    val kind: Int,
    val target: Any
) : View.OnAttachStateChangeListener {

    private fun startRefresh() {
        val data = target as ItemViewHolder
        // Detach hands the scope to F_2.j; a reattach gets a new scope from MainScope() unless F_2.w
        // accepts the current one.
        if (!data.scope.isActive) {
            data.scope = MainScope()
        }
        val binding = data.binding
        // Clears any pending refresh so at most one is queued.
        binding.root.removeCallbacks(data.refreshAction)
        val root = binding.root
        // Posts at once only when the root already has a valid layout; otherwise
        // LayoutChangeHandler waits for the next layout change.
        if (root.isLaidOut && !root.isLayoutRequested) {
            binding.root.postDelayed(data.refreshAction, 0L)
        } else {
            root.addOnLayoutChangeListener(LayoutChangeHandler(11, data))
        }
        root.requestLayout()
        val orientation = root.context.resources.configuration.orientation
        val state = ItemViewHolder.DEFAULT_STATE
    }
    private fun stopRefresh() {
        val data = target as ItemViewHolder
        data.binding.root.removeCallbacks(data.refreshAction)
        data.scope.cancel()
    }

    /**
     * Each kind casts target to its own type, so kind and target must be paired at construction; a
     * mismatch throws ClassCastException on the first callback that uses it.
     */
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            1    -> startRefresh()
            // Kinds 4, 5 and 7 to 10 act only on detach.
            4, 5 -> {}
            7, 8, 9, 10 -> {}
            else -> {
                val gvDeviceInputView = target as GVDeviceInputView
                ConfigHolder.DEFAULT_CONFIG.register(gvDeviceInputView)
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            1    -> stopRefresh()
            // Kind 3 registered its input view on attach and unregisters it here.
            3    -> ConfigHolder.DEFAULT_CONFIG.unregister(target as GVDeviceInputView)
            else -> {
                val inputView = target as GVDeviceInputView
                ConfigHolder.DEFAULT_CONFIG.unregister(inputView)
            }
        }
    }
}
