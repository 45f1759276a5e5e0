package app.media.fetch

import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Uploads [stream] to FP on the IO dispatcher and passes the result to [callback]. */
internal class FPUploadFlowLambda(
    private val callback: (suspend (FPResult) -> Unit)?,
    private val stream: InputStream,
    private val config: FPConfig,
    private val compress: Boolean
) {
    suspend operator fun invoke() {
        // The blocking upload runs on the IO dispatcher, and callback runs afterwards in the
        // caller's context.
        val result = withContext(Dispatchers.IO) {
            FPUploadLambda(stream, config, compress)(this)
        }
        callback?.invoke(result)
    }
}
