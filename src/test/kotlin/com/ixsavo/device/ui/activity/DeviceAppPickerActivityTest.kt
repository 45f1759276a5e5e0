package com.ixsavo.device.ui.activity

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.device.SelvaLorViewModel
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * On a PC's page, the "Add app" tile after the pinned apps opens the PC's app list; picking
 * an app there marks its row, and saving pins it on the server after the ones already pinned; the PC's page then
 * shows it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceAppPickerActivityTest {
    @Test
    fun theAddAppTileOpensThePickerAndSavingPinsThePickedApp() {
        val opened = DevicePage.open(R.id.desktop_cover)
        val pc = opened.pc
        // Notepad and Paint are pinned; Calculator is not.
        val (notepad, paint, calculator) = pc.apps
        SignIn.waitFor("the add tile") { DevicePage.row(opened.detail, "Add app", R.id.recyclerView) != null }
        DevicePage.row(opened.detail, "Add app", R.id.recyclerView)!!.performClick()

        val picker = DevicePage.next(opened.detail, DeviceAppPickerActivity::class.java)
        val model = ViewModelProvider(picker)[SelvaLorViewModel::class.java]
        // Its bar has no back icon: Cancel is the way out.
        val cancel = picker.binding.toolbar.findViewById<TextView>(R.id.left_action)
        assertTrue(cancel.isShown && cancel.text.toString() == "Cancel")
        SignIn.waitFor("the app lists", { "apps=${model.selvaLor.value} pinned=${model.checkedLazy.value.value}" }) {
            model.selvaLor.value?.size == 3 && model.checkedLazy.value.value?.size == 2
        }
        val list = picker.binding.deviceAppList
        SignIn.waitFor("the rows", { "list=${list.width}x${list.height} items=${list.adapter?.itemCount} children=${list.childCount}" }) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            DevicePage.row(picker, calculator.name, list.id) != null
        }
        DevicePage.row(picker, calculator.name, list.id)!!.performClick()
        SignIn.idle()
        assertEquals(1, model.positionsData.value!!.size())
        // The tapped row shows its check mark.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        assertTrue(DevicePage.row(picker, calculator.name, list.id)!!.findViewById<android.view.View>(R.id.view_by_id).isSelected)

        picker.binding.toolbar.findViewById<TextView>(R.id.right_action).performClick()
        SignIn.waitFor("the pins to be saved", { "pinned=${pc.pinned}" }) { pc.pinned.size == 3 && picker.isFinishing }
        assertEquals(listOf(notepad.dappId, paint.dappId, calculator.dappId), pc.pinned.toList())

        // Back on the PC's page, the new pin shows after the two already there.
        DevicePage.back(picker, opened.detail)
        SignIn.waitFor("the new pin on the PC's page") { DevicePage.row(opened.detail, calculator.name, R.id.recyclerView) != null }
        assertTrue(listOf(notepad, paint).all { DevicePage.row(opened.detail, it.name, R.id.recyclerView) != null })
    }
}
