package app.util2

import android.annotation.SuppressLint
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tencent.mmkv.MMKV

/**
 * The device's identifiers that go to attribution and analytics: the Android id and the Google
 * advertising id (GAID). The GAID is kept once read, so later starts have it at once.
 */
object DeviceIdUtil {
    private const val KEY_GAID = "key_gaid"

    @Volatile
    private var gaid: String? = null

    /**
     * The kept GAID, or, while none is kept, the one Google Play services gives now. That lookup
     * blocks, so call it off the main thread when nothing is kept yet. "" when it can't be had
     * (no Play services, or the user limited ad tracking).
     */
    @JvmStatic
    fun getGaid(): String {
        gaid?.takeIf { it.isNotEmpty() }?.let { return it }
        val kept = MMKV.defaultMMKV().decodeString(KEY_GAID, "") ?: ""
        if (kept.isNotEmpty()) {
            gaid = kept
            return kept
        }
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) return ""
        val fetched = runCatching {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(ContextUtil.getApplication())
            if (info.isLimitAdTrackingEnabled) "" else info.id ?: ""
        }.getOrDefault("")
        if (fetched.isNotEmpty()) {
            gaid = fetched
            MMKV.defaultMMKV().encode(KEY_GAID, fetched)
        }
        return fetched
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(): String =
        Settings.Secure.getString(ContextUtil.getApplication().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
