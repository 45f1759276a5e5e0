package com.ixsavo.device.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import java.time.Duration
import com.ixsavo.widget.dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.StandInApi

/**
 * From a PC's page, the manage-apps button lists the PC's pinned apps; Edit, then Save
 * sends them to the server as the PC's pins; with an app removed but not saved, Cancel and Back
 * ask whether to discard the change.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceAppManageActivityTest {
    @Test
    fun manageAppsListsThePinnedAppsSaveSendsThemAndLeavingUnsavedAsks() {
        val opened = DevicePage.open(R.id.desktop_cover)
        val pinned = opened.pc.apps.take(2)
        SignIn.waitFor("the pinned apps") { pinned.all { DevicePage.row(opened.detail, it.name, R.id.recyclerView) != null } }
        var saved: String? = null
        StandInApi.onPush { _, message -> if ("device_app_list_changed" in message) saved = message }

        opened.detail.findViewById<View>(R.id.button_view).performClick()
        val manage = DevicePage.next(opened.detail, DeviceAppManageActivity::class.java)
        SignIn.waitFor("the app rows") { pinned.all { DevicePage.row(manage, it.name, R.id.view_by_id3_3) != null } }
        val action = manage.binding.toolbar.findViewById<TextView>(R.id.right_action)
        assertEquals(listOf("Manage apps", "", "Manage"), toolbarTexts(manage))
        action.performClick()
        SignIn.waitFor("edit mode") { manage.viewModel.loading.value == true }
        // A second tap right after the first is ignored as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var loads = 0
        manage.viewModel.selvaLor.observe(manage) { loads++ }
        action.performClick()

        SignIn.waitFor("the pins to be saved") { saved != null }
        assertEquals(pinned.map { it.dappId }, opened.pc.pinned.toList())

        // Edit again: Notepad removed, then Cancel asks and discards the removal.
        val (notepad, paint) = pinned
        fun row(app: standin.api.DeviceApp) = DevicePage.row(manage, app.name, R.id.view_by_id3_3)
        fun dialog() = manage.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().singleOrNull { it.isVisible }
        fun removeNotepad() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            action.performClick()
            SignIn.waitFor("edit mode") { manage.viewModel.loading.value == true }
            row(notepad)!!.findViewById<View>(R.id.delete).performClick()
            SignIn.waitFor("Notepad to leave the list") { row(notepad) == null }
        }
        SignIn.waitFor("the pins read again after saving") { loads >= 2 && manage.viewModel.loading.value == false }
        assertEquals(listOf("Manage apps", "", "Manage"), toolbarTexts(manage))
        removeNotepad()
        assertEquals(listOf("Manage apps", "Cancel", "Done"), toolbarTexts(manage))
        manage.binding.toolbar.findViewById<TextView>(R.id.left_action).performClick()
        SignIn.waitFor("the question") { dialog() != null }
        assertEquals(listOf("Discard the changes?", "OK", "Cancel"),
            dialog()!!.binding.let { listOf(it.contentTv, it.positiveTv, it.negativeTv) }.map { it.text.toString() })
        dialog()!!.binding.positiveTv.performClick()
        SignIn.waitFor("Notepad back, out of edit mode") { row(notepad) != null && manage.viewModel.loading.value == false }

        // Removed again, Back asks the same; Cancel keeps the screen and the change, OK leaves without saving.
        removeNotepad()
        manage.onBackPressed()
        SignIn.waitFor("the question") { dialog() != null }
        assertEquals("Discard the changes?", dialog()!!.binding.contentTv.text.toString())
        dialog()!!.binding.negativeTv.performClick()
        SignIn.waitFor("the question to close") { dialog() == null }
        assertFalse(manage.isFinishing || row(notepad) != null)
        manage.onBackPressed()
        SignIn.waitFor("the question") { dialog() != null }
        dialog()!!.binding.positiveTv.performClick()
        SignIn.waitFor("the screen to close") { manage.isFinishing }
        assertEquals(listOf(notepad.dappId, paint.dappId), opened.pc.pinned.toList())
    }

    /** The toolbar's title, left action and right action, as shown (a hidden action reads ""). */
    private fun toolbarTexts(manage: DeviceAppManageActivity) = listOf(R.id.text_view_8, R.id.left_action, R.id.right_action)
        .map { manage.binding.toolbar.findViewById<TextView>(it) }.map { if (it.isShown) it.text.toString() else "" }
}
