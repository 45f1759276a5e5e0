package api

import app.filetransfer.SendUpdateTypeRequest
import com.ixsavo.account.ui.activity.SignIn
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/**
 * Job 16: accepting the update of the PC's client (the file-transfer page's update prompt runs
 * SendUpdateTypeRequest) posts the release trigger for that PC with type 1 and the extra values.
 */
@RunWith(RobolectricTestRunner::class)
class CloudRequestTest {
    @Test
    fun updatePromptTriggersTheClientUpdate() {
        SignIn.signIn()
        val pc = StandInApi.state.bindPc(SignIn.userId(), "Office PC")

        runBlocking { SendUpdateTypeRequest(pc.deviceId)(this) }

        val sent = StandInApi.state.events.single { (it["event"] as? JsonPrimitive)?.contentOrNull == "client_update" }
        assertEquals(pc.deviceId, (sent["device_id"] as JsonPrimitive).contentOrNull)
        val body = sent["request"] as JsonObject
        assertEquals(1, (body["type"] as JsonPrimitive).intOrNull)
        assertEquals(1, JSONObject((body["extra"] as JsonPrimitive).content).getInt("updateType"))
    }
}
