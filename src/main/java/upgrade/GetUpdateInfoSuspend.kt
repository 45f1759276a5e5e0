package upgrade

import app.device3.DeviceInfo
import app.model2.UpgradeInfo
import app.network.request.VariantApiRequest
import app.stacktrace.Logger2
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E1_2

/** Fetches the update info for the current version. */
class GetUpdateInfoSuspend(private val service: UpgradeServiceImpl) {

    suspend operator fun invoke(): UpgradeInfo? {
        val version = DeviceInfo.versionName()
        val message = "getUpdateInfo: " + version
        D2_2.q("[", Logger2.prefix, "][UpgradeService]", message)
        // The current version name goes into the request, and the same name is logged above.
        val request = VariantApiRequest(version, 1)
        // This is null when the fetch yields no data. The cast relies on the parser decoding
        // SuccessResponse of UpgradeInfo.
        return E1_2.O { FetchResultSuspend(request)() } as UpgradeInfo?
    }
}
