/*
 * Runs one streaming session through the toolbar's life on Robolectric's paused main looper,
 * moving the clock by hand with idleFor so the 500 ms tap guard, the 5 s hide timer and the 2 s
 * fade delay pass without real waiting. The auto-hide option is written before the first touch on
 * the toolbar. Each timing check follows the state it depends on: the 5.1 s wait with the control
 * centre open, then the same wait after it closes. The final drag builds raw MotionEvents that
 * share one down time, so the button reads them as one gesture.
 */
package com.ixsavo.app.ui.fragment.screen

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import account.api.SettingsStore
import app.startup2.StartupPlugin
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.app.databinding.FragmentScreenToolbarBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plugin.PluginManager
import java.time.Duration

/**
 * The floating button expands into the session toolbar; its first button opens the control
 * centre (the toolbar stays while it is open) and folds it again; the toolbar then folds back into
 * the button 5 s after the last interaction (with the "always auto-hide" setting).
 */
@RunWith(RobolectricTestRunner::class)
class ScreenToolbarFragmentTest {
    @Test
    fun theToolbarOpensTheControlCentreAndHidesAfterFiveSeconds() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
        // The settings store is the configService of the first registered StartupPlugin; both
        // casts throw if the registry holds something else.
        val settings = (PluginManager.registeredPlugins.first { it is StartupPlugin } as StartupPlugin).configService as SettingsStore
        settings.autoHideToolbarOption = 1
        // Looked up by its tag in the screen activity's fragment manager, and bound to the
        // fragment's existing view rather than inflating a new one.
        val toolbar = opened.screen.supportFragmentManager.findFragmentByTag("ScreenToolbarFragment") as ScreenToolbarFragment
        val binding = FragmentScreenToolbarBinding.bind(toolbar.requireView())

        // Down and up go as two separate events, and SignIn.idle then runs the work they post
        // before the visibility is checked.
        ScreenSession.touch(binding.floating, MotionEvent.ACTION_DOWN)
        ScreenSession.touch(binding.floating, MotionEvent.ACTION_UP)
        SignIn.idle()
        assertEquals(View.VISIBLE, binding.toolbarContainer.visibility)
        assertEquals(true, toolbar.viewModel.toolbarExpanded.value)

        // the toolbar's buttons drop taps within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The first item view; the label check below fails the test if the toolbar's order puts
        // another button first.
        val controlCentreButton = binding.toolbar.itemViews[0]!!
        assertEquals("Control centre", controlCentreButton.textView.text.toString())
        controlCentreButton.rootLayout.performClick()
        // Searches two levels, the toolbar's child fragments and their children, and keeps the
        // last resumed one with a view, so an older instance still being torn down is not picked.
        fun controlCentre() = toolbar.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ControlCenterFragment>().lastOrNull { it.view != null && it.isResumed }
        SignIn.waitFor("the control centre", { toolbar.navController.currentDestination?.displayName }) { controlCentre() != null }
        assertEquals(R.id.dest_screen_toolbar_0173, toolbar.navController.currentDestination?.id)
        // 5,100 ms is 100 ms past the 5 s timeout, so a still expanded toolbar shows the open
        // control centre keeps it from hiding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_100))
        assertEquals(true, toolbar.viewModel.toolbarExpanded.value)

        // A second click on the same button closes the control centre and returns to the
        // ScreenFragment destination.
        controlCentreButton.rootLayout.performClick()
        SignIn.idle()
        assertEquals(R.id.ScreenFragment, toolbar.navController.currentDestination?.id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_100))
        assertEquals(false, toolbar.viewModel.toolbarExpanded.value)
        assertEquals(View.VISIBLE, binding.floating.visibility)

        // pressed and dragged for longer than its 2 s fade-out delay, the button stays shown and
        // follows the finger
        val button = binding.floating
        // The drag heads toward the middle: a button right of the parent's centre moves 60 px
        // left, otherwise 60 px right.
        val step = if (button.x > (button.parent as View).width / 2) -60f else 60f
        val downX = button.x + button.width / 2f
        val y = button.y + button.height / 2f
        val downTime = SystemClock.uptimeMillis()
        fun drag(action: Int, x: Float) {
            val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
            button.dispatchTouchEvent(event)
            event.recycle()
        }
        drag(MotionEvent.ACTION_DOWN, downX)
        drag(MotionEvent.ACTION_MOVE, downX + step)
        // Five rounds of 600 ms hold the finger for 3 s in all, past the 2 s fade delay; each
        // round repeats the same x, so the finger stays put.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            drag(MotionEvent.ACTION_MOVE, downX + step)
        }
        val heldX = button.x
        drag(MotionEvent.ACTION_MOVE, downX + 2 * step)
        // One more step of the finger should move the button by that step, within half a pixel;
        // alpha exactly 1 shows it did not fade while held.
        assertEquals(heldX + step, button.x, 0.5f)
        assertEquals(1f, button.alpha, 0f)
        drag(MotionEvent.ACTION_UP, downX + 2 * step)
    }
}
