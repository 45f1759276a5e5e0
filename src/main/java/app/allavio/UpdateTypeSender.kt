package app.allavio

import api.CloudRequest
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a request with `updateType` set to 1 for the device of the presenter's view model.
 */
internal suspend fun sendUpdateType(presenter: TriggerUpdatePresenter) {
    val allavioStateHolder = presenter.activityViewModel.deviceId
    // The body holds only updateType = 1; the device id travels separately in the CloudRequest.
    val allavioModel = JSONObject().apply {
        put("updateType", 1)
    }
    val cloudRequest = CloudRequest(allavioStateHolder, allavioModel)
    withContext(Dispatchers.IO) { ResultLoader(cloudRequest).load() }
}
