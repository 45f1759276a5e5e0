/*
 * Collects the device's power, screen, memory, standby and network state, scores how likely the
 * app is to be frozen in the background, and logs a text report. It then reposts the service
 * notification. One screen-off timestamp is persisted in the freezeAnalysis store between calls,
 * so the screen-off duration grows across heartbeats. The local functions read values captured
 * once at the top, except for the standby bucket, thermal state, memory usage and network, which
 * are queried again when the report is built.
 */
package app.wol

import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.PowerManager
import app.stacktrace.Logger2 as Logger
import app.prefs.AppPreferences as MmkvStore
import com.ixsavo.device.service.wol.WolForegroundService
import com.tencent.mmkv.MMKV
import java.util.Date

internal fun reportWakeStatus(wolService: WolForegroundService, entryPoint: SystemFreezeMonitor) {
    // The wake lock is taken with a 300000 ms (five minute) timeout, so it is released on its own
    // if no one releases it. If wakeLock is null, nothing is acquired.
    wolService.wakeLock?.acquire(5 * 60 * 1000L)
    Logger.e("WolForegroundService", "acquireWakeLock: ${wolService.wakeLock?.isHeld}")

    // 获取系统唤醒状态信息
    val powerManager = entryPoint.powerManager
    val mmkv = entryPoint.freezeAnalysis

    // 屏幕状态
    val screenOn = powerManager.isInteractive
    val screenOffDuration = if (!screenOn) {
        // 记录屏幕关闭时间
        val lastScreenOffTime = mmkv.getLong("screen_off_time", 0)
        // On the first call after the screen goes off, only the timestamp is stored and the
        // duration counts as 0. Later calls measure from it, so a report two minutes later sees
        // about 120000 ms.
        if (lastScreenOffTime == 0L) {
            mmkv.putLong("screen_off_time", System.currentTimeMillis())
            0L
        } else {
            System.currentTimeMillis() - lastScreenOffTime
        }
    } else {
        // Turning the screen on clears the timestamp, so the next screen-off period starts fresh.
        mmkv.removeValueForKey("screen_off_time")
        0L
    }

    // 检查电源管理状态
    val inDeviceIdle = powerManager.isDeviceIdleMode
    // Light idle can only be queried on API 33+ and counts as false on older releases.
    val inLightDeviceIdle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        powerManager.isDeviceLightIdleMode
    } else false

    // 检查电池优化状态
    val context: Context = entryPoint.service
    // This checks only the app's own package. When it is not exempt, the risk score gains 4.
    val ignoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(context.packageName)

    // 检查内存状态
    val activityManager = entryPoint.activityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    val lowMemory = memoryInfo.lowMemory

    // 检查待机分组
    val standbyBucket = entryPoint.standbyBucket()

    // 检查系统后台限制
    val backgroundRestricted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Before API 28 this is reported as not restricted, so those devices never get the +10
        // below.
        activityManager.isBackgroundRestricted
    } else {
        false // 旧版本Android无法检测
    }

    // 检查热管理状态（Android 10+）
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val thermalStatus = powerManager.currentThermalStatus
    }

    // 计算冻结风险等级
    fun calculateFreezingRisk(): FreezingRisk {
        // Scoring example: screen off 12 minutes (+2), deep idle (+4) and no battery exemption
        // (+4) add up to 10, which is CRITICAL. A RARE bucket (+4) plus low memory (+2) adds up to
        // 6, which is MEDIUM.
        var riskScore = 0

        // 屏幕关闭时间权重
        riskScore += when {
            // The checks run from the largest threshold down, so 40 minutes off scores only 3, not
            // 3+2+1.
            screenOffDuration > 30 * 60 * 1000 -> 3  // 30分钟以上
            screenOffDuration > 10 * 60 * 1000 -> 2  // 10分钟以上
            screenOffDuration > 5 * 60 * 1000 -> 1   // 5分钟以上
            else -> 0
        }

        // 设备空闲模式
        if (inDeviceIdle) riskScore += 4
        if (inLightDeviceIdle) riskScore += 4

        // 电池优化状态
        if (!ignoringBatteryOptimizations) riskScore += 4

        // 低内存状态
        if (lowMemory) riskScore += 2

        // 待机分组影响
        when (standbyBucket) {
            // ACTIVE, WORKING_SET and any other bucket add nothing.
            UsageStatsManager.STANDBY_BUCKET_FREQUENT -> riskScore += 2        // 频繁使用
            UsageStatsManager.STANDBY_BUCKET_RARE -> riskScore += 4            // 很少使用
            UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> riskScore += 7      // 受限制
        }

        // 后台限制
        if (backgroundRestricted) riskScore += 10

        // The ranges cover every score from 0 up. A score of 0 or 1, such as screen off just over
        // 5 minutes alone, maps to NONE.
        return when (riskScore) {
            in 10..Int.MAX_VALUE -> FreezingRisk.CRITICAL
            in 7..9 -> FreezingRisk.HIGH
            in 4..6 -> FreezingRisk.MEDIUM
            in 2..3 -> FreezingRisk.LOW
            else -> FreezingRisk.NONE
        }
    }

    val freezingRisk = calculateFreezingRisk()

    // 获取内存信息
    fun getMemoryUsage(): Float {
        val mi = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(mi)
        val usedMemory = mi.totalMem - mi.availMem
        // Gives used memory as a percentage of total. With 8 GB total and 2 GB available, the
        // result is 75.0.
        return (usedMemory * 100f / mi.totalMem)
    }

    // 获取详细的冻结分析报告
    fun getFreezingAnalysisReport(): String {
        val report = StringBuilder()

        report.appendLine("=== 系统冻结状态分析报告 ===")
        report.appendLine("时间: ${Date()}")
        report.appendLine()

        // 冻结风险等级
        report.appendLine("冻结风险等级: $freezingRisk")
        // Milliseconds become whole seconds by integer division, so 1999 ms prints as 1.
        report.appendLine("屏幕关闭时长: ${screenOffDuration / 1000}秒")

        report.appendLine("后台限制: ${if (backgroundRestricted) "是" else "否"}")

        // Doze模式状态
        report.appendLine("Doze模式: ${if (inDeviceIdle) "是" else "否"}")
        report.appendLine("LightDoze模式: ${if (inLightDeviceIdle) "是" else "否"}")

        // 电池优化
        report.appendLine("电池优化: ${if (!ignoringBatteryOptimizations) "已启用" else "已关闭"}")

        // 待机分组
        val currentBucket = entryPoint.standbyBucket()
        // The bucket is read again here, so the printed state can differ from the one that was
        // scored.
        val bucketName = when (currentBucket) {
            UsageStatsManager.STANDBY_BUCKET_ACTIVE -> "活跃状态"
            UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> "工作集"
            UsageStatsManager.STANDBY_BUCKET_FREQUENT -> "频繁使用"
            UsageStatsManager.STANDBY_BUCKET_RARE -> "很少使用"
            UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> "受限制"
            else -> "未知状态($currentBucket)"
        }
        report.appendLine("应用待机状态: $bucketName")

        // 热管理状态
        val thermalStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            powerManager.currentThermalStatus
        } else {
            0
        }
        // Codes 0 to 6 get labels and anything else prints its raw value. Below API 29 the status
        // is fixed at 0, so it always reads as normal.
        val thermalStatusStr = when (thermalStatus) {
            0 -> "正常" // PowerManager.THERMAL_STATUS_NONE
            1 -> "轻微发热" // PowerManager.THERMAL_STATUS_LIGHT
            2 -> "中度发热" // PowerManager.THERMAL_STATUS_MODERATE
            3 -> "严重发热" // PowerManager.THERMAL_STATUS_SEVERE
            4 -> "临界发热" // PowerManager.THERMAL_STATUS_CRITICAL
            5 -> "紧急发热" // PowerManager.THERMAL_STATUS_EMERGENCY
            6 -> "过热关机" // PowerManager.THERMAL_STATUS_SHUTDOWN
            else -> "未知状态($thermalStatus)"
        }
        report.appendLine("热管理状态: $thermalStatusStr")

        // 内存状态
        report.appendLine("内存不足: ${if (lowMemory) "是" else "否"}")
        report.appendLine()
        val memoryUsage = getMemoryUsage()
        report.appendLine("内存使用率: ${String.format("%.1f", memoryUsage)}%")

        // 网络状态
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // Connected means only that an active network exists, not that it can reach the internet.
        val isConnected = activeNetwork != null
        val hasWifi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        val hasMobile = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
        val isMetered = connectivityManager.isActiveNetworkMetered
        val restrictBackground = connectivityManager.restrictBackgroundStatus

        report.appendLine("网络状态: ${if (isConnected) "已连接" else "未连接"}")
        // Only RESTRICT_BACKGROUND_STATUS_ENABLED shows as on. The whitelisted and disabled states
        // both show as off.
        report.appendLine("后台数据保护: ${if (restrictBackground == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) "已启用" else "已关闭"}")

        return report.toString()
    }

    // 记录分析报告到日志
    Logger.e("WolForegroundService", "acquireWakeLock: ${getFreezingAnalysisReport()}")

    // 更新通知
    val notification = wolService.createNotification()
    val notificationManager = wolService.notificationManager
    // Posting with the fixed id 2000 replaces the previously shown notification rather than adding
    // a new one.
    notificationManager.notify(2000, notification)
}
