package app.executors

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.io.File

/** Screen and process checks shared by the activities, fragments and dialogs. */
object ActivityUtils {
    /** True while the context's current configuration is landscape. */
    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** True until the activity starts finishing or is destroyed. */
    @JvmStatic
    fun isActivityAlive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /**
     * Name of the process this code runs in; the app's main process has the package name, its
     * other processes a ":suffix". Null when it can't be read.
     */
    @JvmStatic
    fun currentProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        return runCatching {
            File("/proc/self/cmdline").readText().trim { it <= ' ' || it == '\u0000' }
        }.getOrNull()
    }

    /** The same as [currentProcessName], under the name some callers use. */
    @JvmStatic
    fun getProcessName(): String? = currentProcessName()
}
