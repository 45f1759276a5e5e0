package app.allavio

import android.view.View
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.widget.dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/**
 * On the page of a PC another phone is using, taking it over (confirmed) clears the PC's
 * room, and the session then joins it.
 */
@RunWith(RobolectricTestRunner::class)
class AdvancedOptionsLoaderTest {
    @Test
    fun takingOverABusyPcClearsItsRoomThenJoins() {
        val opened = DevicePage.open(R.id.desktop_cover, "Studio PC")
        val busy = opened.pc
        opened.detail.findViewById<View>(R.id.desktop_cover).performClick()
        var confirm: MessageDialog? = null
        SignIn.waitFor("the take-over question") {
            confirm = opened.page.childFragmentManager.fragments.filterIsInstance<MessageDialog>().firstOrNull()
            confirm != null
        }
        confirm!!.binding.positiveTv.performClick()

        val screen = DevicePage.next(opened.detail, ScreenActivity::class.java)
        SignIn.waitFor("the session to connect") { screen.viewModel.getRemoteControl().connected.value == true }
        // The other phone was cleared out; this phone is the one in the PC's room now.
        val mine = StandInApi.state.clients.values.filter { it.userId == SignIn.userId() }.map { it.clientId }
        assertEquals(1, busy.participants.size)
        assertTrue(busy.participants.single().clientId in mine)
    }
}
