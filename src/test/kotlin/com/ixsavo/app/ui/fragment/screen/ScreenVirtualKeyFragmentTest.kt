/*
 * Builds a one-key plan in memory, hands it to the PelraRix service, turns the plan on with the
 * control centre's switch, then finds the drawn key and presses it. The local touch helper sends
 * one event at a point, by default the view's centre, and idles, so each down and up is handled
 * before the next step. The waits poll SignIn.waitFor, whose description lambda gives the state
 * reported when a wait fails; messages sent to the PC are read from ScreenSession.pcTexts as
 * strings.
 */
package com.ixsavo.app.ui.fragment.screen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import app.controls.KeyLabelView
import app.network2.PelraRixPlugin
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.ConfigVKIcon
import app.pelrarix.model.ConfigVKInfo
import app.pelrarix.model.ConfigVKPosition
import app.pelrarix.model.ControlLayoutHolder
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanId
import app.remote.entity.PlanSource
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager

/**
 * With a key plan in use, turning on the key plan in the session's control centre shows the
 * plan's keys over the remote screen, and pressing a key sends its press and release to the PC.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenVirtualKeyFragmentTest {
    /**
     * Down time and event time are both now; x and y are in the view's own coordinates, since the
     * event goes straight to the view rather than through its window.
     */
    private fun touch(view: View, action: Int, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        SignIn.idle()
    }

    @Test
    fun aPressedKeyReachesThePc() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)

        // The plan in use for the PC's window: one key "W" in the middle of the screen.
        val key = ConfigVKInfo(
            id = "key_w", type = "single_key", vkLabel = "W", displayName = "W",
            icon = ConfigVKIcon(radius = 30f, position = ConfigVKPosition(rateX = 50f, rateY = 50f), alpha = 80),
        )
        // The plan holds only the W key, so exactly one key view is expected on the key page.
        val plan = ControlLayoutHolder(
            PlanId("km_1", 1L, "Walk", ModelSerializers.KeyBoard, "", null, null, PlanSource.User),
            PlanSource.User, CacheSnapshot(keys = listOf(key)),
        )
        (PluginManager.registeredPlugins.first { it is PelraRixPlugin } as PelraRixPlugin).pelraRixService.selectPlan(plan)

        // The user turns the key plan on in the control centre.
        val panel = ScreenSession.panel(opened, R.id.dest_screen_toolbar_0173, ControlCenterFragment::class.java)
        // The switch is touched with down and up events rather than performClick, so its touch
        // handling runs as it would under a finger.
        val switch = panel.requireView().findViewById<View>(R.id.key_plan_switch)
        touch(switch, MotionEvent.ACTION_DOWN)
        touch(switch, MotionEvent.ACTION_UP)

        // The cast throws if no fragment carries the tag "tag_virtual_key".
        val keys = opened.activity.supportFragmentManager.findFragmentByTag("tag_virtual_key") as ScreenVirtualKeyFragment
        var keyView: KeyLabelView? = null
        SignIn.waitFor("the key W on the screen", {
            "mode=${opened.activity.viewModel.controlMode.value} page=${keys.navController.currentDestination} " +
                "pages=${keys.childFragmentManager.fragments} keys=${keys.childFragmentManager.fragments.filterIsInstance<VKControlFragment>().map { f -> f.controlLayout?.childCount }}"
        }) {
            // The key is found by the id of the ConfigVKInfo kept in its tag, not by its label, in
            // the first VKControlFragment that has a view.
            keyView = keys.childFragmentManager.fragments.filterIsInstance<VKControlFragment>().firstOrNull { it.view != null }
                ?.binding?.controlLayout?.children?.filterIsInstance<KeyLabelView>()?.firstOrNull { (it.tag as? ConfigVKInfo)?.id == "key_w" }
            keyView != null
        }

        // The point (viewRadius, viewRadius) in the key's coordinates is its centre when the view
        // is a square twice the radius wide.
        val centre = keyView!!.viewRadius.toFloat()
        touch(keyView!!, MotionEvent.ACTION_DOWN, centre, centre)
        // Both the quoted word "press" and the key id must be in the same message; a press of some
        // other key does not end the wait.
        SignIn.waitFor("the press of W at the PC", { ScreenSession.pcTexts().toString() }) {
            ScreenSession.pcTexts().any { it.contains("\"press\"") && it.contains("key_w") }
        }
        touch(keyView!!, MotionEvent.ACTION_UP, centre, centre)
        SignIn.waitFor("the release of W at the PC", { ScreenSession.pcTexts().toString() }) {
            ScreenSession.pcTexts().any { it.contains("\"release\"") && it.contains("key_w") }
        }
        assertTrue(ScreenSession.pcTexts().any { it.contains("\"press\"") })
    }
}
