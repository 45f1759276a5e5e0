/*
 * Stacks the screen's touch surfaces and mouse overlays in one constraint layout and shows or
 * hides the overlays according to two string modes. Construction builds three gesture layers, each
 * with its own ScreenGestureHandler on the shared ScreenViewModel, then adds pointer, scroll and
 * desktop overlays above them, all hidden at first. Callers set controlMode and mouseMode and then
 * call refreshMouseConnection and updateDesktopVisibility to apply them. Window attach and detach
 * are forwarded to the three overlay controllers.
 */
package com.ixsavo.app.ui.view

import app.action.CursorShape
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.allavio.GestureTouchPresenter
import app.allavio.LocalMousePresenter
import app.allavio.RemoteMouseController
import app.ui.binding3.MediaCardBinding as LayoutMediaCardBinding
import app.ui.binding.MultiLayoutBinding as LayoutPointerCursorBinding
import app.ui.binding.ScreenBinding as LayoutScreenBinding
import com.ixsavo.app.ui.activity.ScreenActivity
import com.tencent.mars.xlog.Log
import app.device2.ScreenViewModel
import app.font.GestureHolder
import input.gesture.ScreenGestureHandler
import app.stacktrace.Logger2 as Logger
import app.ui3.getActivity
import app.ui3.getLayoutInflater
import app.ui3.invisible
import app.ui3.show

class GestureContainer(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet, 0) {
    private val tag = "GestureContainer"

    // The activity is resolved right away; the view model is created on first use.
    private val viewModelLazy = screenActivity.let { activity ->
        lazy(LazyThreadSafetyMode.NONE) {
            activity.viewModel
        }
    }

    private val viewModel: ScreenViewModel
        get() = viewModelLazy.value

    /**
     * Throws during construction if the context yields no activity (from !!) or one that is not a
     * ScreenActivity, because viewModelLazy and init both read it; this view can only be built
     * inside a ScreenActivity.
     */
    private val screenActivity: ScreenActivity
        get() {
            val activity = getActivity()
            return activity!! as ScreenActivity
        }

    val defaultGestureLayer: GestureHolder
    val topGestureLayer: GestureHolder
    val bottomGestureLayer: GestureHolder
    val scrollRollerController: RemoteMouseController
    val pointerController: LocalMousePresenter
    val desktopController: GestureTouchPresenter

    /**
     * Both modes start null, which hides the desktop overlay and, while no mouse is connected, the
     * pointer; changing them has no visible effect until the refresh methods run.
     */
    var controlMode: String? = null
    var mouseMode: String? = null

