package app.keepalive

// Library-internal cases of NetworkMonitorCallback (kinds 1-3: the served WorkManager and Sentry hold
// them); no app code constructs these kinds. Kept out of the build (see out-of-build.txt).

import H7.o_2
import X.H_2
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import app.runnable.IndexedRunnable
import app.stacktrace.Logger2
import app.util2.ContextUtil
import app.util2.HandlerUtil
import com.tencent.mars.xlog.Log
import d4.t_2
import io.sentry.K_2
import io.sentry.L_2
import io.sentry.q_2
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Network callback whose behaviour depends on [kind]: 0 tracks available networks,
 * 1 forwards constraint states, 2 notifies connection status observers and any
 * other value updates the network state tracker held in [target].
 */
class NetworkMonitorCallbackLibraryCases(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : ConnectivityManager.NetworkCallback() {

    /**
     * The default instance tracks available networks as kind 0.
     */
    constructor() : this(0, b5.b_2.L())

    /**
     * Kind 1 forwards constraint changes to the listener.
     */
    constructor(listener: o_2) : this(1, listener)

    /**
     * Reads the status once and pushes it to every observer. The token is closed on both paths,
     * and a close failure is attached as suppressed to the observer's exception.
     */
    fun notifyConnectionStatus() {
        val provider = target as io.sentry.android.core.internal.util.a_2
        val status: K_2 = provider.a()
        val token: q_2 = provider.e.a()
        try {
            @Suppress("UNCHECKED_CAST")
            for (observer in provider.d as ArrayList<L_2>) {
                observer.s(status)
            }
        } catch (e: Throwable) {
            try {
                token.close()
            } catch (e1: Throwable) {
                e.addSuppressed(e1)
            }
            throw e
        }
        token.close()
    }

    override fun onAvailable(network: Network) {
        // Kinds 1 and 3 keep the framework default here; only 0 tracks networks and 2 reports
        // status.
        when (kind) {

            2 -> notifyConnectionStatus()
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            1 -> {
                t_2.e().a(i4.m_2.a, "NetworkRequestConstraintController onCapabilitiesChanged callback")
                (target as o_2).invoke(i4.a_2.a)
            }

            3 -> {
                t_2.e().a(k4.h_2.a, "Network capabilities changed: " + capabilities)
                val tracker = target as k4.g_2
                val state: i4.g_2
                // API 28 and up reads capabilities directly; older releases derive the state from
                // tracker.f. The numbers are NET_CAPABILITY_INTERNET, VALIDATED, NOT_METERED and
                // NOT_ROAMING, with not-metered negated.
                if (Build.VERSION.SDK_INT >= 28) {
                    state = i4.g_2(
                        capabilities.hasCapability(12),
                        capabilities.hasCapability(16),
                        !capabilities.hasCapability(11),
                        capabilities.hasCapability(18),
                    )
                } else {
                    state = k4.h_2.a(tracker.f)
                }
                tracker.b(state)
            }

            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {

            1 -> {
                t_2.e().a(i4.m_2.a, "NetworkRequestConstraintController onLost callback")
                (target as o_2).invoke(i4.b_2(7))
            }

            2 -> notifyConnectionStatus()
            else -> {
                t_2.e().a(k4.h_2.a, "Network connection lost")
                val tracker = target as k4.g_2
                tracker.b(k4.h_2.a(tracker.f))
            }
        }
    }

    override fun onUnavailable() {
        when (kind) {
            // Only kind 2 reacts; the others keep the framework default.
            2 -> notifyConnectionStatus()
            else -> super.onUnavailable()
        }
    }
}
