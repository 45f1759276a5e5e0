/*
 * Takes each emitted pair, keeping the first value as totalCount and the second as the URI. It
 * binds a success handler and an error handler to that URI, then asks FeedbackUploader to upload
 * the file using the web view's context and the options loader's client config.
 */
package feedback

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import app.analytics.FileUploadErrorEvent
import app.mapping.ComponentContainer
import app.media.fetch.FeedbackUploader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class UploadResultCollector(
    private val host: ComponentContainer,
    private val uploadedMap: LinkedHashMap<Uri, Boolean>,
    private val logger: FileUploadErrorEvent,
    private val pendingCounter: Ref.IntRef,
    private val uriList: List<Uri>,
    private val callback: AttachmentJsonBuilder,
    private val finisher: Notifier
) : FlowCollector<Pair<Int, Uri>> {

    override suspend fun emit(value: Pair<Int, Uri>) {
        val totalCount = value.first
        val uri = value.second
        // host.webView must be a WebView, or this cast throws.
        val context: Context = (host.webView as WebView).context
        val successHandler = UploadSuccessHandler(
            uploadedMap, uri, logger, pendingCounter, uriList, callback, totalCount
        )
        val errorHandler = UploadFileHandler(
            logger, uri, pendingCounter, uriList, uploadedMap, finisher, totalCount
        )
        // Both handlers get the same map, counter and error event, so each upload's result is
        // visible to the handlers that run later.
        FeedbackUploader.uploadFile(context, uri, (host.advancedOptionsLoader as OptionsLoader).clientConfig, successHandler, errorHandler)
    }
}
