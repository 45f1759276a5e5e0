/*
 * Shows and hides a local mouse pointer overlay and keeps its icon and size in step with cursor
 * events. On attach it moves its own lifecycle to resumed and observes the view model's
 * localMouseVisible flag to toggle the root layout. It also hands the gesture helper to the
 * pointer view, centres it and subscribes to the default event bus; detach removes the observer
 * and the subscription. Cursor shape events are handled in a coroutine, while cursor type events
 * swap the pointer image at once.
 */
package app.allavio

import android.widget.Scroller
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.action.CursorShape
import app.events.registerSafely
import app.config.ConfigHolder
import app.device2.ScreenViewModel
import app.gamepad.CursorChange
import app.gesture.GestureHelper
import app.stacktrace.Logger2 as LogConfig
import icons.ColorResources
import app.ui.binding.MultiLayoutBinding
import app.ui3.gone
import app.ui3.show
import app.view.AbstractViewPresenter
import com.ixsavo.app.ui.view.PointerMouseView
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import app.util2.dpToPx

class LocalMousePresenter(
    val activityViewModel: ScreenViewModel,
    val binding: MultiLayoutBinding,
    private val gestureHelper: GestureHelper,
) : AbstractViewPresenter() {

    /**
     * Created on first access and reused after that.
     */
    val scroller by lazy { Scroller(binding.root.context) }

    /**
     * Held in a field so onDetach removes the same observer instance that onAttach added.
     */
    private val viewModelObserver = Observer<Boolean> { visible -> setRootVisible(visible) }

    val mouseCallback = LocalMouseCallback(this)

    /**
     * True only when both the root layout and the pointer view are visible.
     */
    val isPointerVisible: Boolean
        get() = (binding.root as ConstraintLayout).isVisible
                && (binding.pointerMouseView as PointerMouseView).isVisible

    override fun onAttach() {
        super.onAttach()
        // The observer below uses this presenter as lifecycle owner, and LiveData delivers values
        // only to active owners. The resume event must therefore come before observe, or
        // visibility changes would not arrive.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        activityViewModel.localMouseVisible.observe(this, viewModelObserver)
        (binding.pointerMouseView as PointerMouseView).gestureHelper = gestureHelper
        (binding.pointerMouseView as PointerMouseView).centerInParent()
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
    }

    override fun onDetach() {
        super.onDetach()
        activityViewModel.localMouseVisible.removeObserver(viewModelObserver)
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
    }

    @Suppress("unused")
    @org.greenrobot.eventbus.Subscribe
    fun onCursorShapeChange(cursorShape: CursorShape) {
        Log.i("[" + LogConfig.processName + "][" + TAG + "]", "onCursorShapeNotifyChange, ${cursorShape.end}")
        // updatePointerCursor suspends, so it is launched in the presenter's lifecycle scope.
        lifecycleScope.launch {
            updatePointerCursor(cursorShape, this@LocalMousePresenter)
        }
    }

    @Suppress("unused")
    @org.greenrobot.eventbus.Subscribe
    fun onCursorTypeChange(cursorChange: CursorChange) {
        Log.i("[" + LogConfig.processName + "][" + TAG + "]", "onCursorTypeChange ${cursorChange.cursorType}")
        val mouseView = binding.pointerMouseView as PointerMouseView
        mouseView.setImageResource(ColorResources.pointerIcon(cursorChange.cursorType.toLong()))
        mouseView.layoutParams?.let {
            // cursorSize is in dp. The same pixel value is written to width and height, so the
            // pointer stays square.
            val size = dpToPx(mouseView.cursorSize)
            it.width = size
            it.height = size
        }
        mouseView.setPivotFraction(0.5f, 0.5f)
    }

    /**
     * Hiding uses gone, so the root layout takes no space while the pointer is off.
     */
    fun setRootVisible(visible: Boolean) {
        val root = binding.root as ConstraintLayout
        if (visible) {
            root.show()
        } else {
            root.gone()
        }
    }

    companion object {
        private const val TAG = "LocalMousePresenter"
    }
}
