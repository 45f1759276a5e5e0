/*
 * Reads the Google advertising ID and stores it under key_gaid, but only when the user has not
 * limited ad tracking.
 */
package app.util2

import app.stacktrace.Logger2 as Logger
import app.storage.keys.DeviceInfoStorageKeys
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fetchGaid() {
    // Any failure, such as Play services being unavailable, is logged and nothing is stored.
    runCatching {
        val advertisingInfo =
            AdvertisingIdClient.getAdvertisingIdInfo(ContextUtil.getApplication())
        if (!advertisingInfo.isLimitAdTrackingEnabled) {
            val gaid: String =
                advertisingInfo.id.orEmpty()
            DeviceInfoStorageKeys.baseInfoStorage.putText("key_gaid", gaid)
            Log.i("[${Logger.TAG}][DeviceUtil]", "get gaid: ${advertisingInfo.id}")
        }
    }.onFailure { e ->
        Logger.e("DeviceUtil", "get gaid error", e)
    }
}
