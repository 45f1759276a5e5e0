package upgrade

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.BuildConstants
import app.model2.UpgradeInfo
import app.network.request.VariantApiRequest
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
/** Fetches the update info for the current version. */
class GetUpdateInfoSuspend(private val service: UpgradeServiceImpl) {

    suspend operator fun invoke(): UpgradeInfo? {
        val version = BuildConstants.versionName()
        val message = "getUpdateInfo: " + version
        Log.i("[" + Logger2.prefix + "][UpgradeService]", message)
        // The store channel goes into the request's store_channel header.
        val request = VariantApiRequest(BuildConstants.getChannel(), 1)
        // This is null when the fetch yields no data. The cast relies on the parser decoding
        // SuccessResponse of UpgradeInfo.
        return withContext(Dispatchers.IO) { FetchResultSuspend(request)() } as UpgradeInfo?
    }
}
