/*
 * Holds back work whose required network type is NOT_ROAMING, judging the tracker's NetworkState
 * at priority 7.
 */
package constraints

import app.font.WorkSpec
import network.NetworkState
import androidx.work.Logger
import work.NetworkType
import work.constraints.NetworkTracker

/**
 * Controller for the not-roaming network constraint.
 */
class NotRoamingNetworkController(
    tracker: NetworkTracker
) : ConstraintController<NetworkState>(tracker) {

    override val priority: Int = 7

    companion object {
        @JvmStatic
        private val TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }

    override fun isConstraintRequested(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING

    /**
     * True, meaning held back, when the device is disconnected or the connection does not report
     * isNotRoaming.
     */
    override fun isStateSatisfied(state: NetworkState): Boolean =
        !state.isConnected || !state.isNotRoaming
}
