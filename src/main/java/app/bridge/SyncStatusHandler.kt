/*
 * Serves the "syncClientStatus" bridge call. A "paymentSuccess" status publishes the caller's env
 * string to a shared flow that collectors read through sharedEvents, and any other status is
 * logged and answered with an error result.
 */
package app.bridge

import app.dispatch2.HashUtil
import app.stacktrace.Logger2
import app.ui3.JsonUtils
import com.tencent.mars.xlog.Log
import app.bridge.api.BridgeMethod as BridgeHandler
import app.jsapi.FailureResult as ErrorResult
import app.jsapi.SuccessResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject

// handle paymentSuccess event
object SyncStatusHandler : BridgeHandler {
    override val methodName: String
        get() = "syncClientStatus"

    /**
     * There is no replay or buffer, so emit suspends until every current collector takes the
     * value, and the value is dropped when there is no collector.
     */
    val events = MutableSharedFlow<String>()
    val sharedEvents = events.asSharedFlow()


    suspend fun handle(env: String, data: JSONObject): Any {
        val status = JsonUtils.getString(data, "status")
        if (status == "paymentSuccess") {
            events.emit(env)
        } else {
            Log.w(
                HashUtil.join("[", Logger2.tagPrefix, "][SyncStatusHandler]"),
                "cannot handle sync status: $data"
            )
            return ErrorResult(3)
        }
        return SuccessResult()
    }
}
