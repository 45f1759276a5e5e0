/*
 * Decides which lagging hint, if any, to give for one stream stats sample. A 10-second grace
 * period begins at the first check after construction or `reset`, and nothing is reported during
 * it. After that, hints are held back for 60 seconds after the manager's last hint. Otherwise the
 * stats' abnormal-analysis string picks a network or device branch, and the manager's fps/quality
 * helpers pick the specific result. `value` holds the grace-period start time, with -1 meaning not
 * started, and `ref` holds the `LaggingInfoManager`.
 */
package app.dratavex

import com.ixsavo.streamer.StatsInfo
import com.tencent.mars.xlog.Log
import app.action.FileDetailsHandler
import lagging.LaggingChecker
import app.remote2.LaggingInfoManager
import app.remote2.LaggingType as Result
import app.quality.QualityItem as StreamQuality
import app.stacktrace.Logger2

/**
 * Holder whose role depends on [type]; [value] and [ref] carry the state of that role. Type 1,
 * the one the app builds, checks stream stats for lagging; its library-internal roles are in
 * LaggingBitSetLibraryCases.
 */
class LaggingBitSet : LaggingChecker {
    /**
     * The only constructor shown sets this to 1.
     */
    @JvmField
    val type: Int

    @JvmField
    var value: Long = 0L

    @JvmField
    var ref: Any? = null

    constructor(manager: LaggingInfoManager) {
        type = 1
        ref = manager
        // -1 marks that the grace period has not started yet.
        value = -1L
    }

    override fun reset() {
        Log.i("[" + Logger2.tagPrefix + "][LaggingInfoManager]", "checkLaggingHint, on reset")
        // Re-arms the grace period, so the next check restarts the 10-second wait.
        value = -1L
    }

    override fun checkLaggingStatus(statsInfo: StatsInfo, foregroundInfo: FileDetailsHandler?, currentFps: Int, selectedQuality: StreamQuality, bitRateList: Int): Result {
        if (value < 0L) {
            // The first check after construction or reset stamps the start time.
            value = System.currentTimeMillis()
        }
        // For example, with the start stamped at t=0, a check at 9999 ms returns NONE and a check
        // at 10000 ms goes on.
        if (System.currentTimeMillis() - value < 10000L) {
            return Result.NONE
        }
        val manager = ref as LaggingInfoManager
        // A negative `lastHintTime` skips this cooldown; a hint shown 30 s ago still returns NONE.
        if (manager.lastHintTime >= 0L && System.currentTimeMillis() - manager.lastHintTime < 60000L) {
            Log.i("[" + Logger2.tagPrefix + "][LaggingInfoManager]", "checkLaggingHint, LAGGING_HINT_NEXT_SHOW_INTERVAL_MS not reached")
            return Result.NONE
        }
        val abnormalAnalyze = statsInfo.defaultStreamStatsInfo.abnormalAnalyze
        // Only non-normal samples are logged.
        if (abnormalAnalyze != "abnormal_none") {
            Log.i("[" + Logger2.tagPrefix + "][LaggingInfoManager]", "checkLaggingStatus, statsInfo = $statsInfo")
        }
        if (abnormalAnalyze == "abnormal_none") {
            return Result.NONE
        }
        if (abnormalAnalyze == "abnormal_network") {
            // The helpers are tried in a fixed order and the first match wins, with
            // NETWORK_LOWER_SCREEN_CONFIG as the fallback.
            if (LaggingInfoManager.isLaggyCandidate(manager, currentFps, selectedQuality, bitRateList)) {
                return Result.NETWORK_SHOULD_BE_CHANGE
            }
            if (LaggingInfoManager.isAutoNot30(manager, currentFps, selectedQuality)) {
                return Result.NETWORK_LOWER_SCREEN_FPS
            }
            if (LaggingInfoManager.isAutoSetting30(manager, currentFps, selectedQuality)) {
                return Result.NETWORK_SHOULD_BE_CHANGE
            }
            return Result.NETWORK_LOWER_SCREEN_CONFIG
        }
        // Every abnormal value other than network reaches this branch. An unrecognised value
        // returns NONE when `isLaggyCandidate` holds, and otherwise falls through to the
        // fps/quality checks.
        if (LaggingInfoManager.isLaggyCandidate(manager, currentFps, selectedQuality, bitRateList)) {
            return when (abnormalAnalyze) {
                "abnormal_controlled_source" -> Result.DEVICE_CONTROLLED_RESOURCE_LIMIT
                "abnormal_controlled_driver" -> Result.DEVICE_UPGRADE_DRIVER
                "abnormal_controller_source" -> Result.DEVICE_CONTROLLER_RESOURCE_LIMIT
                else -> Result.NONE
            }
        }
        // Same order as the network branch, with device results and DEVICE_LOWER_SCREEN_CONFIG as
        // the fallback.
        if (LaggingInfoManager.isAutoNot30(manager, currentFps, selectedQuality)) {
            return Result.DEVICE_LOWER_SCREEN_FPS
        }
        if (LaggingInfoManager.isAutoSetting30(manager, currentFps, selectedQuality)) {
            return Result.DEVICE_LOWER_SCREEN_QUALITY
        }
        return Result.DEVICE_LOWER_SCREEN_CONFIG
    }

}
