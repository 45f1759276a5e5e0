package app.wol

import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.ixsavo.device.service.wol.WolForegroundService
import com.tencent.mmkv.MMKV

/**
 * What the WoL heartbeat reads every 120 s to judge whether the system may freeze the helper
 * service: the service, the power and activity managers and the store the freeze analysis keeps
 * its samples in (screen_off_time).
 */
class SystemFreezeMonitor {
    lateinit var service: WolForegroundService
    lateinit var powerManager: PowerManager
    lateinit var activityManager: ActivityManager
    lateinit var freezeAnalysis: MMKV

    /** The app's standby bucket (UsageStatsManager.STANDBY_BUCKET_*); ACTIVE before API 28. */
    fun standbyBucket(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (service.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager).appStandbyBucket
        } else {
            UsageStatsManager.STANDBY_BUCKET_ACTIVE
        }
}
