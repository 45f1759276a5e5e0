/*
 * Fills the home assistance fragment's recent-session state with two DeviceItems and opens the
 * recent-connections sheet by a tap on the panel title. It then taps the first row and checks
 * three things: its ID and code land in the panel, and the sheet is gone. SignIn.idle follows each
 * action so that posted work finishes before the next check.
 */
package com.ixsavo.app.ui.dialog

import android.view.View
import app.devices.ui.DeviceItem
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragmentHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recent-connections sheet lists past IDs; picking one fills in its ID and code. */
@RunWith(RobolectricTestRunner::class)
class RecentConnectionsBottomSheetDialogTest {
    @Test
    fun pickingARecentConnectionFillsInItsIdAndCode() {
        SignIn.agreeLicence()
        val fragment = HomeAssistanceFragmentHost.open()
        fragment.viewModel.remoteSessionIdState.value = listOf(
            DeviceItem("111222333", "Office PC", "AAA111"),
            DeviceItem("444555666", "Home PC", "BBB222"),
        )
        SignIn.idle()

        fragment.binding.contentPanel.titleView.performClick()
        SignIn.idle()
        val sheet = fragment.findRecentConnectionsDialog()!!
        val list = sheet.contentBinding!!.deviceList
        assertEquals(2, list.adapter!!.itemCount)
        // Lay the list out at a phone's size, as the sheet's window would.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so without
        // the measure and layout above the assertion would fail; its message reports how many
        // children the list holds.
        val row = list.findViewHolderForAdapterPosition(0)
        assertNotNull("rows laid out: ${list.childCount}", row)
        row!!.itemView.performClick()
        SignIn.idle()

        assertEquals("111222333", fragment.binding.contentPanel.subtitleView.text.toString())
        assertEquals("AAA111", fragment.binding.contentPanel.edtVerificationCode.text.toString())
        assertEquals(null, fragment.findRecentConnectionsDialog())
    }
}
