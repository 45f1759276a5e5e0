package app.device

import android.os.Build
import java.util.Locale

/** Facts about the phone the app runs on, as the request headers and reports need them. */
object DeviceInfo {

    /** The maker's brand in lower case ("xiaomi", "samsung"), "" when the system gives none. */
    @JvmStatic
    fun brand(): String = (Build.BRAND ?: "").lowercase(Locale.ROOT)

    /** True on an Android TV (television UI mode or the leanback feature). */
    @JvmStatic
    fun isTv(): Boolean {
        val context = app.util2.ContextUtil.getApplication()
        val uiMode = context.getSystemService(android.content.Context.UI_MODE_SERVICE) as? android.app.UiModeManager
        return uiMode?.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION ||
            context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)
    }

    /** The phone's model name (Build.MODEL) as the reports send it, "" when the system gives none. */
    val model: Lazy<String> = lazy { Build.MODEL ?: "" }

    /** The maker's brand as the system spells it (Build.BRAND), for the reports beside [model]. */
    val brand: Lazy<String> = lazy { Build.BRAND ?: "" }

    /** The system locale, read once. */
    @JvmStatic
    val localeLazy: Lazy<Locale> = lazy { Locale.getDefault() }
}
