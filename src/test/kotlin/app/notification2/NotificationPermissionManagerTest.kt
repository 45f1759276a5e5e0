package app.notification2

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import app.device.ObnoDexStatus
import com.ixsavo.app.ui.activity.AboutActivity
import com.ixsavo.app.ui.activity.LaunchActivity
import com.ixsavo.notification.dialog.OpenNotifyConfirmDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Notifications blocked: the prompt asks to allow them; a refusal starts the cooling-off period, in which the app asks no more. */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionManagerTest {
    @Test
    fun refusingThePromptStartsTheCoolingOffPeriod() {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app)
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().onLicenseResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val screen = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()
        val manager = NotificationPermissionManager()
        assertTrue(NotificationPermissionManager.isOutOfCoolingPeriod())

        manager.handleBlockPermissionGranted(screen)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<OpenNotifyConfirmDialog>().single()
        assertTrue(dialog.dialog!!.isShowing)
        val no = app.resources.getIdentifier("negative", "id", app.packageName)
        dialog.requireView().findViewById<View>(no).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(NotificationPermissionManager.isOutOfCoolingPeriod())

        manager.requestPermission(screen, ObnoDexStatus.REMOTE_CONTROL)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(screen).lastRequestedPermission)
        assertTrue(screen.supportFragmentManager.fragments.filterIsInstance<OpenNotifyConfirmDialog>().none { it.dialog?.isShowing == true })
    }
}
