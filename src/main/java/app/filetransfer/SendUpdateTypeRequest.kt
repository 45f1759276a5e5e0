package app.filetransfer

import api.CloudRequest
import app.allavio.ResultLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Asks the server to update the PC client of [deviceId] (body `updateType` = 1), the request the
 * update presenter sends too. The file-transfer page sends it after cancelling the device's tasks.
 */
class SendUpdateTypeRequest(private val deviceId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val body = JSONObject().apply {
            put("updateType", 1)
        }
        withContext(Dispatchers.IO) { ResultLoader(CloudRequest(deviceId, body)).load() }
    }
}
