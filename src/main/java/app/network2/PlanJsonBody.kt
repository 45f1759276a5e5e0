/*
 * Sends a CacheSnapshot as a UTF-8 JSON request body, encoding it straight into OkHttp's sink
 * instead of building a string first.
 */
package app.network2

import app.stacktrace.Logger2 as Logger
import app.pelrarix.model.CacheSnapshot
import json.JsonHolder
import kotlinx.serialization.json.okio.encodeToBufferedSink
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class PlanJsonBody (private val planData: CacheSnapshot) : RequestBody() {
    override fun contentType(): MediaType {
        return "application/json; charset=utf-8".toMediaType()
    }
    override fun writeTo(sink: BufferedSink) {
        try {
            JsonHolder.json.encodeToBufferedSink(CacheSnapshot.serializer(), planData, sink)
            // Flushing pushes any buffered bytes out before OkHttp continues with the request.
            sink.flush()
        } catch (it: Exception) {
            // The error is logged with the snapshot's class name and rethrown, so the request
            // fails.
            Logger.d("JsonIO", planData::class.simpleName ?: "", it)
            throw it
        }
    }
}
