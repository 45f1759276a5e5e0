/*
 * Drains a channel of (count, URI) pairs as a flow and passes each pair to an
 * UploadResultCollector. Every pair shares one map, counter, error event and pair of callbacks, so
 * the results of all uploads in the batch build up in one place.
 */
package feedback

import android.net.Uri
import app.analytics.FileUploadErrorEvent
import app.mapping.ComponentContainer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.receiveAsFlow

class UploadFlowStarter(
    private val flowSource: ReceiveChannel<Pair<Int, Uri>>,
    private val host: ComponentContainer,
    private val uploadedMap: LinkedHashMap<Uri, Boolean>,
    private val logger: FileUploadErrorEvent,
    private val pendingCounter: Ref.IntRef,
    private val uriList: List<Uri>,
    private val callback: AttachmentJsonBuilder,
    private val finisher: Notifier
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val collector = UploadResultCollector(host, uploadedMap, logger, pendingCounter, uriList, callback, finisher)
        // Collection suspends until the channel is closed or this coroutine is cancelled.
        flowSource.receiveAsFlow().collect(collector)
    }
}
