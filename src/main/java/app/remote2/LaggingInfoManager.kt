package app.remote2

import app.device2.PageStateSupplier
import app.quality.QualityItem
import app.stacktrace.Logger2
import app.task2.CaseRunner
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Job
class LaggingInfoManager(val newQosStatCheck : PageStateSupplier) {

    val pendingKeys = mutableSetOf<CacheKey>()
    /**
     * -1 means no laggy period is being timed; resetLaggy sets it back.
     */
    var laggyStartTime: Long = -1
    var lastResetTime: Long = -1
    var laggyTask: Job? = null

    /** When the lagging hint now showing was shown; -1 while none shows. */
    var hintShownAt: Long = -1

    /** When the lagging hint was last hidden; -1 while one shows or before the first. */
    var hintHiddenAt: Long = -1

    /** The time the next lagging hint is spaced from: when the last one was hidden. */
    val lastHintTime: Long
        get() = hintHiddenAt

    /**
     * Cancels any pending task before clearing the start time, then calls onReset if set;
     * lastResetTime and pendingKeys stay as they are.
     */
    fun resetLaggy() {
        Log.i("[" + Logger2.logPrefix + "][LaggingInfoManager]", "resetLaggy")
        laggyTask?.cancel()
        laggyStartTime = -1
        onReset?.invoke()
    }

    /** The checker chosen on the first stats report of the session (s5alla). */
    var checker: lagging.LaggingChecker? = null

    /** Lagging types the user dismissed with "got it"; treated as NONE for the rest of the session. */
    val ignoredTypes: MutableSet<LaggingType> = mutableSetOf()

    /** Whether the PC sends the newer QoS statistics (decides the checker). */
    fun newQosStatSupported(): Boolean = newQosStatCheck.get()

    /** 在[resetLaggy]时回调 */
    var onReset: CaseRunner? = null

    /**
     * None of these checks read the stable argument.
     */
    companion object {
        /** 如果[subQos]为AUTO且[qosData]=30，则为真 */
        fun isAutoSetting30(stable : LaggingInfoManager, qosData: Int, subQos: QualityItem): Boolean =
            subQos == QualityItem.AUTO && qosData == 30

        fun isAutoNot30(stable : LaggingInfoManager, qosData: Int, subQos: QualityItem): Boolean =
            subQos == QualityItem.AUTO && qosData != 30

        /**
         * 如果[qosData]=30，且[subQos]为[QualityItem.CUSTOM]时[customStableField]<=1000000，或[subQos]为TOP_SPEED/General，则为真
         */
        fun isLaggyCandidate(stable : LaggingInfoManager, qosData: Int, subQos: QualityItem, customStableField: Int): Boolean
                = qosData == 30 && when(subQos) {
            QualityItem.CUSTOM -> customStableField <= 1000000
            QualityItem.TOP_SPEED, QualityItem.General -> true
            else -> false
        }
    }
}
