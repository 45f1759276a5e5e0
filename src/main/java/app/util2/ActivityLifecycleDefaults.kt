/*
 * Only onActivityResumed is left for an implementer to write. Any of the six empty bodies below
 * can still be overridden one at a time, and registering an implementation with an Application
 * wires them all.
 */
package app.util2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * ActivityLifecycleCallbacks 默认空实现
 *
 * 提供除 onActivityResumed 外各生命周期回调的空实现，减少样板代码。
 */
interface ActivityLifecycleDefaults : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
}
