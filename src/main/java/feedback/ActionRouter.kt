/*
 * Dispatches one feedback action as a coroutine body. For "image" it stores a pick callback on the
 * session's holder and then opens a media picker. For "log" it starts a log upload on the IO
 * dispatcher. Any other action navigates to pageKey. The host's session must be the hybrid config,
 * and its callbackHolder must be a ScopeHolder, or the casts throw.
 */
package feedback

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import hybrid.HybridConfig as FeedbackSession
import app.mapping.ComponentContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionRouter(
    private val action: String,
    private val host: ComponentContainer,
    private val index: Int,
    private val pageKey: String?,
    private val paramsJson: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when {
            action == "image" -> {
                val session = host.session as FeedbackSession
                val onUploaded = AttachmentJsonBuilder(0, host, paramsJson)
                val notifier = Notifier(host, pageKey)
                val onEmpty = CommandRunnable(host, pageKey)
                val holder = session.callbackHolder as ScopeHolder
                // The callback is stored before either launcher runs so the picker result can
                // reach it. Mode 0 is the only mode CallbackAdapter accepts.
                holder.pickCallback = CallbackAdapter(onEmpty, host, onUploaded, notifier, 0)
                val activity = holder.activity
                // Without a photo picker, fall back to the generic content chooser.
                if (!ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(activity)) {
                    holder.contentLauncher.launch("*/*")
                    return
                }
                // index is 1-based here: index 1 picks the first launcher, and index 0 would be
                // out of range.
                holder.pickerLaunchers[index - 1].launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
            action == "log" -> {
                val logCallback = LogCallback(0, host, paramsJson)
                val holder = (host.session as FeedbackSession).callbackHolder as ScopeHolder
                holder.scope.launch(Dispatchers.IO, block = LogUploadTask(host, logCallback, Notifier(host, pageKey)))
            }
            // Catches every other action string, including unknown ones. With a null pageKey,
            // nothing happens.
            pageKey != null -> host.navigate(pageKey, host.buildParams("0"))
        }
    }
}
