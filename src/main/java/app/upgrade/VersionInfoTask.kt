package app.upgrade

import app.network.request.VariantApiRequest
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.network3.execute
import app.stacktrace.Logger2
import app.util2.BuildConstants
import json.JsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import upgrade.NewVersionPopupRespSerializer

/**
 * Fetches the new-version popups: [variant] is the VariantApiRequest variant (2, the popups-info
 * route) and the source_version header carries [sourceVersion], or the running version when none is
 * given (the home screen passes none). The result is the
 * "popups" list; a failed call, an error status or an unreadable body give an empty list.
 */
class VersionInfoTask(private val variant: Int, private val sourceVersion: String?) {

    suspend operator fun invoke(): List<Any?> = withContext(Dispatchers.IO) {
        val response = VariantApiRequest(sourceVersion ?: BuildConstants.versionName(), variant).execute()
        if (response == null || HttpResponseUtils.isError(response)) return@withContext emptyList()
        val source = response.body?.source() ?: return@withContext emptyList()
        try {
            if (source.exhausted()) return@withContext emptyList()
            val parsed = JsonHolder.json.decodeFromBufferedSource(
                SuccessResponse.serializer(NewVersionPopupRespSerializer).nullable,
                source
            )
            parsed?.data?.popup ?: emptyList()
        } catch (e: Exception) {
            Logger2.d("JsonIO", e.message ?: "", e)
            emptyList()
        }
    }
}
