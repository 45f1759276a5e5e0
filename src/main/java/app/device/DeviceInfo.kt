package app.device

import android.os.Build
import java.util.Locale

/** Facts about the phone the app runs on, as the request headers and reports need them. */
object DeviceInfo {

    /** The maker's brand in lower case ("xiaomi", "samsung"), "" when the system gives none. */
    @JvmStatic
    fun brand(): String = (Build.BRAND ?: "").lowercase(Locale.ROOT)
}
