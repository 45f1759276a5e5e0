/*
 * Sends a CloudRequest for the activity's device with the JSON body updateType 2, and loads it on
 * the IO dispatcher.
 */
package app.allavio

import api.CloudRequest
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TriggerUpdatePresenter.sendUpdateType() {
    val deviceId = this.activityViewModel.deviceId
    val json = JSONObject()
    json.put("updateType", 2)
    val request = CloudRequest(deviceId, json)
    // The call suspends until the load finishes, and its result is not returned.
    withContext(Dispatchers.IO) { ResultLoader(request).load() }
}
