/*
 * Holds back work that asks for a metered network, judging the tracker's NetworkState at priority
 * 7.
 */
package constraints

import app.font.WorkSpec
import network.NetworkState
import androidx.work.Logger
import work.NetworkType
import work.constraints.NetworkTracker

/**
 * Controller for the metered network constraint.
 */
class MeteredNetworkController(
    tracker: NetworkTracker
) : ConstraintController<NetworkState>(tracker) {

    override val priority: Int = 7

    companion object {
        @JvmStatic
        private val TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }

    override fun isConstraintRequested(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkType == NetworkType.METERED

    /**
     * True means held back: here when the device is disconnected or the connection is not metered.
     */
    override fun isStateSatisfied(state: NetworkState): Boolean =
        !state.isConnected || !state.isMetered
}
