/*
 * Renders a live connection-statistics overlay and a signal-quality icon inside a DelayRowBinding
 * layout. onAttach sets the overlay's visibility and polling interval from the StartupPlugin
 * config. It positions both views from the status-bar height and the orientation captured at
 * construction, subscribes to the config event bus and observes four ScreenViewModel LiveData
 * streams through StreamStatsHandler wrappers. buildStatsText turns a delay and a StatsInfo into a
 * colour-coded multi-line SpannableStringBuilder, while updateSignalIcon picks an icon from the
 * same delay and loss figures. A BooleanHolder event toggles the overlay and retimes polling,
 * restarting the job only if it is already running.
 */
package app.allavio

import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.action.FileDetailsHandler
import app.config.ConfigHolder
import app.device2.ScreenViewModel
import app.device2.StatsPollingTask
import app.events.registerSafely
import plugin.PluginManager
import app.protocol.VideoQuality
import app.startup2.StartupPlugin
import app.text.appendWithSpan
import app.screen.ObserverAdapter as ActionReference
import app.ui.settings.BooleanHolder
import app.quality.QualityItem
import rows.DelayRowBinding
import app.ui3.formatMinutesSeconds
import app.view.AbstractViewPresenter
import app.quality.QualityLabels
import app.allavio.StreamStatsHandler as NetworkStatusObserver
import com.ixsavo.app.R
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.streamer.StreamStatsInfo
import com.ixsavo.widget.dialog.MessageDialog
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.dpToPx
import app.util2.resString
import androidx.lifecycle.viewModelScope

