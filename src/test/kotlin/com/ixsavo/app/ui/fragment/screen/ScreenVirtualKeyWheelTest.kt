/*
 * Builds a four-key plan in code and selects it through the PelraRixPlugin service. It then
 * touches the control centre's key plan switch, finds the keys on the key page and drives them
 * with raw MotionEvents. Results are read only from the texts the PC received, polled through
 * SignIn.waitFor.
 */
package com.ixsavo.app.ui.fragment.screen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import app.controls.ExpandableKeyView
import app.controls.JoystickView
import app.controls.MacroKeyView
import app.controls.VirtualKeyWheel
import app.keycode.KeyCode
import app.network2.PelraRixPlugin
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.ConfigVKIcon
import app.pelrarix.model.ConfigVKInfo
import app.pelrarix.model.ConfigVKPosition
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.StateDetailMacro
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanId
import app.remote.entity.PlanSource
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager

/**
 * A plan's letter wheel, macro and collection keys are on the key page; pushing the wheel up
 * presses and releases W at the PC, and tapping the macro key sends its step's key press.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenVirtualKeyWheelTest {
    /**
     * Sends one event at (x, y) in the view's own coordinates, with equal down and event time,
     * then lets posted work run.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        SignIn.idle()
    }

    /**
     * Every key gets radius 40 and alpha 80; y defaults to 50 and macro to null, so only the key
     * given a list carries steps.
     */
    private fun key(id: String, type: String, label: String, x: Float, macro: List<StateDetailMacro>? = null, y: Float = 50f) = ConfigVKInfo(
        id = id, type = type, vkLabel = label, displayName = label, macroSequence = macro,
        icon = ConfigVKIcon(radius = 40f, position = ConfigVKPosition(rateX = x, rateY = y), alpha = 80),
    )

    @Test
    fun wheelAndMacroKeysReachThePc() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
        // The key types are given as strings; the wait below expects these four keys to show up as
        // the four listed view classes.
        val plan = ControlLayoutHolder(
            PlanId("km_2", 1L, "Walk", ModelSerializers.KeyBoard, "", null, null, PlanSource.User),
            PlanSource.User,
            CacheSnapshot(keys = listOf(
                key("wheel_1", "letter_wheel", "W+A+S+D", 25f),
                key("macro_1", "macro_key", "macro_key", 75f, listOf(StateDetailMacro("click", KeyCode(33, "E")))),
                key("round_1", "collection_round", "collection_round", 40f, y = 20f),
                key("table_1", "collection_table", "collection_table", 60f, y = 20f),
            )),
        )
        (PluginManager.registeredPlugins.first { it is PelraRixPlugin } as PelraRixPlugin).pelraRixService.selectPlan(plan)
        val panel = ScreenSession.panel(opened, R.id.dest_screen_toolbar_0173, ControlCenterFragment::class.java)
        val switch = panel.requireView().findViewById<View>(R.id.key_plan_switch)
        // The switch gets a down and up touch pair rather than performClick.
        touch(switch, MotionEvent.ACTION_DOWN, switch.width / 2f, switch.height / 2f)
        touch(switch, MotionEvent.ACTION_UP, switch.width / 2f, switch.height / 2f)

        val keys = opened.activity.supportFragmentManager.findFragmentByTag("tag_virtual_key") as ScreenVirtualKeyFragment
        var shown: List<View> = emptyList()
        // The condition keeps the latest matching children in shown, so the wait's detail and the
        // lookups below see them.
        SignIn.waitFor("the wheel, macro and collection keys on the screen", { "keys=$shown" }) {
            shown = keys.childFragmentManager.fragments.filterIsInstance<VKControlFragment>().firstOrNull { it.view != null }
                ?.binding?.controlLayout?.children?.filter { it is JoystickView || it is MacroKeyView || it is VirtualKeyWheel || it is ExpandableKeyView }
                ?.toList().orEmpty()
            shown.size == 4
        }
        // The letter wheel key is found as the JoystickView among the four.
        val wheel = shown.first { it is JoystickView } as JoystickView
        val r = wheel.viewRadius.toFloat()
        // If the view is 2r wide and high, its centre is (r, r), so (r, 0.2r) lies 0.8r straight
        // above it, e.g. 32 px up for r = 40.
        touch(wheel, MotionEvent.ACTION_DOWN, r, r * 0.2f)
        SignIn.waitFor("the press of W at the PC", { ScreenSession.pcTexts().toString() }) {
            ScreenSession.pcTexts().any { it.contains("kbd_press") }
        }
        // Lifting at the same point must produce the release text.
        touch(wheel, MotionEvent.ACTION_UP, r, r * 0.2f)
        SignIn.waitFor("the release of W at the PC", { ScreenSession.pcTexts().toString() }) {
            ScreenSession.pcTexts().any { it.contains("kbd_release") }
        }

        val macro = shown.first { it is MacroKeyView } as MacroKeyView
        // Only a down is sent; the check needs just a press text that names macro_1_E.
        touch(macro, MotionEvent.ACTION_DOWN, macro.viewRadius.toFloat(), macro.viewRadius.toFloat())
        SignIn.waitFor("the macro's press of E at the PC", { ScreenSession.pcTexts().toString() }) {
            ScreenSession.pcTexts().any { it.contains("\"press\"") && it.contains("macro_1_E") }
        }
    }
}
