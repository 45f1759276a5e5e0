/*
 * Reads the server client id from the app's manifest metadata once, at construction. It falls back
 * to an empty string when the application info can't be read, there is no metadata, or the key is
 * absent.
 */
package app.signin

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.ArrayMap
import app.protocol.FlagSource

class ServerClientIdReader(context: Context) {
    val serverClientId: String

    init {
        val metadataKeys = arrayOf("com.ps.login.oauth.google.serverClientId")
        // Any exception from the package manager turns into a null appInfo instead of failing
        // construction.
        val appInfo = runCatching {
            // From API 33 the ApplicationInfoFlags overload is used; older releases take the int
            // flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
                )
            } else {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
            }
        }.getOrNull()

        val metaDataMap = if (appInfo?.metaData != null) {
            val collection2 = ArrayMap<String, String?>(1)
            val filterKey = metadataKeys[0]
            // toString lets a non-string metadata value still be read as text.
            collection2.put(filterKey, appInfo.metaData.get(filterKey)?.toString())
            collection2
        } else {
            emptyMap<String, String?>()
        }

        serverClientId = metaDataMap["com.ps.login.oauth.google.serverClientId"] ?: ""
    }

    companion object {
        val cache = FlagSource(6)
    }
}
