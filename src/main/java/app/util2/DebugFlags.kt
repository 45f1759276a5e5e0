package app.util2

import android.content.pm.ApplicationInfo

/**
 * Whether debug-only behaviour is on: in a debuggable build (as showDebugToast checks), whatever
 * server the app talks to; off in a release build.
 */
object DebugFlags {
    val isEnabled: Boolean
        get() = ContextUtil.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
