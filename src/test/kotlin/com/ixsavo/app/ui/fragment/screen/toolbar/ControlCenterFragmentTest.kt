package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A control-centre panel (Display) opens and its back arrow brings the control centre back;
 * with key mapping switched on there, the toolbar folds into its button 5 s after the control
 * centre closes (the default auto-hide option hides it in game-key mode).
 */
@RunWith(RobolectricTestRunner::class)
class ControlCenterFragmentTest {
    @Test
    fun aPanelGoesBackAndTheToolbarHidesByTheDefaultOption() {
        val opened = ScreenSession.openFromPcPage()
        val (toolbar, views) = ScreenSession.toolbar(opened)
        val controlCentre = ScreenSession.openControlCentre(opened)

        ScreenSession.tapText(controlCentre.requireView(), "Display")
        SignIn.waitFor("the display panel") { ScreenSession.shownPanel(opened, RemoteDisplaySettingsFragment::class.java) != null }
        val display = ScreenSession.shownPanel(opened, RemoteDisplaySettingsFragment::class.java)!!
        display.requireView().findViewById<View>(R.id.back_iv).performClick()
        SignIn.waitFor("the control centre again") { ScreenSession.shownPanel(opened, ControlCenterFragment::class.java) != null }
        assertEquals(R.id.dest_screen_toolbar_0173, toolbar.navController.currentDestination?.id)

        // Key mapping on (the switch takes its listener when touched), then the control centre closes.
        val again = ScreenSession.shownPanel(opened, ControlCenterFragment::class.java)!!
        val keyMapping = again.requireView().findViewById<View>(R.id.key_plan_switch)
        keyMapping.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        keyMapping.performClick()
        SignIn.idle()
        assertEquals("mode_vk", toolbar.viewModel.controlMode.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        views.toolbar.itemViews[0]!!.rootLayout.performClick()
        SignIn.idle()
        assertEquals(R.id.ScreenFragment, toolbar.navController.currentDestination?.id)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_100))
        assertEquals(false, toolbar.viewModel.toolbarExpanded.value)
        assertEquals(View.VISIBLE, views.floating.visibility)
    }
}
