package app.notification2

import android.app.NotificationManager
import android.view.View
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.device.CloudPcPage
import com.ixsavo.notification.dialog.OpenNotifyConfirmDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.StandInApi
import standin.api.addCloudPc

/**
 * With notifications blocked, a cloud PC waiting in the boot queue opens its page with the
 * app's prompt to allow them; a refusal starts the cooling-off period, in which the page asks no
 * more.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionManagerTest {
    @Test
    fun aQueuedCloudPcPromptsOnceAndARefusalStartsTheCoolingOffPeriod() {
        val app = RuntimeEnvironment.getApplication()
        SignIn.signIn()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // The server keeps the user's cloud PC in its boot queue.
        StandInApi.state.addCloudPc(SignIn.userId(), 7).cloud!!.status = "QUEUE"

        val first = CloudPcPage.open()
        fun prompt(page: CloudPcPage.Opened) =
            page.activity.supportFragmentManager.fragments.filterIsInstance<OpenNotifyConfirmDialog>().lastOrNull { it.dialog?.isShowing == true }
        SignIn.waitFor("the prompt", { first.activity.supportFragmentManager.fragments }) { prompt(first) != null }
        assertNull(shadowOf(first.activity).lastRequestedPermission)
        val no = app.resources.getIdentifier("negative", "id", app.packageName)
        prompt(first)!!.requireView().findViewById<View>(no).performClick()
        SignIn.idle()
        assertFalse(NotificationPermissionManager.isOutOfCoolingPeriod())
        first.activity.finish()
        SignIn.idle()

        val again = CloudPcPage.open()
        SignIn.idle()
        assertNull(prompt(again))
        assertTrue(again.activity.supportFragmentManager.fragments.none { it is OpenNotifyConfirmDialog })
    }
}
