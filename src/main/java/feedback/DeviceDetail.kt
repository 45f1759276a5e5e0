package feedback

import android.net.Uri
import app.analytics.FileUploadErrorEvent
import app.mapping.ComponentContainer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Uploads the picked files one after another. Each file goes out as (total count, uri); the
 * uploaded map starts with every file false, and the page hears of each success through
 * [onUploaded] and of each failure through [notifier].
 */
class DeviceDetail(
    private val uriList: List<Uri>,
    private val host: ComponentContainer,
    private val onUploaded: AttachmentJsonBuilder,
    private val notifier: Notifier
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val logger = host.errorEvent as FileUploadErrorEvent
        val uploadedMap = LinkedHashMap<Uri, Boolean>()
        uriList.forEach { uploadedMap[it] = false }
        val pendingCounter = Ref.IntRef()
        val channel = Channel<Pair<Int, Uri>>(Channel.UNLIMITED)
        uriList.forEach { channel.send(uriList.size to it) }
        channel.close()
        UploadFlowStarter(channel, host, uploadedMap, logger, pendingCounter, uriList, onUploaded, notifier).invoke(scope)
    }
}
