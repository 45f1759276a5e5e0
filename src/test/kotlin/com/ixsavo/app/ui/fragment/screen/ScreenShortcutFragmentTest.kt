package com.ixsavo.app.ui.fragment.screen

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextLayoutResult
import app.model.KeyboardDocked
import app.model.KeyboardFullscreen
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * On the keyboard's shortcut tab the user adds shortcuts (keys typed, or tapped in the add
 * page's key list), saves each, and tapping one types its keys on the PC: pressed in order, released
 * in reverse.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class ScreenShortcutFragmentTest {
    private fun step() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }

    /** Whether the Compose content of [view] shows [text]. */
    private fun shows(view: View, text: String): Boolean =
        ScreenSession.composeRoot(view)?.let { text in texts(it.semanticsOwner.rootSemanticsNode) } == true

    /**
     * "Esc" is a name the keyboard's labels give, not Android's: it still reaches the PC. On the add page
     * (titled) the user then builds two shortcuts by tapping keys in its list, the first from the list's
     * second page (a swipe brings it, its page mark follows). Save is off while the name is missing.
     */
    @Test
    fun addedShortcutsTypeTheirKeysOnThePc() {
        val (ctrl, shift, esc) = listOf(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_ESCAPE)
        val (win, up) = listOf(KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_DPAD_UP)
        val (keyboard, page) = openShortcutPage()
        fun key(add: SKAddFragment, name: String) = ScreenSession.tapText(add.portraitBinding.keyRv, name)
        add(keyboard, page, "Task list") { it.portraitBinding.keyEt.setText("Ctrl+Shift+Esc") }
        // The saved shortcut's name and keys are drawn as the page's Edit button is, not black on the black panel.
        val edit = colour(page.requireView(), page.getString(R.string.sk_edit))
        assertEquals(listOf(edit, edit), listOf(colour(page.requireView(), "Task list"), colour(page.requireView(), "Ctrl+Shift+Esc")))
        assertEquals(
            listOf("kbd_press $ctrl", "kbd_press $shift", "kbd_press $esc", "kbd_release $esc", "kbd_release $shift", "kbd_release $ctrl"),
            tap(page, "Task list", 3),
        )
        add(keyboard, page, "Bigger window") { add ->
            assertTrue(texts(add.requireView()).contains(add.getString(R.string.sk_add_title)))
            swipeLeft(add.portraitBinding.keyRv)
            assertTrue(add.portraitBinding.secondIndicator.isSelected)
            key(add, "Win"); key(add, "Up")
            assertEquals("Win+Up", add.portraitBinding.keyEt.text.toString())
        }
        add(keyboard, page, "Switch layout") { add ->
            key(add, "Ctrl"); key(add, "Shift")
            // Save before the name is typed: the button is off and the page stays.
            ScreenSession.touch(add.portraitBinding.saveTv, MotionEvent.ACTION_DOWN)
            ScreenSession.touch(add.portraitBinding.saveTv, MotionEvent.ACTION_UP)
            assertTrue(add.isAdded && !add.portraitBinding.saveTv.isEnabled)
        }
        assertEquals(listOf("kbd_press $win", "kbd_press $up", "kbd_release $up", "kbd_release $win"), tap(page, "Bigger window", 2))
        assertEquals(listOf("kbd_press $ctrl", "kbd_press $shift", "kbd_release $shift", "kbd_release $ctrl"), tap(page, "Switch layout", 2))
    }

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The colour the Compose content of [view] lays [text] out in. */
    private fun colour(view: View, text: String): Color {
        val node = ScreenSession.composeRoot(view)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { it.config.contains(SemanticsActions.GetTextLayoutResult) && texts(it) == listOf(text) }
        val laidOut = ArrayList<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(laidOut)
        return laidOut.single().layoutInput.style.color
    }

    /** A finger's quick swipe from right to left across [list]. */
    private fun swipeLeft(list: View) {
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, at: Long) {
            val event = MotionEvent.obtain(start, start + at, action, list.width * x, list.height / 2f, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0.9f, 0)
        for (i in 1..5) send(MotionEvent.ACTION_MOVE, 0.9f - 0.15f * i, 10L * i)
        send(MotionEvent.ACTION_UP, 0.15f, 60)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    /** A session, its docked keyboard, and the keyboard's shortcut tab. */
    private fun openShortcutPage(): Pair<ScreenKeyboardFragment, ScreenShortcutFragment> {
        val opened = ScreenSession.openFromPcPage()
        val activity = opened.activity
        val keyboard = activity.supportFragmentManager.fragments.filterIsInstance<ScreenKeyboardFragment>().single()
        app.config.ConfigHolder.DEFAULT_CONFIG.post(softkeyboard.DisplayMode.Show)
        SignIn.waitFor("the docked keyboard", { activity.viewModel.keyboardState.value }) {
            step(); activity.viewModel.keyboardState.value == KeyboardDocked && keyboard.binding.root.isShown
        }

        // the shortcut tab
        keyboard.binding.titleLayout.keyboardTabLayout.getTabAt(1)!!.select()
        var page: ScreenShortcutFragment? = null
        SignIn.waitFor("the shortcut page", { "state=${activity.viewModel.keyboardState.value} pager=${keyboard.binding.keyViewPager.height}" }) {
            step()
            page = keyboard.childFragmentManager.fragments.filterIsInstance<ScreenShortcutFragment>().firstOrNull { it.view?.isShown == true }
            activity.viewModel.keyboardState.value == KeyboardFullscreen && page != null && page!!.requireView().height > 0
        }
        return keyboard to page!!
    }

    /** "Add" on the shortcut page, the keys entered by [enter], the name [name], then "Save"; until the page lists it. */
    private fun add(keyboard: ScreenKeyboardFragment, page: ScreenShortcutFragment, name: String, enter: (SKAddFragment) -> Unit) {
        ScreenSession.clickText(page.requireView(), page.getString(R.string.sk_add))
        var add: SKAddFragment? = null
        SignIn.waitFor("the add-shortcut page") {
            step(); add = keyboard.childFragmentManager.fragments.filterIsInstance<SKAddFragment>().firstOrNull { it.view != null }
            add != null
        }
        SignIn.idle()
        enter(add!!)
        add!!.portraitBinding.nameEt.setText(name)
        ScreenSession.pastDoubleTap()
        add!!.portraitBinding.saveTv.performClick()
        SignIn.waitFor("the new shortcut in the list", { ShortcutKeyStore.shortcuts.value }) {
            step(); ShortcutKeyStore.shortcuts.value.any { it.keyAlias == name } &&
                keyboard.childFragmentManager.fragments.none { it is SKAddFragment }
        }
        SignIn.waitFor("the new shortcut on the page", {
            ScreenSession.composeRoot(page.requireView())?.let { texts(it.semanticsOwner.rootSemanticsNode) }
        }) {
            step()
            // Robolectric draws no frames: Compose measures its lazy list items in the draw pass
            val root = ScreenSession.composeRoot(page.requireView())
            root?.measureAndLayoutForTest()
            // The list keeps the item the user saw in place: the user scrolls up to the newest.
            root?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false)?.firstOrNull { it.config.contains(SemanticsActions.ScrollToIndex) }
                ?.let { it.config[SemanticsActions.ScrollToIndex].action!!.invoke(0); root.measureAndLayoutForTest() }
            shows(page.requireView(), name)
        }
        ScreenSession.pastDoubleTap()
    }

    /** Taps the shortcut [name] (of [parts] keys) and returns the key events the PC got. */
    private fun tap(page: ScreenShortcutFragment, name: String, parts: Int): List<String> {
        standin.streamer.RemotePc.received.clear()
        ScreenSession.clickText(page.requireView(), name)
        fun keys(): List<String> = ScreenSession.pcTexts().map { JSONObject(it) }
            .filter { it.optString("action").startsWith("kbd_") }
            .map { it.optString("action") + " " + it.optInt("key") }
        SignIn.waitFor("the keys on the PC", { ScreenSession.pcTexts() }) { keys().size >= 2 * parts }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return keys()
    }
}
