package com.ixsavo.app.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Over a session opened from the device list, the sheet lists its rows in the order the dialog
 * sets them up, its game-keyboard switch shows the state it was opened with and turns by a tap, and a
 * tap on any row or on Quit closes it (each row's listener only dismisses the sheet). Nothing in the
 * app opens the sheet, so the test shows it.
 */
@RunWith(RobolectricTestRunner::class)
class GameControlSettingsDialogTest {
    @Test
    fun rowsInOrderSwitchTurnsAndEachRowCloses() {
        val session = ScreenSession.openFromPcPage()
        val rows = listOf(R.string.dialog_title_extra, R.string.widget_keyboard_mouse_settings, R.string.tv_show_game_keyboard,
            R.string.tv_interface_quality_title, R.string.tv_appbar_title).map { session.activity.getString(it) }

        val sheet = show(session)
        val root = sheet.requireView()
        val titles = sections(root).sortedBy { IntArray(2).also(it::getLocationInWindow)[1] }
            .map { it.findViewById<TextView>(R.id.section_title).text.toString() }
        assertEquals(rows, titles)
        val switch = sections(root).single { it.findViewById<TextView>(R.id.section_title).text == rows[2] }
            .findViewById<SwitchCompat>(R.id.section_switch)
        assertTrue(switch.isShown && switch.isChecked)
        switch.performClick()
        SignIn.idle()
        assertFalse(switch.isChecked)
        assertTrue(sheet.isAdded)

        for (row in rows.filter { it != rows[2] } + session.activity.getString(R.string.game_control_quit)) {
            val shown = if (row == rows[0]) sheet else show(session)
            ScreenSession.tapText(shown.requireView(), row)
            assertFalse(row, shown.isAdded)
        }
        assertFalse(session.activity.isFinishing)
    }

    private fun show(session: ScreenSession.Opened): GameControlSettingsDialog {
        val sheet = GameControlSettingsDialog()
        sheet.arguments = bundleOf(GameControlSettingsDialog.displayGameVkKey to true)
        sheet.show(session.activity.supportFragmentManager, "game_control")
        SignIn.idle()
        return sheet
    }

    private fun sections(root: View): List<View> =
        listOf(R.id.app_bar, R.id.navigation, R.id.workspace, R.id.content_view, R.id.toolBar).map { root.findViewById(it) }
}
