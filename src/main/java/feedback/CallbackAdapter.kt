/*
 * Receives a picker result in mode 0. An empty selection runs the command; a non-empty list starts
 * uploading the chosen URIs on the IO dispatcher in the holder's scope. The untyped holders are
 * cast by position: holderA to the host, holderB to the attachment builder and holderC to the
 * notifier.
 */
package feedback

import android.net.Uri
import hybrid.HybridConfig as FeedbackSession
import app.mapping.ComponentContainer
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallbackAdapter(
    private val delegate: Function<*>,
    private val holderA: Any?,
    private val holderB: Any?,
    private val holderC: Any?,
    private val mode: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val uriList = p1 as List<Uri>
                if (uriList.isEmpty()) {
                    (delegate as CommandRunnable).invoke()
                } else {
                    val notifier = holderC as Notifier
                    val onUploaded = holderB as AttachmentJsonBuilder
                    val host = holderA as ComponentContainer
                    val holder = (host.session as FeedbackSession).callbackHolder as ScopeHolder
                    holder.scope.launch(
                        Dispatchers.IO,
                        block = DeviceDetail(uriList, host, onUploaded, notifier)
                    )
                }
                // Both branches return Unit at once, because the upload runs in the background and
                // is not awaited here.
                Unit
            }
            else -> throw IllegalArgumentException("CallbackAdapter mode $mode")
        }
    }
}
