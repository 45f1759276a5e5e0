/*
 * Routes updates to a network status screen, where the constructor's type picks one of four
 * behaviours for every call. Type 0 treats the argument as a clicked view and pops the back stack.
 * Type 1 takes a statistics snapshot and rewrites every row of the binding, replacing raw
 * "unknown" values with a localized string. Type 2 turns an elapsed time into the duration row,
 * and any other type uses a boolean to toggle the stats switch container.
 */
package app.ui.settings

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.action.FeatureUtils.Companion.isAtLeastV5
import app.action.HostInfo
import app.ui3.TimeFormats
import com.ixsavo.app.ui.fragment.screen.toolbar.NetworkStatusFragment
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.streamer.StreamStatsInfo
import ext.orZero
import androidx.navigation.fragment.NavHostFragment
import app.util2.resString

/**
 * type fixes, once per instance, which branch invoke runs and what p1 must be: a View for 0, a
 * nullable StatsInfo for 1, a Long for 2 and a Boolean for any other value. A mismatched argument
 * fails its cast with an exception.
 */
class NetworkStatusHandler(
    private val fragment: NetworkStatusFragment,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val view = p1 as View
                // A click that arrives after the fragment is no longer added does nothing.
                if (fragment.isAdded) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
            1 -> {
                val info = p1 as StatsInfo?
                if (fragment.isAdded) {
                    // Every row is rewritten on each snapshot, so a null info sets most value rows
                    // to empty strings or fallbacks rather than leaving old values in place.
                    val binding = fragment.binding
                    try {
                        // Fetched once and used to replace every raw "unknown" value below; the
                        // connection text is also compared against it.
                        val unknownText = fragment.getString(2131951919)
                        val streamStats: StreamStatsInfo? = info?.defaultStreamStatsInfo
                        // Missing statistics are passed as a 0.0 delay and a 0.0 loss rate.
                        fragment.updateSignalIcon(
                            binding,
                            streamStats?.currentDelay ?: 0.0,
                            streamStats?.currentPacketLossRate ?: 0.0
                        )
                        // The delay is truncated toward zero before formatting, so 45.8 becomes
                        // 45; a missing value is passed as null.
                        binding.delayText.text = StatsInfo.delayText(streamStats?.currentDelay?.toInt())
                        (binding.frameDelayRow.label as AppCompatTextView).text = resString(2131951916)
                        (binding.frameDelayRow.value as AppCompatTextView).text =
                            StatsInfo.delayText(streamStats?.frameTotalDelay)
                        (binding.bandwidthRow.label as AppCompatTextView).text = resString(2131951901)
                        (binding.bandwidthRow.value as AppCompatTextView).text =
                            NetworkStatusFragment.formatBitrate(streamStats?.bandWidth ?: 0.0)
                        (binding.fpsRow.label as AppCompatTextView).text = resString(2131951914)
                        // The displayed fps never drops below 1: any value below 1 after orZero is
                        // shown as 1.
                        val fps = (streamStats?.actualFps).orZero()
                        (binding.fpsRow.value as AppCompatTextView).text = (if (fps < 1) 1 else fps).toString()
                        (binding.versionRow.label as AppCompatTextView).text = resString(2131951905)
                        (binding.versionRow.value as AppCompatTextView).text = "1.1.0"
                        (binding.platformRow.label as AppCompatTextView).text = resString(2131951904)
                        (binding.platformRow.value as AppCompatTextView).text = "Android"
                        (binding.remoteIpRow.label as AppCompatTextView).text = resString(2131951918)
                        // A raw "unknown" becomes the localized text, and a missing info or
                        // address becomes an empty string. Any other address is shown as given.
                        val ipRemote = info?.ipRemote?.let { if (it == "unknown") unknownText else it } ?: ""
                        (binding.remoteIpRow.value as AppCompatTextView).text = ipRemote
                        (binding.localIpRow.label as AppCompatTextView).text = resString(2131951903)
                        val ipLocal = info?.ipLocal?.let { if (it == "unknown") unknownText else it } ?: ""
                        (binding.localIpRow.value as AppCompatTextView).text = ipLocal
                        // A blank candidate type is shown as a relayed connection
                        val candidateText = if (info == null) {
                            ""
                        } else if (info.candidateType == "unknown") {
                            unknownText
                        } else if (!info.candidateType.isBlank()) {
                            // The candidate type is uppercased before comparison, so "relay" in
                            // any letter case takes the relayed branch.
                            if (info.candidateType.uppercase() != "RELAY") {
                                // Non-relay candidates are split by isLanConnection into the
                                // localized string or the literal "P2P".
                                if (info.isLanConnection) fragment.getString(2131952556) else "P2P"
                            } else {
                                fragment.getString(2131952423)
                            }
                        } else {
                            fragment.getString(2131952423)
                        }
                        val protocolText = if (info == null) {
                            ""
                        } else if (info.protocol == "unknown") {
                            unknownText
                        } else {
                            info.protocol.uppercase()
                        }
                        // The row collapses to a single unknownText only when both parts are
                        // unknown; otherwise the parts are joined with a space. For example,
                        // protocol "udp" with a non-LAN direct candidate gives "UDP P2P", and an
                        // unknown protocol with a relay gives the unknown text followed by the
                        // relay text.
                        val connectionText = if (info == null) {
                            ""
                        } else if (candidateText == unknownText && protocolText == unknownText) {
                            unknownText
                        } else {
                            "$protocolText $candidateText"
                        }
                        (binding.connectionTypeRow.label as AppCompatTextView).text = resString(2131951913)
                        (binding.connectionTypeRow.value as AppCompatTextView).text = connectionText
                        (binding.networkRow.label as AppCompatTextView).text = resString(2131951912)
                        (binding.networkRow.value as AppCompatTextView).text = if (info == null) {
                            ""
                        } else {
                            // The network description is delegated to the fragment, which receives
                            // the current host info, possibly null.
                            fragment.describeCodec(info, unknownText, fragment.viewModel.hostInfo.value as HostInfo?)
                        }
                        (binding.codecRow.label as AppCompatTextView).text = resString(2131951906)
                        val codec = streamStats?.codec?.let { if (it == "unknown") unknownText else it } ?: ""
                        (binding.codecRow.value as AppCompatTextView).text = codec
                        // The capture method comes either from the host info or from the stream statistics
                        val captureText: String? = if (!fragment.viewModel.getRemoteControl().getProtocolVersion().isAtLeastV5()) {
                            (fragment.viewModel.hostInfo.value as HostInfo?)?.captureMethod?.let {
                                // Before protocol version 5 the host info's capture method is
                                // used, and a missing host info or method leaves captureText null.
                                if (it == "unknown") unknownText else it
                            }
                        } else if (info != null) {
                            // From version 5 onward the stream statistics supply the value,
                            // falling back to unknownText when there are none.
                            info.defaultStreamStatsInfo?.captureImpl ?: unknownText
                        } else {
                            unknownText
                        }
                        // Null or blank capture text, which the pre-version-5 path can produce, is
                        // shown as unknownText.
                        val captureShown = if (captureText != null && !captureText.isBlank()) captureText else unknownText
                        (binding.captureRow.label as AppCompatTextView).text = resString(2131951902)
                        (binding.captureRow.value as AppCompatTextView).text = captureShown
                        val lossRateString = streamStats?.lossRateString ?: ""
                        (binding.lossRateRow.label as AppCompatTextView).text = resString(2131951917)
                        (binding.lossRateRow.value as AppCompatTextView).text = lossRateString
                    } catch (e: Exception) {
                        // An exception stops the update partway: rows already written keep their
                        // new text, later rows keep their previous text, and the error is only
                        // printed.
                        e.printStackTrace()
                    }
                }
            }
            2 -> {
                val elapsed = p1 as Long
                // elapsed is in milliseconds, and -1 marks an unavailable duration. Any other
                // value is divided down to whole seconds, so 3725999 becomes 3725 before
                // formatting.
                val text = if (elapsed == -1L) "NaN" else TimeFormats.formatHoursMinutesSeconds((elapsed / 1000L).toInt())
                (fragment.binding.durationRow.label as AppCompatTextView).text = resString(2131951907)
                (fragment.binding.durationRow.value as AppCompatTextView).text = text
            }
            else -> {
                // true hides the stats switch container and false shows it.
                val show = p1 as Boolean
                fragment.binding.statsInfoSwitchContainer.visibility = if (show) android.view.View.GONE else android.view.View.VISIBLE
            }
        }
    }
}