    init {
        val defaultView = View(context)
        // The first read of viewModel here forces the lazy; each layer gets its own
        // ScreenGestureHandler, all built on the same view model.
        defaultGestureLayer = GestureHolder(this, "default", defaultView, ScreenGestureHandler(viewModel))
        val topView = View(context)
        topGestureLayer = GestureHolder(this, "top", topView, ScreenGestureHandler(viewModel))
        val bottomView = View(context)
        bottomGestureLayer = GestureHolder(this, "bottom", bottomView, ScreenGestureHandler(viewModel))
        addView(defaultView, createMatchParentParams())
        // The top and bottom layers start with zero height under constrainedHeight, bounded by the
        // parent on every side; refreshLayout runs on each holder right after its view is added.
        addView(topView, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            0
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            constrainedHeight = true
        })
        topGestureLayer.refreshLayout()
        addView(bottomView, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            0
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            constrainedHeight = true
        })
        bottomGestureLayer.refreshLayout()

        // Overlays are added after the gesture layers, so they are drawn above them and receive
        // touches first; each is inflated unattached and then added with full-size params.
        val pointerBinding = LayoutPointerCursorBinding.inflate(getLayoutInflater(), this, false)
        addView(pointerBinding.root, createMatchParentParams())
        pointerController = LocalMousePresenter(viewModel, pointerBinding, screenActivity.getGestureHandler())
        pointerBinding.root.invisible()

        val scrollBinding = LayoutScreenBinding.inflate(getLayoutInflater(), this, false)
        addView(scrollBinding.root, createMatchParentParams())
        scrollRollerController = RemoteMouseController(viewModel, scrollBinding)
        scrollBinding.root.invisible()
        // Consumes every touch on the drag area, so events there never reach the views beneath
        // while the scroll overlay is shown.
        scrollBinding.dragLayout.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                return true
            }
        })

        val desktopBinding = LayoutMediaCardBinding.inflate(getLayoutInflater(), this, false)
        addView(desktopBinding.root, createMatchParentParams())
        desktopController = GestureTouchPresenter(viewModel, desktopBinding, screenActivity.getGestureHandler())
        desktopBinding.root.invisible()
    }

    val mousePosition: PointF get() = pointerController.binding.cursorLayout.mousePosition

    fun refreshMouseConnection() {
        val isMumuMode = controlMode == "mode_mumu"
        // Pointer mode outside MuMu shows both the scroll overlay and the pointer whatever the
        // mouse count, e.g. mode_desktop with pointer_mode returns here; every other case hides
        // the scroll overlay and falls through.
        if (!isMumuMode && mouseMode == "pointer_mode") {
            scrollRollerController.binding.root.show()
            pointerController.setRootVisible(true)
            return
        }
        scrollRollerController.binding.root.invisible()
        // orEmpty makes a null mouse list log as 0.
        val message = "connected mouse: ${viewModel.connectedMice.value.orEmpty().size}"
        Log.i("[" + Logger.TAG + "][" + tag + "]", message)
        // The local pointer is only shown while a mouse is connected outside MuMu mode.
        if (controlMode != "mode_mumu") {
            val connectedMice = viewModel.connectedMice.value
            if (!connectedMice.isNullOrEmpty()) {
                pointerController.setRootVisible(true)
                return
            }
        }
        // Reached in MuMu mode or when no mouse is connected.
        pointerController.setRootVisible(false)
    }

    fun updateDesktopVisibility() {
        // The desktop overlay shows only for mode_vk or mode_desktop combined with touch_mode; a
        // null controlMode or mouseMode hides it.
        val isDesktopControl = controlMode == "mode_vk" || controlMode == "mode_desktop"
        if (!isDesktopControl || mouseMode != "touch_mode") {
            desktopController.binding.root.invisible()
            return
        }
        desktopController.binding.root.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scrollRollerController.onAttach()
        desktopController.onAttach()
        pointerController.onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollRollerController.onDetach()
        desktopController.onDetach()
        pointerController.onDetach()
    }

    fun setPointerCursorShape(cursorShape: CursorShape) {
    }

    /**
     * Null unless in touch mode with the click layout visible; otherwise each side holds the click
     * layout's size, e.g. a 120×80 layout gives Rect(120, 80, 120, 80), width on left and right,
     * height on top and bottom.
     */
    val limitDragMargin: Rect?
        get() {
            if (mouseMode != "touch_mode") {
                return null
            }

            val clickLayout = desktopController.binding.clickLayout
            return if (clickLayout.visibility == View.VISIBLE) {
                Rect(clickLayout.width, clickLayout.height, clickLayout.width, clickLayout.height)
            } else {
                null
            }
        }

    /**
     * Moves the pointer by a relative offset; like dragCursor, it does nothing in MuMu mode.
     */
    fun moveCursor(dx: Float, dy: Float) {
        if (controlMode == "mode_mumu") {
            return
        }
        pointerController.binding.cursorLayout.moveBy(dx, dy)
    }

    /**
     * The casts hold because init built every layer with a ScreenGestureHandler; all three layers
     * are reset.
     */
    fun cancelGestures() {
        (defaultGestureLayer.gestureHandler as ScreenGestureHandler).refreshDetectors()
        (topGestureLayer.gestureHandler as ScreenGestureHandler).refreshDetectors()
        (bottomGestureLayer.gestureHandler as ScreenGestureHandler).refreshDetectors()
    }

    fun dragCursor(x: Float, y: Float) {
        if (controlMode == "mode_mumu") {
            return
        }
        // Takes an absolute position rather than an offset, passed to moveToClamped.
        pointerController.binding.cursorLayout.moveToClamped(x, y)
    }

    companion object {
        /**
         * Returns a new params object on each call, so every full-size child gets its own, pinned
         * to all four parent edges.
         */
        private fun createMatchParentParams(): ConstraintLayout.LayoutParams {
            return ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }
}
