/*
 * For each event it receives, looks up this device's current IPv4 address and mask and hands them
 * to WolWatcher.reportWolInfo. Each update waits two seconds and then reads the link addresses of
 * the active network. It takes the first one that converts to Ipv4Info and is not loopback. If no
 * address qualifies, or NetworkHelper reports the connection is not Wi-Fi, it reports an Ipv4Info
 * made of two empty strings instead.
 */
package app.wol

import android.content.Context
import android.net.ConnectivityManager
import app.keepalive.Ipv4Info
import app.keepalive.NetworkHelper
import app.netinfo.toIpv4Info
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.util2.ContextUtil

object LocalIpResolver : FlowCollector<Unit> {
    /**
     * Each value from the shared flow starts one full update. The Unit value itself carries no
     * data.
     */
    override suspend fun emit(value: Unit) {
        updateIpInfo()
    }

    suspend fun updateIpInfo() {
        Logger2.verbose(WolWatcher.TAG, "start update new ip info")
        delay(2000)
        val connectivityManager =
            ContextUtil.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var ipInfo: Ipv4Info? = null
        try {
            val network = connectivityManager.activeNetwork

            if (network != null) {
                val linkProperties = connectivityManager.getLinkProperties(network)
                linkProperties?.linkAddresses?.let { list ->
                    for (address in list) {
                        val inetAddress = address.address
                        val info = address.toIpv4Info()
                        // Addresses whose toIpv4Info result is null are skipped, and so are
                        // loopback ones. The loop stops at the first match, so the order of
                        // linkAddresses decides which address is reported.
                        if (info != null && !inetAddress.isLoopbackAddress) {
                            ipInfo = info
                            break
                        }
                    }
                }
            }
        } catch (t: Exception) {
            // An exception while reading the network is logged with its full stack trace and
            // leaves ipInfo null. The check below then turns that null into the empty report.
            val writer = StringWriter()
            t.printStackTrace(PrintWriter(writer))
            writer.flush()
            Log.e("[" + Logger2.prefix + "]", writer.toString())
        }
        val isWifiConnected = NetworkHelper.isWifi

        // Not being on Wi-Fi overrides a found address. For example, a valid address on a
        // non-Wi-Fi network is still replaced by empty fields.
        if (ipInfo == null || !isWifiConnected) {
            ipInfo = Ipv4Info("", "")
        }

        WolWatcher.reportWolInfo(ipInfo)
    }

}
