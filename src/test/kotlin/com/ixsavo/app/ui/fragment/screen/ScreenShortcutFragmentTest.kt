package com.ixsavo.app.ui.fragment.screen

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.model.KeyboardDocked
import app.model.KeyboardFullscreen
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
  * Job 30: on the keyboard's shortcut tab the user adds a shortcut (keys "Ctrl+Shift+Esc", name
 * "Task list"), saves it, and tapping it types the keys on the PC: pressed in order, released in
 * reverse.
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

    /** "Esc" is a name the keyboard's labels give, not Android's: it still reaches the PC. */
    @Test
    fun addedShortcutTypesItsKeysOnThePc() {
        val (ctrl, shift, esc) = listOf(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_ESCAPE)
        assertEquals(
            listOf("kbd_press $ctrl", "kbd_press $shift", "kbd_press $esc", "kbd_release $esc", "kbd_release $shift", "kbd_release $ctrl"),
            addAndTap("Ctrl+Shift+Esc", "Task list"),
        )
    }

    /** Adds the shortcut [combination] named [name] on the keyboard's shortcut tab, taps it, and returns the key events the PC got. */
    private fun addAndTap(combination: String, name: String): List<String> {
        val opened = ScreenSession.open()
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
        ScreenSession.clickText(page!!.requireView(), activity.getString(R.string.sk_add))

        var add: SKAddFragment? = null
        SignIn.waitFor("the add-shortcut page") {
            step(); add = keyboard.childFragmentManager.fragments.filterIsInstance<SKAddFragment>().firstOrNull { it.view != null }
            add != null
        }
        SignIn.idle()
        add!!.portraitBinding.keyEt.setText(combination)
        add!!.portraitBinding.nameEt.setText(name)
        add!!.portraitBinding.saveTv.performClick()
        SignIn.waitFor("the new shortcut in the list", { ShortcutKeyStore.shortcuts.value }) {
            step(); ShortcutKeyStore.shortcuts.value.any { it.keyAlias == name } &&
                keyboard.childFragmentManager.fragments.none { it is SKAddFragment }
        }

        SignIn.waitFor("the new shortcut on the page", {
            ScreenSession.composeRoot(page!!.requireView())?.let { texts(it.semanticsOwner.rootSemanticsNode) }
        }) {
            step()
            // Robolectric draws no frames: Compose measures its lazy list items in the draw pass
            ScreenSession.composeRoot(page!!.requireView())?.measureAndLayoutForTest()
            shows(page!!.requireView(), name)
        }
        standin.streamer.RemotePc.received.clear()
        ScreenSession.clickText(page!!.requireView(), name)
        fun keys(): List<String> = ScreenSession.pcTexts().map { JSONObject(it) }
            .filter { it.optString("action").startsWith("kbd_") }
            .map { it.optString("action") + " " + it.optInt("key") }
        val parts = combination.split("+").size
        SignIn.waitFor("the keys on the PC", { ScreenSession.pcTexts() }) { keys().size >= 2 * parts }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return keys()
    }
}
