package app.notification2

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.view.View
import app.prefs.AppPreferences
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.device.CloudPcPage
import com.ixsavo.notification.dialog.OpenNotifyConfirmDialog
import org.junit.Assert.assertEquals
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
 * With notifications off, a cloud PC waiting in the boot queue first has the system ask for them;
 * once refused there (blocked for good), its page shows the app's prompt to allow them; a refusal
 * starts the cooling-off period, in which the page asks no more.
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

        fun prompt(page: CloudPcPage.Opened) =
            page.activity.supportFragmentManager.fragments.filterIsInstance<OpenNotifyConfirmDialog>().lastOrNull { it.dialog?.isShowing == true }
        // Never asked before: the system's request, not the app's prompt. The user refuses it.
        val never = CloudPcPage.open()
        SignIn.waitFor("the system's request") { shadowOf(never.activity).lastRequestedPermission != null }
        val request = shadowOf(never.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertNull(prompt(never))
        never.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        SignIn.idle()
        assertFalse(NotificationPermissionManager.isOutOfCoolingPeriod())
        never.activity.finish()
        SignIn.idle()
        // Past the cooling-off that refusal started, the page asks again.
        AppPreferences.mmkv.putLong("key_reject_permission_timestamp", System.currentTimeMillis() - 15 * 86_400_000L)

        val first = CloudPcPage.open()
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
