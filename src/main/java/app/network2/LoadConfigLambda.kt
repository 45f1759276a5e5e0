/*
 * Uploads a cache snapshot by wrapping it in PlanJsonBody and sending it with uploadRequest, using
 * the given client and params; the scope argument is unused.
 */
package app.network2

import app.network3.UploadClient
import app.network3.UploadParams
import app.network3.uploadRequest
import app.pelrarix.model.CacheSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class LoadConfigLambda(
    private val client: UploadClient,
    private val params: UploadParams,
    private val snapshot: CacheSnapshot
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        val body = PlanJsonBody(snapshot)
        return uploadRequest(params, body, client)
    }
}
