package com.ixsavo.device.ui.activity

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.ComposeTree
import com.ixsavo.app.ui.activity.DevicePage
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.api.StandInApi

/**
 * From the home list's devices button to the management list, the user taps a PC's row
 * and renames it (the info page, the server and the list take the new name), then opens
 * another PC and deletes it after confirming (the server unbinds it and it leaves the list).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceManageDetailActivityTest {
    @Test
    fun renameOnePcThenDeleteAnother() {
        val (list, pcs) = DevicePage.manageList()
        manage = list
        val (office, laptop) = pcs

        val info = open("Laptop")
        val page = info.window.decorView
        ComposeTree.click(page, info.getString(R.string.device_manage_detail_name))
        fun field() = ComposeTree.nodes(page).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        ComposeTree.waitFor("the rename page", { ComposeTree.shown(page) }) { field() != null }
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Study PC"))
        ComposeTree.waitFor("the typed name", { ComposeTree.shown(page) }) {
            field()?.config?.getOrNull(SemanticsProperties.EditableText)?.text == "Study PC"
        }
        ComposeTree.click(page, info.getString(R.string.device_edit_name_save))
        ComposeTree.waitFor("the new name on the info page", { "${laptop.alias} ${ComposeTree.shown(page)}" }) {
            laptop.alias == "Study PC" && field() == null && "Study PC" in ComposeTree.shown(page)
        }
        DevicePage.back(info, manage)
        SignIn.waitFor("the new name in the list") { DevicePage.row(manage, "Study PC") != null }

        val other = open("Office PC")
        ComposeTree.click(other.window.decorView, other.getString(R.string.device_manage_detail_delete))
        ComposeTree.waitFor("the confirm dialog", { ComposeTree.shown(other.window.decorView) }) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ComposeTree.click(ShadowDialog.getLatestDialog().window!!.decorView, other.getString(R.string.ensure))
        ComposeTree.waitFor("the page to close", { "${StandInApi.state.devices.keys}" }) { other.isFinishing }
        DevicePage.back(other, manage)
        SignIn.waitFor("Office PC to leave the list") { DevicePage.row(manage, "Office PC") == null }
        assertFalse(StandInApi.state.devices.containsKey(office.deviceId))
    }

    private lateinit var manage: DeviceManageActivity

    /** Taps the row named [alias] in the management list; its info page, once it shows the name. */
    private fun open(alias: String): DeviceManageDetailActivity {
        DevicePage.row(manage, alias)!!.performClick()
        val info = DevicePage.next(manage, DeviceManageDetailActivity::class.java)
        val page: View = info.window.decorView
        ComposeTree.waitFor("$alias's info page", { ComposeTree.shown(page) }) { alias in ComposeTree.shown(page) }
        return info
    }
}
