/*
 * Reads a saved SnapshotWrapper from a JSON file and uploads its snapshot through
 * LoadConfigLambda. It then submits a request pairing the wrapper's plan with the returned URL via
 * SubmitRequestLambda, and returns that call's result. A missing file, empty or unreadable JSON,
 * or an upload result other than UrlSuccessResponse ends the chain with null.
 */
package app.network2

import api.request.ApiRequest
import app.io.UTF8_BOM
import app.io.utf8BomSize
import app.network3.EndpointRequest
import json.JsonHolder
import app.network3.ApiResponse
import app.network3.UploadClient
import app.network3.UploadParams
import app.network3.UrlSuccessResponse
import app.stacktrace.Logger2
import app.pelrarix.model.SnapshotWrapper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import okio.buffer
import okio.source

class ReadJsonFileLambda(private val file: File, private val client: UploadClient, private val params: UploadParams) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        if (!file.exists()) return null
        val wrapper = file.source().buffer().use { source ->
            // Skip a leading UTF-8 byte order mark.
            if (source.rangeEquals(0L, UTF8_BOM)) {
                source.skip(utf8BomSize)
            }
            // A file holding nothing, or only a BOM, counts as exhausted and gives null; decode
            // errors are logged and also give null.
            try {
                if (source.exhausted()) {
                    null
                } else {
                    JsonHolder.json.decodeFromBufferedSource(SnapshotWrapper.serializer().nullable, source)
                }
            } catch (exception: Exception) {
                Logger2.d("JsonIO", exception.message.orEmpty(), exception)
                null
            }
        } ?: return null
        // The file is already closed by use at this point. Cancellation is checked before each
        // network step, so a cancelled parent stops early.
        scope.coroutineContext.ensureActive()
        val uploadResult = coroutineScope(LoadConfigLambda(client, params, wrapper.snapshot)) as ApiResponse?
        if (uploadResult !is UrlSuccessResponse) {
            return null
        }
        scope.coroutineContext.ensureActive()
        val request = ApiRequest(EndpointRequest(wrapper.plan, uploadResult.url))
        return coroutineScope(SubmitRequestLambda(request))
    }
}
