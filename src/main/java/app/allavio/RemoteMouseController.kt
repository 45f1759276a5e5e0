/*
 * Presenter for the remote-mouse panel. On attach it adjusts the layout for landscape and gives
 * each button and the scroll roller a PressTouchListener that runs a down/up pair of
 * MouseButtonAction stages. It also observes two view-model values that updateDragLayout reads to
 * show or hide the drag layout. The handler created here receives the delayed long-press messages
 * those actions schedule, and onDetach clears every message still pending.
 */
package app.allavio

import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.action.SystemStateHandler
import app.callback.ActivityViewHelper
import app.device2.ScreenViewModel
import app.executors.ActivityUtils
import app.monitor.ResourceWatcherHandler
import app.roller.ScrollRollerCallbackAdapter
import app.screen.ObserverAdapter
import app.ui.binding.ScreenBinding
import app.ui3.getActivity
import app.ui3.invisible
import app.ui3.show
import app.util2.HandlerUtil
import app.view.AbstractViewPresenter
import com.ixsavo.app.R
import app.util2.dpToPx
import app.util2.resDimen
/** 远程鼠标控制：处理左键 / 右键 / 中键 / 滚轮 / 拖动 */
class RemoteMouseController(
    activityViewModel: ScreenViewModel,
    val binding: ScreenBinding,
): AbstractViewPresenter() {
    val viewModel = activityViewModel

    /**
     * System long-press delay in milliseconds, kept as a Long because Handler.sendMessageDelayed
     * takes a Long delay.
     */
    val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()

    /**
     * Message code shared by every press in MouseButtonAction, so removing it cancels whichever
     * long press is pending.
     */
    val pressWhat: Int = 0x100

    val releaseWhat: Int = 0x101

    var postValue = 0f

    val handler = ResourceWatcherHandler(this, HandlerUtil.handler.looper, 2)

    override fun onAttach() {
        super.onAttach()
        // Moving the lifecycle straight to RESUMED makes the LiveData observers registered below
        // with this as owner active, so they receive values.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val root = binding.root
        val activity = root.getActivity()
        val mouseSec = binding.rightMouseIv
        val mouseGo = binding.leftMouseIv
        val rollerView = binding.rollerView
        // Landscape only: the roller is pinned to the parent's top, its end margin is
        // margin_normal plus 20dp and its bottom margin is 0. The left and right buttons are each
        // lifted to 80dp from the bottom.
        if (activity != null && ActivityUtils.isLandscape(activity)) {
            val ahead = rollerView.layoutParams as ConstraintLayout.LayoutParams
            val extraMargin = dpToPx(20)
            ahead.setMarginEnd(resDimen(R.dimen.margin_normal) + extraMargin)
            ahead.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            ahead.bottomMargin = 0
            rollerView.layoutParams = ahead

            val leftParams = mouseGo.layoutParams as ConstraintLayout.LayoutParams
            leftParams.bottomMargin = dpToPx(80)
            mouseGo.layoutParams = leftParams

            val rightParams = mouseSec.layoutParams as ConstraintLayout.LayoutParams
            rightParams.bottomMargin = dpToPx(80)
            mouseSec.layoutParams = rightParams
        }
        binding.dragLayout.also { deviceLayout ->
            deviceLayout.dragCallback =
                ActivityViewHelper(
                    21,
                    this,
                )
        }
        // Each control gets its own listener with consecutive stages: down runs the even stage and
        // up the next odd one, with 6 and 7 for the roller.
        mouseGo.setOnTouchListener(
            PressTouchListener(
                controller = this,
                onTouchDown = MouseButtonAction(this, 0), onTouchUp = MouseButtonAction(this, 1),
            ),
        )
        mouseSec.setOnTouchListener(
            PressTouchListener(
                controller = this,
                onTouchDown = MouseButtonAction(this, 2), onTouchUp = MouseButtonAction(this, 3),
            ),
        )

        binding.middleMouseIv.setOnTouchListener(
            PressTouchListener(
                controller = this,
                onTouchDown = MouseButtonAction(this, 4), onTouchUp = MouseButtonAction(this, 5),
            ),
        )

        rollerView.setOnTouchListener(
            PressTouchListener(
                controller = this,
                onTouchDown = MouseButtonAction(this, 6), onTouchUp = MouseButtonAction(this, 7),
            ),
        )
        rollerView.rollerCallback = ScrollRollerCallbackAdapter(this)

        // updateDragLayout reads both of these values, so each is observed while the lifecycle is
        // active.
        viewModel.mouseModeEnabled.observe(this, ObserverAdapter(16, StateRangeObserver(this, 0)))
        viewModel.systemState.observe(this, ObserverAdapter(16, StateRangeObserver(this, 1)))
    }

    override fun onDetach() {
        super.onDetach()
        // Passing null removes every pending callback and message, including a long press still
        // waiting out its timeout.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Shows the drag layout only when mouse mode is exactly true and systemEnabled is not set; a
     * null mouse-mode value counts as off. For example, mouse mode true with systemEnabled true
     * leaves the layout invisible.
     */
    fun updateDragLayout() {
        val visible = viewModel.mouseModeEnabled.value == true
        // The nullable cast lets an unset systemState count as not enabled.
        val state = viewModel.systemState.value as SystemStateHandler?
        val hidden = state != null && state.systemEnabled
        val dragLayout = binding.dragLayout
        if (!visible) {
            dragLayout.invisible()
            return
        }
        if (hidden) {
            dragLayout.invisible()
            return
        }
        dragLayout.show()
    }
}
