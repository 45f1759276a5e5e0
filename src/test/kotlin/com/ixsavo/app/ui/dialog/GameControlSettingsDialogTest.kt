package com.ixsavo.app.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 43: the sheet shows the game-keyboard switch in the state it was opened with, and quit closes it. */
@RunWith(RobolectricTestRunner::class)
class GameControlSettingsDialogTest {
    @Test
    fun showsTheGameKeyboardSwitchAndQuitCloses() {
        val next = SignIn.agreeLicence()
        @Suppress("UNCHECKED_CAST")
        val host = SignIn.start(Class.forName(next.component!!.className) as Class<FragmentActivity>, next)
        val sheet = GameControlSettingsDialog()
        sheet.arguments = bundleOf(GameControlSettingsDialog.displayGameVkKey to true)
        sheet.show(host.supportFragmentManager, "game_control")
        SignIn.idle()

        val root = sheet.requireView()
        val label = host.getString(R.string.tv_show_game_keyboard)
        val row = sections(root).single { it.findViewById<TextView>(R.id.section_title).text.toString() == label }
        val switch = row.findViewById<SwitchCompat>(R.id.section_switch)
        assertTrue(switch.isShown && switch.isChecked)

        root.findViewById<View>(R.id.title).performClick()
        SignIn.idle()
        assertFalse(sheet.isAdded)
    }

    private fun sections(root: View): List<View> =
        listOf(R.id.app_bar, R.id.navigation, R.id.workspace, R.id.content_view, R.id.toolBar).map { root.findViewById(it) }
}
