/*
 * Opens the control centre through ScreenSession, clicks the input tabs by index and reads the
 * mode from the activity's view model. It then clicks the third settings row and waits for the
 * keyboard state.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Looper
import app.model.KeyboardDocked
import bindings.RowBinding
import com.google.android.material.tabs.TabLayout
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import com.ixsavo.widget.view.TextTabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The control centre's input tabs switch between touch and pointer control; its third tile,
 * "Keyboard off", closes the control centre and opens the on-screen keyboard.
 */
@RunWith(RobolectricTestRunner::class)
class ControlCenterModeTabsTest {
    @Test
    fun theModeTabsSwitchAndTheKeyboardTileOpensTheKeyboard() {
        val opened = ScreenSession.open()
        val (toolbar, _) = ScreenSession.toolbar(opened)
        val centre = ScreenSession.openControlCentre(opened)
        val viewModel = opened.activity.viewModel
        val tabs = centre.requireView().findViewById<TextTabLayout>(R.id.tab_layout_3).findViewById<TabLayout>(R.id.tab_layout)
        // Tab index 1 must set pointer_mode and index 0 touch_mode; each click is followed by idle
        // so the change lands before the check.
        tabs.getTabAt(1)!!.view.performClick()
        SignIn.idle()
        assertEquals("pointer_mode", viewModel.controlMode())
        tabs.getTabAt(0)!!.view.performClick()
        SignIn.idle()
        assertEquals("touch_mode", viewModel.controlMode())

        // The third row is cast to RowBinding; its title is checked first so the click is known to
        // hit the keyboard tile.
        val keyboardTile = centre.binding.newGeneralSettingsLayout.third as RowBinding
        assertEquals("Keyboard off", keyboardTile.title.text.toString())
        keyboardTile.root.performClick()
        SignIn.waitFor("the on-screen keyboard", { viewModel.keyboardState.value }) {
            // Each poll advances the main looper by 100 ms so that delayed work can bring the
            // state to KeyboardDocked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            viewModel.keyboardState.value == KeyboardDocked
        }
        // Being back on ScreenFragment shows the control centre has closed.
        assertEquals(R.id.ScreenFragment, toolbar.navController.currentDestination?.id)
    }
}
