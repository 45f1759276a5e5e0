/*
 * Builds a NetworkState from the connectivity manager. Connected and not-roaming come from the
 * active network info, and both are false when there is none. The capability flag comes from the
 * active network's capabilities and is false when those are null. Metered is read from the
 * manager.
 */
package work.constraints

import android.net.ConnectivityManager
import androidx.work.Logger
import network.NetworkState

private val TAG: String = Logger.tagWithPrefix("NetworkStateTracker")

@Suppress("DEPRECATION")
internal fun ConnectivityManager.getNetworkState(): NetworkState {
    val networkInfo = getActiveNetworkInfo()
    val isConnected = networkInfo != null && networkInfo.isConnected
    val hasValidatedCapabilities =
        try {
            val capabilities = getNetworkCapabilities(getActiveNetwork())
            capabilities?.hasCapability(16) == true
        } catch (securityException: SecurityException) {
            Logger
                .get()
                .error(TAG, "Unable to validate active network", securityException)
            false
        }
    val isMetered = isActiveNetworkMetered
    val isNotRoaming = networkInfo != null && !networkInfo.isRoaming
    return NetworkState(isConnected, hasValidatedCapabilities, isMetered, isNotRoaming)
}
