package lagging

import app.action.FileDetailsHandler
import app.quality.QualityItem
import app.remote2.LaggingType
import com.ixsavo.streamer.StatsInfo

/**
 * Judges from each stream stats report whether the session lags and what hint fits.
 */
interface LaggingChecker {
    /** Forgets the timing so far, so the next check starts a new waiting period. */
    fun reset()

    fun checkLaggingStatus(
        statsInfo: StatsInfo,
        foregroundInfo: FileDetailsHandler?,
        currentFps: Int,
        selectedQuality: QualityItem,
        bitRateList: Int
    ): LaggingType
}
