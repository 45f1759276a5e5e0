/*
 * Handles bridge calls whose parameters arrive as a JSON string, with the branch fixed by the type
 * given at construction. Type 0 downloads an attachment, 1 reacts to page events, 2 returns the
 * session's extra info, 3 starts a file action, 4 closes the activity, and any other value opens a
 * native page chooser. Each branch checks its arguments synchronously and returns an ActionResult.
 * Longer work is launched on the coordinator's coroutine scope and reports back through callbacks
 * named in the arguments. JSONObject.getString throws JSONException when a key is missing.
 */
package feedback

import android.Manifest
import android.os.Build
import app.analytics.FileUploadErrorEvent
import app.font.ActivityHolder
import hybrid.HybridConfig as FeedbackSession
import app.mapping.ComponentContainer
import app.ui3.gone
import app.ui3.invisible
import app.ui3.visible
import com.ixsavo.feedback.ui.activity.FeedbackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class BridgeCallHandler(
    private val host: ComponentContainer,
    private val type: Int
) : ((Any?) -> Any?) {

    override fun invoke(params: Any?): Any? {

        when(type){
            0 ->{
                val args = JSONObject(params as String)

                // getString requires the key, and ifBlank turns an empty or whitespace value into
                // null so the elvis returns INVALID_PARAMS; for example, "file_name": "  " is
                // rejected.
                val fileUrl = args.getString("file_url").ifBlank { null } ?: return ActionResult.INVALID_PARAMS
                val fileName = args.getString("file_name").ifBlank { null } ?: return ActionResult.INVALID_PARAMS
                val successCallback = args.getString("on_success").ifBlank { null } ?: return ActionResult.INVALID_PARAMS
                val errorCallback = args.getString("on_error").ifBlank { null } ?: return ActionResult.INVALID_PARAMS

                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
                    // no permission request or download is made on this path
                    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }else{
                    val coordinator = (host.session as FeedbackSession).coordinator as FeedbackCoordinator

                    // Dispatchers.IO is used because download performs blocking network and stream
                    // I/O; the downloader itself moves its callbacks to the main dispatcher.
                    coordinator.scope.launch(Dispatchers.IO){
                        AttachmentDownloader(
                            fileName,
                            fileUrl,
                            host,
                            onSuccess = {
                                ComponentContainer.invokeCallback(host, successCallback, "File saved to Download directory!")
                            },
                            onError = {
                                ComponentContainer.invokeCallback(host, errorCallback, "Download attachment failure")
                            }
                        ).download()
                    }
                }

                // HANDLED is returned before the download finishes, so the page learns the outcome
                // only through the success or error callback.
                return ActionResult.HANDLED
            }
            1 ->{
                val args = JSONObject(params as String)
                val event = args.getString("event")
                // event_params is read with getString even for events that never use it, so a call
                // without it throws before any event is handled.
                val eventParams = args.getString("event_params")

                val holder = (host.session as FeedbackSession).activityHolder as ActivityHolder

                if(event == "page_load_success"){
                    val fbActivity = holder.activity as FeedbackActivity
                    fbActivity.binding.progressBar.gone()
                    fbActivity.binding.webView.visible()
                    fbActivity.binding.reloadView.invisible()
                }

                if(event == "feedback_success"){
                    val coordinator = (host.session as FeedbackSession).coordinator as FeedbackCoordinator
                    // No dispatcher is given, so the parse runs in the scope's own context. It
                    // stores the feedback id on the error event and may submit that event.
                    coordinator.scope.launch {
                        FeedbackIdParser(eventParams, host).parse()
                    }
                }

                // Unrecognised events are still reported as HANDLED.
                return ActionResult.HANDLED
            }
            2 ->{
                val args = JSONObject(params as String)
                val callback = args.getString("on_success").ifBlank { null } ?: return ActionResult.INVALID_PARAMS
                val extra = (host.session as FeedbackSession).extraInfo as LinkedHashMap<*, *>
                // Every key gets the Fb-Extra-Info- prefix, so an entry with key uid is sent as
                // "Fb-Extra-Info-uid" inside the JSON string passed to the callback.
                ComponentContainer.invokeCallback(host, callback, JSONObject(extra.mapKeys { "Fb-Extra-Info-${it.key}" }).toString())
                return ActionResult.HANDLED
            }
            3->{
                val args = JSONObject(params as String)
                val type = args.getString("type")
                // limit defaults to 1 when absent. optString returns an empty string for a missing
                // on_error, which ifBlank turns into null, so the error callback is optional.
                val limit = args.optInt("limit", 1)
                val successCallback = args.getString("on_success").ifBlank { null } ?: return ActionResult.INVALID_PARAMS
                val errorCallback = args.optString("on_error").ifBlank { null }

                // For log uploads the shared error event is reset first, so FeedbackIdParser
                // submits it only if message text is added after this reset.
                if(type == "log"){
                    val errorEvent = host.errorEvent as FileUploadErrorEvent
                    errorEvent.feedbackId = ""
                    errorEvent.message = StringBuilder()
                }

                val coordinator = (host.session as FeedbackSession).coordinator as FeedbackCoordinator
                coordinator.scope.launch {
                    ActionRouter(type, host, limit, errorCallback, successCallback).invoke(this)
                }

                return ActionResult.HANDLED
            }
            4 ->{
                // Here a JSONException is caught and INVALID_PARAMS returned, while the other types
                // let it reach the caller.
                try {
                    val args = JSONObject(params as String)
                    val successCallback = args.getString("on_success").ifBlank { null } ?: return ActionResult.INVALID_PARAMS
                    val errorCallback = args.optString("on_error").ifBlank { null }

                    val coordinator = (host.session as FeedbackSession).coordinator as FeedbackCoordinator
                    // The close runs on Dispatchers.IO, and as in the other branches, HANDLED is
                    // returned without waiting for it.
                    coordinator.scope.launch(Dispatchers.IO) {
                        ActivityCloser(host, successCallback, errorCallback).close()
                    }
                }catch (e: JSONException){
                    return ActionResult.INVALID_PARAMS
                }

                return ActionResult.HANDLED
            }
            else ->{
                val args = JSONObject(params as String)
                val nativePageKey = args.getString("native_page_key").ifBlank { null } ?: return ActionResult.INVALID_PARAMS
                // feedback_parameters and on_cancel are optional, defaulting to "{}" and null. The
                // page key, on_chosen and on_not_implemented must be present and non-blank.
                val feedbackParameters = args.optString("feedback_parameters", "{}")
                val onChosenCallback = args.getString("on_chosen").ifBlank { null } ?: return ActionResult.INVALID_PARAMS
                val onCancelCallback = args.optString("on_cancel").ifBlank { null }
                val onNotImplCallback = args.getString("on_not_implemented").ifBlank { null } ?: return ActionResult.INVALID_PARAMS

                val coordinator = (host.session as FeedbackSession).coordinator as FeedbackCoordinator
                coordinator.scope.launch {
                    NativePageChooser(
                        host,
                        onChosenCallback,
                        onCancelCallback,
                        onNotImplCallback,
                        nativePageKey,
                        feedbackParameters
                    ).choose()
                }

                return ActionResult.HANDLED
            }
        }
    }
}
