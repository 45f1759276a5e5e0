package com.ixsavo.app.ui.fragment.screen

import android.view.inputmethod.EditorInfo
import app.model.KeyboardDocked
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 29: the on-screen keyboard opens docked and the text the IME commits is typed on the PC. */
@RunWith(RobolectricTestRunner::class)
class ScreenKeyboardFragmentTest {
    @Test
    fun committedTextIsTypedOnThePc() {
        val opened = ScreenSession.open()
        val keyboard = opened.activity.supportFragmentManager.fragments.filterIsInstance<ScreenKeyboardFragment>().single()
        SignIn.waitFor("the session to connect") { opened.activity.viewModel.getRemoteControl().connected.value == true }

        app.config.ConfigHolder.DEFAULT_CONFIG.post(softkeyboard.DisplayMode.Show)
        SignIn.waitFor("the docked keyboard", { opened.activity.viewModel.keyboardState.value }) {
            // the keyboard takes the last mode asked for within 50 ms
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            opened.activity.viewModel.keyboardState.value == KeyboardDocked && keyboard.binding.root.isShown
        }

        keyboard.binding.inputView.onCreateInputConnection(EditorInfo()).commitText("hello", 1)
        fun typed() = ScreenSession.pcTexts().map { org.json.JSONObject(it) }.filter { it.optString("action") == "text_input" }.map { it.optString("content") }
        SignIn.waitFor("the typed text", { ScreenSession.pcTexts() }) { typed().isNotEmpty() }
        assertEquals(listOf("hello"), typed())
    }
}
