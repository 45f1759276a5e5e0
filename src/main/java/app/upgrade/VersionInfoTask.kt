package app.upgrade

import app.network.request.VariantApiRequest
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.network3.execute
import app.stacktrace.Logger2
import app.util2.BuildConstants
import app.version.Unchanging
import app.version.VersionStore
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
 * "popups" list; a failed call, an error status or an unreadable body give an empty list. The pages
 * show once per version: on a launch of the version that ran last time (VersionStore.currentVersion,
 * from the new-version dialog's store), or once the pages of this version were shown (its
 * showFeatureVersion), nothing is asked and the list is empty.
 */
class VersionInfoTask(private val variant: Int, private val sourceVersion: String?) {

    suspend operator fun invoke(): List<Any?> = withContext(Dispatchers.IO) {
        if (VersionStore.currentVersion is Unchanging || VersionStore.prefs.getText("showFeatureVersion", null) == BuildConstants.versionName()) return@withContext emptyList()
        val response = VariantApiRequest(sourceVersion ?: BuildConstants.versionName(), variant).execute()
        if (response != null && HttpResponseUtils.isError(response)) response.body?.close()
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
        } finally { response.close() }
    }
}
