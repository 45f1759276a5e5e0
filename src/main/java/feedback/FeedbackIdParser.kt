/*
 * Extracts feedback_id from an event's JSON parameters into the shared error event, then submits
 * that event if its message is non-blank. The finally runs the submit check even when parsing
 * fails, and the parse error itself is only debug-printed.
 */
package feedback

import app.analytics.EventLogger
import app.analytics.FileUploadErrorEvent
import app.mapping.ComponentContainer
import org.json.JSONObject

class FeedbackIdParser(private val params: String,private val host: ComponentContainer) {

    suspend fun parse(){
        try {
            val feedbackId = JSONObject(params).getString("feedback_id")
            (host.errorEvent as FileUploadErrorEvent).feedbackId = feedbackId
        }catch (t: Exception){
            val errorMsg = "Parse feedback id error: $t"
            FBDebugUtils.debugPrint(errorMsg)
        }finally {
            if((host.errorEvent as FileUploadErrorEvent).message.isNotBlank()){
                EventLogger.submit(host.errorEvent as FileUploadErrorEvent)
            }
        }
    }

}
