package app.roomservice

import app.sync.RoomServicePlugin
import com.ixsavo.account.ui.activity.SignIn
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager
import standin.api.StandInApi
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream

/**
 * Signed in, the push room is open; the server's trigger_upload_log push uploads a zip of
 * the day's log to the host the API hands out, holding the lines the app logged, and then tells the
 * server that the logs of the push's collect id are uploaded; each push with its own id.
 */
@RunWith(RobolectricTestRunner::class)
class RoomServiceManagerTest {
    @Test
    fun anUploadLogPushUploadsTheDaysLogLines() {
        SignIn.signIn()
        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).roomService
        SignIn.waitFor("the push room", { rooms.roomState.roomHandle.get() }) { rooms.roomState.roomHandle.get() != 0L }
        // The server's pushes reach the app through its push room.
        StandInApi.onPush { _, message -> rooms.roomState.onControlledPush(message) }
        com.tencent.mars.xlog.Log.i("LogCheck", "a line logged before the upload")

        StandInApi.state.push(SignIn.userId(), "trigger_upload_log", buildJsonObject { put("collect_id", "c-7"); put("device_id", "d-1") })
        SignIn.waitFor("the uploaded zip") { StandInApi.uploads.file("f1") != null }
        SignIn.waitFor("the upload reported", { StandInApi.state.uploadedLogs }) { StandInApi.state.uploadedLogs.isNotEmpty() }
        assertEquals(listOf("c-7"), StandInApi.state.uploadedLogs.toList())
        StandInApi.state.push(SignIn.userId(), "trigger_upload_log", buildJsonObject { put("collect_id", "c-8"); put("device_id", "d-1") })
        SignIn.waitFor("the second upload reported", { StandInApi.state.uploadedLogs }) { StandInApi.state.uploadedLogs.size == 2 }
        assertEquals(listOf("c-7", "c-8"), StandInApi.state.uploadedLogs.toList())

        val entries = HashMap<String, String>()
        ZipInputStream(ByteArrayInputStream(StandInApi.uploads.file("f1")!!)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                entries[entry.name] = String(zip.readBytes(), Charsets.UTF_8)
            }
        }
        assertTrue(entries.keys.toString(), entries.keys.any { it.endsWith("_slice.xlog") })
        assertTrue(entries.values.any { it.contains("LogCheck a line logged before the upload") })
    }
}
