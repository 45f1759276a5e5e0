package app.util2

import android.annotation.SuppressLint
import android.provider.Settings
import app.prefs.AppPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tencent.mmkv.MMKV
import java.util.UUID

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

    /**
     * The id the server gave this device when it was registered (device init sync, kept under
     * "key_device_id"); "" until the first sync has returned.
     */
    @JvmStatic
    fun getDeviceId(): String = AppPreferences.getString("key_device_id", "") ?: ""

    /** The system's own id for this device (the Android id), sent with the device init data. */
    @JvmStatic
    fun systemId(): String = getAndroidId()

    /**
     * This app's id on this device: made on first use and kept, so it stays the same across
     * starts and a new one is made only after the app's data is cleared or it is reinstalled.
     */
    val clientId: String by lazy { keptId("key_client_id") }

    /** The id of this installation, made at the first start after install and kept. */
    val installId: String by lazy { keptId("key_install_id") }

    private fun keptId(key: String): String {
        val kv = MMKV.defaultMMKV()
        kv.decodeString(key, null)?.takeIf { it.isNotEmpty() }?.let { return it }
        val id = UUID.randomUUID().toString()
        kv.encode(key, id)
        return id
    }
}
