/*
 * Supplies the values behind the storage lazies, chosen by kind. Kinds 0, 3 and any other kind
 * open the writable database from the shared helper, kind 1 builds the file name, and kind 2
 * constructs the helper. Because each lazy computes once, one helper and one database are shared.
 */
package app.storage2

import analytics2.HiddenStackFrames
import android.app.ActivityManager
import android.content.Context
import android.database.sqlite.SQLiteException
import appstate.AppContext
import java.security.MessageDigest

internal class StorageProvider(private val kind: Int) : () -> Any? {
    companion object {
        val database: StorageProvider = StorageProvider(0)
        @JvmField val fileName: StorageProvider = StorageProvider(1)
        val helper: StorageProvider = StorageProvider(2)
        @JvmField val eventDatabase: StorageProvider = StorageProvider(3)
    }

    override fun invoke(): Any? = when (kind) {
        // An SQLiteException while opening is printed and yields null, which the stores treat as
        // no database.
        0 -> try {
            (StorageHelper.instance.value as StorageHelper).writableDatabase
        } catch (e: SQLiteException) {
            e.printStackTrace()
            null
        }

        // Database file name; outside the main process it gets a hash of the process suffix
        1 -> {
            var te: Any? = null

            fun String.md5(): String {
                return MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("", transform = ByteHexFormatter.byteToHex)
            }

            val packageName = AppContext.app.packageName
            val am = AppContext.app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val mp = android.os.Process.myPid()
            // Finds this process by pid among the running processes. The result is null when the
            // ActivityManager or its list is unavailable.
            val process = am?.runningAppProcesses?.firstOrNull { it.pid == mp }
            // Removes the package name from the process name. A name ending in ":sync" leaves
            // ":sync", which is hashed to 32 hex characters. A blank remainder adds no suffix.
            val processName = process?.processName?.replace(packageName, "")?.let {
                it.takeIf {
                    !it.isBlank()
                }
            }?.md5()?.also { te = it }
            (("com.example.app.fcount.fcount" + if (te == null) "" else "_$te").also { HiddenStackFrames.hiddenMethods })
        }

        2 -> StorageHelper(AppContext.app, StorageHelper.dbName.value as String, null, 1)
        3 -> try {
            (StorageHelper.instance.value as StorageHelper).writableDatabase
        } catch (e: SQLiteException) {
            e.printStackTrace()
            null
        }
        else -> try {
            (StorageHelper.instance.value as StorageHelper).writableDatabase
        } catch (e: SQLiteException) {
            e.printStackTrace()
            null
        }
    }
}
