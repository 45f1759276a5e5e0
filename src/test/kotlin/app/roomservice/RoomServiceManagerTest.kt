package app.roomservice

import android.os.Looper
import app.auth.AuthResultTask
import app.auth.OAuthLoginViewModel
import app.login.LoginSucceeded
import app.signin.ServerClientIdReader
import app.sync.RoomServicePlugin
import auth.LoginToken
import com.ixsavo.app.ui.activity.LaunchActivity
import device.service.DeviceIdSyncLambda
import kotlinx.coroutines.runBlocking
import login.InfoEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.PluginManager

/** Logging in opens the push room; a trigger_upload_log push then uploads a zip of the logs to the host the API hands out. */
@RunWith(RobolectricTestRunner::class)
class RoomServiceManagerTest {
    @Test
    fun loginOpensThePushRoomAndAnUploadLogPushUploadsTheLogs() {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app)
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().onLicenseResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        // What the login screen does: sync the device id, then sign in with the Google id token.
        assertNotNull(runBlocking { DeviceIdSyncLambda().invoke() })
        val login = OAuthLoginViewModel()
        runBlocking { AuthResultTask(InfoEvent(ServerClientIdReader(app), LoginToken("google-id-token-1")), login).run() }
        assertEquals(LoginSucceeded, login.loginState.value)

        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).roomService
        waitFor { rooms.roomState.roomHandle.get() != 0L }
        assertNotEquals(0L, rooms.roomState.roomHandle.get())

        rooms.onControlledPush("""{"type":"trigger_upload_log","data":{"collect_id":"c-7","device_id":"d-1"}}""")
        waitFor { standin.api.StandInApi.uploads.file("f1") != null }
        val zip = standin.api.StandInApi.uploads.file("f1")!!
        assertEquals("PK", String(zip, 0, 2))
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }
}
