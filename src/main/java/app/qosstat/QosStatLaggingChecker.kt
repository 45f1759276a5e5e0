package app.qosstat

import app.dratavex.LaggingBitSet
import app.remote2.LaggingInfoManager
import lagging.LaggingChecker

/**
 * The lagging check used once the PC sends the newer QoS statistics. Those reports carry the same
 * abnormal-cause analysis in the stream stats, so the verdict follows the same rules (10 s
 * settling time, 60 s between hints, network before device causes) as the stats-based check.
 */
class QosStatLaggingChecker(manager: LaggingInfoManager) : LaggingChecker by LaggingBitSet(manager)