class NetworkStatusPresenter(
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    val fragmentManager: androidx.fragment.app.FragmentManager,
    val binding: DelayRowBinding,
    val activityViewModel: ScreenViewModel,
) : AbstractViewPresenter() {

    /**
     * Read once at construction; both margin methods branch on this value, so after assigning a
     * new orientation they must be called again for the layout to follow.
     */
    var orientation = binding.rootLayout.resources.configuration.orientation
    /**
     * Three overlay text colours: default for normal values, and warning and error for the
     * thresholds crossed in buildStatsText.
     */
    val defaultColor = Color.parseColor("#A6C7C7C7")
    val warningColor = Color.parseColor("#A6FD8A00")
    val errorColor = Color.parseColor("#A6FA4B5A")

    var messageDialog: MessageDialog? = null
    var cachedFlag: Boolean? = null

    /**
     * Gives the JVM setter the name setIsAttached rather than Kotlin's default setAttached for an
     * is-prefixed property.
     */
    @set:JvmName("setIsAttached")
    var isAttached = false

    /**
     * Order matters here: visibility and interval are settled first, then margins, then the bus
     * registration that lets onStatsInfoEvent fire, and finally the LiveData observers.
     */
    override fun onAttach() {
        super.onAttach()
        updateIntervalSeconds()
        updateStatusMargins()
        updateSignalMargins()

        // Registers this object so onStatsInfoEvent receives BooleanHolder events; onDetach undoes
        // this registration.
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)

        // Each observer is bound to lifecycleOwner, so LiveData removes it when that owner is
        // destroyed, not in onDetach; statsInfo is observed twice, with handler indices 1 and 3.
        activityViewModel.statsLiveData.observe(lifecycleOwner, ActionReference(19, NetworkStatusObserver(this, 0)))
        activityViewModel.statsInfo.observe(lifecycleOwner, ActionReference(19, NetworkStatusObserver(this, 1)))
        activityViewModel.durationLiveData.observe(lifecycleOwner, ActionReference(19, NetworkStatusObserver(this, 2)))
        activityViewModel.statsInfo.observe(lifecycleOwner, ActionReference(19, NetworkStatusObserver(this, 3)))
    }

    override fun onDetach() {
        super.onDetach()
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
    }

    /**
     * Builds nine lines in fixed order: elapsed delay time, protocol and route, fps, bandwidth,
     * current delay, stream delay, packet loss, quality mode and network type, each ending in a
     * newline with its own colour span.
     */
    fun buildStatsText(delayTime: Long, statsInfo: StatsInfo): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            // Localized fallback text; candidateType and protocol are compared against it below. A
            // delayTime of -1 prints only an empty line; otherwise whole seconds, e.g. 125999 ms
            // gives 125, go to formatMinutesSeconds, drawn in the error colour when
            // isCapturingPerf is 1.
            val unknown = resString(R.string.unknown)
            // Current Delay time
            appendWithSpan(if (delayTime == -1L) "\n" else "${(delayTime / 1000).toInt().formatMinutesSeconds()}\n", ForegroundColorSpan(if (statsInfo.isCapturingPerf == 1) errorColor else defaultColor))

            // Signal protocol
            val candidateType = if (statsInfo.candidateType == "unknown") unknown else
                if (statsInfo.candidateType.isBlank()) {
                    "relay"
                } else {
                    // Blank types count as relay, and "relay" in any case maps to relay; any other
                    // value, e.g. "host", becomes LAN when isLanConnection is true and P2P
                    // otherwise.
                    when (statsInfo.candidateType.uppercase(Locale.ROOT)) {
                        "RELAY" -> "relay"
                        else -> if (statsInfo.isLanConnection) "LAN" else "P2P"
                    }
                }
            // A raw "unknown" maps to the localized text; anything else is upper-cased with
            // Locale.ROOT, e.g. "udp" becomes UDP.
            val protocol =
                if (statsInfo.protocol == "unknown") unknown else statsInfo.protocol.uppercase(
                    Locale.ROOT
                )
            // The line collapses to a single unknown only when both parts are unknown; otherwise
            // both are printed, e.g. "UDP P2P".
            val connectString = if (candidateType != unknown || protocol != unknown) "$protocol $candidateType\n" else "$unknown\n"
            appendWithSpan(connectString, ForegroundColorSpan(defaultColor))

            // Frames per second
            val streamStatsInfo = statsInfo.defaultStreamStatsInfo
            // Floors the shown rate at 1, so a zero or negative actualFps displays as 1.
            val actualFps = maxOf(1, streamStatsInfo.actualFps)
            appendWithSpan(resString(R.string.fpsx_format, actualFps) + "\n", ForegroundColorSpan(defaultColor))

            // Network speeds
            val bandwidthBps = streamStatsInfo.bandWidth
            // divisors holds one more entry than units, so divisors[i + 1] is the upper bound for
            // unit i.
            val units = listOf("bps", "Kbps", "Mbps")
            val divisors = listOf(1, 1024, 1024 * 1024, 1024 * 1024 * 1024)
            // Picks the first unit whose next divisor exceeds the value: 3500000 is below 1024^3,
            // so it prints 3500000/1048576 as "3.3 Mbps". Values of 1024^3 and above fall back to
            // Mbps, e.g. 2147483648 gives "2048.0 Mbps". String.format uses the default locale, so
            // the decimal separator may be a comma.
            val bandwidthText = (0 until units.size).firstNotNullOfOrNull { i -> if (bandwidthBps < divisors[i + 1]) String.format("%.1f", bandwidthBps / divisors[i].toDouble()) + "\u2006" + units[i] else null } ?: (String.format("%.1f", bandwidthBps / divisors[2].toDouble()) + "\u2006" + units[2])
            appendWithSpan(bandwidthText + "\n", ForegroundColorSpan(defaultColor))

            // Current delay speed
            val currentDelay = streamStatsInfo.currentDelay.toInt()
            // Thresholds are strict: 100 stays default, 101 to 150 warns, and above 150 is an
            // error.
            appendWithSpan(resString(R.string.delay_format, StatsInfo.delayText(currentDelay)) + "\n", ForegroundColorSpan(if (currentDelay > 150) errorColor else if (currentDelay > 100) warningColor else defaultColor))

            // Streaming delay
            val frameDelay = streamStatsInfo.frameTotalDelay
            // Applies the same 100 and 150 thresholds as the current delay, to frameTotalDelay.
            appendWithSpan(resString(R.string.stream_delay_format, StatsInfo.delayText(frameDelay)) + "\n", ForegroundColorSpan(if (frameDelay > 150) errorColor else if (frameDelay > 100) warningColor else defaultColor))

            // Packet Loss Rate, in percent with one decimal
            val packetLossRate = (streamStatsInfo.currentPacketLossRate * 1000).roundToInt().toFloat() / 10
            // The colour comes from the rate rounded to tenths of a percent, e.g. 0.0567 becomes
            // 56.7, rounds to 57, then 5.7 and a warning, while the text shown is lossRateString;
            // exactly 10.0 is still only a warning.
            appendWithSpan(resString(R.string.packet_loss_format, streamStatsInfo.lossRateString) + "\n", ForegroundColorSpan(if (packetLossRate > 10.0f) errorColor else if (packetLossRate > 5.0f) warningColor else defaultColor))

            // Current video quality level
            val controlMode =
                if (activityViewModel.isCustomQuality()) {
                    "${(activityViewModel.bandwidthLiveData.value!! / 1000.0f / 1000.0f).toInt()}\u2006Mbps\n"
                } else if (activityViewModel.getQuality() == QualityItem.AUTO) {
                    // Custom quality divides bandwidthLiveData by 1000 twice, not 1024, and
                    // truncates, e.g. 8500000 shows 8 Mbps, and its !! throws on a null value. In
                    // auto mode a null quality state leaves videoQuality null and so no prefix.
                    val videoQuality = (activityViewModel.qualityStateLiveData.value as FileDetailsHandler?)?.fileInfo
                    val qualityPrefix = when (videoQuality) {
                        VideoQuality.VideoQuality_General -> QualityLabels.description(QualityItem.General, null) + " "
                        VideoQuality.VideoQuality_HD -> QualityLabels.description(QualityItem.HD, null) + " "
                        VideoQuality.VideoQuality_Fast -> QualityLabels.description(QualityItem.TOP_SPEED, null) + " "
                        VideoQuality.VideoQuality_Bluray -> QualityLabels.description(QualityItem.BLUE_RAY, null) + " "
                        else -> ""
                    }
                    // The auto line is the matched label and a space, or nothing for any other
                    // quality, followed by auto_quality_format.
                    qualityPrefix + resString(R.string.auto_quality_format) + "\n"
                } else {
                    // Fixed non-custom modes show only that quality's label.
                    QualityLabels.description(activityViewModel.getQuality(), null) + "\n"
            }
            appendWithSpan(controlMode, ForegroundColorSpan(defaultColor))
            // Network detail type
            appendWithSpan(statsInfo.networkTypeDesc + "\n", ForegroundColorSpan(defaultColor))
        }
    }

    /**
     * The icon appears only for weaker links; offline, missing stats or good figures hide it.
     * Delay above 150 or loss above 0.1 shows ic_net_bad. Otherwise delay of 100 or more, or loss
     * above 0.05, shows ic_net_normal, e.g. 120 ms with 0.02 loss. Exactly 100 ms counts here,
     * while buildStatsText warns only above 100.
     */
    fun updateSignalIcon(isOnline: Boolean, statsInfo: StreamStatsInfo?) {
        with(binding) {
            if (isOnline) {
                if (statsInfo == null) {
                    signalIv.visibility = View.INVISIBLE
                } else if (statsInfo.currentDelay > 150.0 || statsInfo.currentPacketLossRate > 0.1) {
                    signalIv.visibility = View.VISIBLE
                    signalIv.setImageResource(R.drawable.ic_net_bad)
                } else if (statsInfo.currentDelay >= 100.0 || statsInfo.currentPacketLossRate > 0.05) {
                    signalIv.visibility = View.VISIBLE
                    signalIv.setImageResource(R.drawable.ic_net_normal)
                } else {
                    signalIv.visibility = View.INVISIBLE
                }
            } else {
                signalIv.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Offsets the stats text by half the status-bar height at top and start, doubling it back on
     * top in portrait. Integer division means a 75 px bar gives a start of 37, a top of 74 in
     * portrait and 37 in landscape; a missing dimen gives 0 margins.
     */
    fun updateStatusMargins() {
        // Looks up the platform status_bar_height dimen by name; getIdentifier returns 0 when it
        // is not found.
        val resourceId = binding.rootLayout.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0) binding.rootLayout.context.resources.getDimensionPixelSize(resourceId) else 0

        val marginTop = statusBarHeight / 2
        val finalMarginTop = if (orientation == Configuration.ORIENTATION_PORTRAIT) marginTop * 2 else marginTop

        val marginStart = marginTop

        binding.networkStatus.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.topMargin = finalMarginTop
            this.marginStart = marginStart
        }
    }

    fun updateSignalMargins() {
        val resourceId = binding.rootLayout.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0) binding.rootLayout.context.resources.getDimensionPixelSize(resourceId) else 0

        // Portrait puts the icon at the status-bar height from the top and 16 dp from the start;
        // landscape puts it 10 dp from the top and the status-bar height plus 6 dp from the start.
        val marginTop = if (orientation == Configuration.ORIENTATION_PORTRAIT) statusBarHeight else dpToPx(10)
        val marginStart = if (orientation == Configuration.ORIENTATION_PORTRAIT) dpToPx(16) else statusBarHeight + dpToPx(6)

        binding.signalIv.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.topMargin = marginTop
            this.marginStart = marginStart
        }
    }


    /**
     * Finds the first registered StartupPlugin, throwing IllegalStateException through error()
     * when there is none, and installs it. Its showStatInfo both shows the overlay and picks the
     * poll interval stored in statsIntervalMillis: 500 when shown, 2000 otherwise.
     */
    private fun updateIntervalSeconds() {
        val visibilityPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(visibilityPlugin)
        binding.networkStatus.isVisible = (visibilityPlugin as StartupPlugin).getConfigService().showStatInfo

        val intervalPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(intervalPlugin)
        val isOpenStats = (intervalPlugin as StartupPlugin).getConfigService().showStatInfo

        val intervalSeconds = if (isOpenStats) {
            500L
        } else {
            2000L
        }

        if (intervalSeconds > 0L) {
            activityViewModel.statsIntervalMillis = intervalSeconds
            // Restart polling only when it is already running
            val job = activityViewModel.statsPollingJob
            // If polling is not running, only the stored interval changes and nothing is started;
            // a running job is cancelled and replaced by a fresh StatsPollingTask in
            // viewModelScope.
            if (job != null && job.isActive) {
                activityViewModel.statsPollingJob?.cancel(null)
                activityViewModel.statsPollingJob = activityViewModel.viewModelScope.launch(block = StatsPollingTask(activityViewModel) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    /**
     * Delivered because onAttach registered this object; mirrors updateIntervalSeconds but takes
     * the on/off state from event.enabled instead of the plugin config.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onStatsInfoEvent(event: BooleanHolder) {
        binding.networkStatus.isVisible = event.enabled

        // With null stats, updateSignalIcon hides the icon whichever way enabled points.
        updateSignalIcon(!event.enabled, null)

        val intervalSeconds = if (event.enabled) {
            500L
        } else {
            2000L
        }

        if (intervalSeconds > 0L) {
            activityViewModel.statsIntervalMillis = intervalSeconds
            // Restart polling only when it is already running
            val job = activityViewModel.statsPollingJob
            // Same restart rule as updateIntervalSeconds: only a job that is still active is
            // cancelled and relaunched.
            if (job != null && job.isActive) {
                activityViewModel.statsPollingJob?.cancel(null)
                activityViewModel.statsPollingJob = activityViewModel.viewModelScope.launch(block = StatsPollingTask(activityViewModel) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
