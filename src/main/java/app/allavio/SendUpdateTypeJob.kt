package app.allavio

import api.CloudRequest
import com.google.android.gms.internal.measurement.E1_2
import org.json.JSONObject

suspend fun TriggerUpdatePresenter.sendUpdateType() {
    val deviceId = this.activityViewModel.deviceId
    val json = JSONObject()
    // The request body is {"updateType":2}, sent for the activity's device id.
    json.put("updateType", 2)
    val request = CloudRequest(deviceId, json)
    E1_2.O(PostRequestJob(request, null))
}
