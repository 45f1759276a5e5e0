package com.ixsavo.app.ui.fragment.screen

import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import app.model.KeyboardDocked
import app.model.KeyboardFloating
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.streamer.RemotePc
import java.time.Duration

/**
 * The on-screen keyboard opens docked and the text the IME commits is typed on the PC (a
 * word composed and deleted again is not); its floating mode shows the combined-key pad, whose
 * keys reach the PC.
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class ScreenKeyboardFragmentTest {
    @Test
    fun committedTextAndThePadsKeysReachThePc() {
        val (opened, keyboard) = openKeyboard()

        keyboard.binding.inputView.onCreateInputConnection(EditorInfo()).commitText("hello", 1)
        fun typed() = ScreenSession.pcTexts().map { org.json.JSONObject(it) }.filter { it.optString("action") == "text_input" }.map { it.optString("content") }
        SignIn.waitFor("the typed text", { ScreenSession.pcTexts() }) { typed().isNotEmpty() }
        assertEquals(listOf("hello"), typed())

        // A word composed and then deleted in the IME is not typed on the PC when composing ends.
        val ime = keyboard.binding.inputView.onCreateInputConnection(EditorInfo())
        ime.setComposingText("wo", 1)
        ime.setComposingText("", 1)
        ime.finishComposingText()
        ime.commitText("ok", 1)
        SignIn.waitFor("the next typed text", { ScreenSession.pcTexts() }) { typed().size >= 2 }
        assertEquals(listOf("hello", "ok"), typed())

        // The floating keyboard shows the combined-key pad, and a tap on its Esc reaches the PC.
        keyboard.binding.titleLayout.keyboardTabLayout.getTabAt(2)!!.view.performClick()
        var pad: ScreenCombinedFragment? = null
        SignIn.waitFor("the floating pad", { opened.activity.viewModel.keyboardState.value }) {
            step()
            pad = keyboard.childFragmentManager.fragments.filterIsInstance<ScreenCombinedFragment>().firstOrNull { it.view?.isShown == true }
            opened.activity.viewModel.keyboardState.value == KeyboardFloating && pad != null
        }
        // Robolectric draws no frames: Compose lays out its lazy grid in the draw pass
        ScreenSession.composeRoot(pad!!.requireView())!!.measureAndLayoutForTest()
        RemotePc.received.clear()
        ScreenSession.clickText(pad!!.requireView(), "Esc")
        fun keys() = ScreenSession.pcTexts().map { org.json.JSONObject(it) }
            .filter { it.optString("action").startsWith("kbd_") }.map { it.optString("action") + " " + it.optInt("key") }
        SignIn.waitFor("the key on the PC", { ScreenSession.pcTexts() }) { keys().size >= 2 }
        assertEquals(listOf("kbd_press ${KeyEvent.KEYCODE_ESCAPE}", "kbd_release ${KeyEvent.KEYCODE_ESCAPE}"), keys())
    }

    private fun step() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** A session whose on-screen keyboard was opened (docked), and that keyboard. */
    private fun openKeyboard(): Pair<ScreenSession.Opened, ScreenKeyboardFragment> {
        val opened = ScreenSession.open()
        val keyboard = opened.activity.supportFragmentManager.fragments.filterIsInstance<ScreenKeyboardFragment>().single()
        app.config.ConfigHolder.DEFAULT_CONFIG.post(softkeyboard.DisplayMode.Show)
        SignIn.waitFor("the docked keyboard", { opened.activity.viewModel.keyboardState.value }) {
            // the keyboard takes the last mode asked for within 50 ms
            step()
            opened.activity.viewModel.keyboardState.value == KeyboardDocked && keyboard.binding.root.isShown
        }
        return opened to keyboard
    }
}
