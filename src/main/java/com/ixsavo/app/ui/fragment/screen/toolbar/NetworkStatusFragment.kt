/*
 * Shows a toolbar screen of live connection statistics, with a signal icon that blinks when
 * latency or packet loss is high. onViewCreated sets up the slide-in transition, the toolbar, the
 * scroll listener and the stats switch from the settings store. It then ties LiveData from the
 * activity-scoped ScreenViewModel to NetworkStatusHandler observers for the view's lifetime.
 * updatePadLayout sizes the horizontal padding and gives every row the same weight split. One
 * field holds the blink animation and is shared by startBlinking, updateSignalIcon and onPause, so
 * only one blink runs and it is dropped when the screen pauses.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import app.action.HostInfo as CodecInfo
import app.action.FeatureUtils.Companion.isAtLeastV5
import com.ixsavo.streamer.StatsInfo
import app.ui.binding3.SettingsBinding
import app.viewbinding.viewBinding
import androidx.lifecycle.Observer
import plugin.PluginManager
import rows.DelayRowBinding
import app.ui.settings.NetworkStatusBindingInflater
import app.ui.settings.NetworkStatusHandler
import app.ui.settings.ToggleCheckListener
import app.ui.settings.ToolbarScrollListener
import app.startup2.StartupPlugin as SettingsPlugin
import account.api.SettingsStore
import transition.SlideTransition
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import app.device2.ScreenViewModel
import app.util2.dpToPx

class NetworkStatusFragment : ToolbarBaseFragment() {

    /**
     * Inflates the view binding through NetworkStatusBindingInflater; the binding property below
     * reads through this delegate.
     */
    val bindingDelegate2 = viewBinding(NetworkStatusBindingInflater.INFLATER)

    /**
     * Scoped to the host activity, so this ScreenViewModel instance is shared with the other
     * fragments of that activity.
     */
    val viewModel: ScreenViewModel by activityViewModel()

    /**
     * Non-null only while a blink runs on the signal icon; null lets startBlinking begin a new
     * one.
     */
    var blinkAnimation: AlphaAnimation? = null

    fun startBlinking(view: View) {
        // Returning early keeps repeated stats updates from restarting or stacking animations on
        // the icon.
        if (blinkAnimation != null) return
        // Fades from 0 to 1 in 500 ms and then back again with no end, so one full blink takes 1
        // s.
        val anim = AlphaAnimation(0f, 1f).apply {
            duration = 500
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        view.startAnimation(anim)
        blinkAnimation = anim
    }

    val binding: SettingsBinding by bindingDelegate2


    override fun onPause() {
        super.onPause()
        // Clearing both the view and the field means the first bad reading after resume starts a
        // fresh blink.
        binding.signalIv.clearAnimation()
        blinkAnimation?.cancel()
        blinkAnimation = null
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val transition = androidx.transition.TransitionSet()
        transition.addTransition(SlideTransition(view))
        transition.setDuration(200L)
        setEnterTransition(transition)

        setContentView(binding.root)

        with(binding) {
            toolbar.textTitle.setText(2131952098)
            toolbar.backIv.setDebouncedClickListener(NetworkStatusHandler(this@NetworkStatusFragment, 0))
            scrollView.setOnScrollChangeListener(ToolbarScrollListener(3, this, this@NetworkStatusFragment))
        }

        // Look up the registered settings plugin
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is SettingsPlugin }
            ?: throw IllegalStateException("No IPlugin of ${SettingsPlugin::class} was found! Has you register it?")
        // The plugin is installed before its configService is read; with no such plugin
        // registered, the screen throws instead of opening.
        PluginManager.installPlugin(plugin)
        val settingsStore = (plugin as SettingsPlugin).configService as SettingsStore

        val showStatInfo = settingsStore.showStatInfo
        // Set before the listener is attached, so loading the stored value does not fire
        // ToggleCheckListener.
        binding.statsInfoSwitch.isChecked = showStatInfo

        binding.statsInfoSwitch.setOnCheckedChangeListener(ToggleCheckListener())
        // A null LiveData value counts as not hidden.
        binding.statsInfoSwitchContainer.isGone = viewModel.hideStatsInfoSwitch.value == true
        if (viewModel.shouldHideClientInfo()) {
            binding.controlledIp.root.visibility = View.GONE
            binding.controllerIp.root.visibility = View.GONE
            binding.clientVersion.root.visibility = View.GONE
            binding.clientOs.root.visibility = View.GONE
        }

        // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed even if
        // the fragment lives on.
        viewModel.statsInfo.observe(
            viewLifecycleOwner,
            Observer(NetworkStatusHandler(this, 1))
        )

        viewModel.peerId.observe(
            viewLifecycleOwner,
            Observer(NetworkStatusHandler(this, 2))
        )

        viewModel.hideStatsInfoSwitch.observe(
            viewLifecycleOwner,
            Observer(NetworkStatusHandler(this, 3))
        )
    }

    override fun updatePadLayout() {
        super.updatePadLayout()

        with(binding) {

            // calculate horizontal padding
            val horizontalPad = if (isWideLayout()) {
                dpToPx(16)

            } else {
                // With no view yet the width is 0, which gives no padding; a view 1080 px wide
                // gets 54 px on each side.
                val total = view?.width ?: 0
                (total * 0.05f).toInt()
            }

            // apply padding to the content layout
            contentLayout.setPaddingOptional(left = horizontalPad, right = horizontalPad)

            // apply layout weights
            applyRowWeights(latencyFrame)
            applyRowWeights(fps)
            applyRowWeights(bandwidth)
            applyRowWeights(packageLostRate)
            applyRowWeights(connectTime)
            applyRowWeights(channel)
            applyRowWeights(controlledIp)
            applyRowWeights(controllerIp)
            applyRowWeights(clientVersion)
            applyRowWeights(clientOs)
            applyRowWeights(encoderAndDecoder)
            applyRowWeights(codecMode)
            applyRowWeights(captureMode)
        }
    }

    fun updateSignalIcon(binding: SettingsBinding, rtt: Double, packetLossRate: Double) {
        // Poor is checked before moderate: rtt 120 with loss 0.12 takes the first branch, rtt 120
        // with 0.02 the second, and rtt 80 with 0.03 the last.
        when {
            rtt > 150 || packetLossRate > 0.1 -> {
                // Poor network: blink
                binding.signalIv.setImageResource(2131231304)
                startBlinking(binding.signalIv)
            }

            // Moving from poor to moderate keeps the blink that is already running, because
            // startBlinking returns early.
            rtt >= 100 || packetLossRate > 0.05 -> {
                // Moderate network: blink
                binding.signalIv.setImageResource(2131231307)
                startBlinking(binding.signalIv)
            }

            else -> {
                // Good network: no blinking
                binding.signalIv.setImageResource(2131231306)
                binding.signalIv.clearAnimation()
                blinkAnimation?.cancel()
                blinkAnimation = null
            }
        }
    }

    fun describeCodec(
        statsInfo: StatsInfo,
        softwareEncoder: String?,
        codecInfo: CodecInfo?
    ): String? {
        return try {
            val encoderKey = when {
                // With protocol version 5 or later the encoder comes from the stats; older peers
                // fall back to codecInfo.
                viewModel.getRemoteControl().getProtocolVersion().isAtLeastV5() -> statsInfo.defaultStreamStatsInfo.encoder
                codecInfo != null -> codecInfo.encoder
                else -> null
            }

            val encoder = when (encoderKey) {
                // A missing or "unknown" key shows the softwareEncoder text itself; any key other
                // than "hardware" gets the second label.
                null, "unknown" -> softwareEncoder
                "hardware" -> getString(2131951910)
                else -> getString(2131951911)
            }

            val decoderKey = statsInfo.defaultStreamStatsInfo.decoder
            // Unlike the encoder, a null decoder key takes the else label.
            val decoder = when (decoderKey) {
                "unknown" -> softwareEncoder
                "hardware" -> getString(2131951908)
                else -> getString(2131951909)
            }

            "$encoder/$decoder"

        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while reading the protocol or the strings yields softwareEncoder
            // alone, with no slash.
            softwareEncoder
        }
    }

    companion object {

        // Splits a row between its prefix and detail text
        @JvmStatic
        fun applyRowWeights(row: DelayRowBinding) {
            val prefix = row.prefix
            val prefixParams = prefix.layoutParams as LinearLayout.LayoutParams
            // The two weights add up to 1, so the prefix takes about 43% of the row width and the
            // detail about 57%.
            prefixParams.weight = 0.42746913f
            // Assigning layoutParams back makes the view request a new layout with the changed
            // weight.
            prefix.layoutParams = prefixParams
            val detail = row.detail
            val detailParams = detail.layoutParams as LinearLayout.LayoutParams
            detailParams.weight = 0.57253087f
            detail.layoutParams = detailParams
        }

        @JvmStatic
        fun formatBitrate(bps: Double): String {
            val units = listOf("bps", "Kbps", "Mbps")
            // Each factor is the upper bound of the unit before it: 2048 fails 2048 < 1024, passes
            // 2048 < 1048576 and prints 2.0 Kbps.
            val factors = listOf(1, 1024, 1024 * 1024, 1024 * 1024 * 1024)
            for (i in units.indices) {
                if (bps < factors[i + 1]) {
                    val value = bps / factors[i]
                    return "%.1f\u2006%s".format(value, units[i])
                }
            }
            // fallback if value ≥ 1 Gbps, still shown in Mbps
            val last = bps / factors[2]
            // At 2^31 bps, for example, this prints 2048.0 Mbps.
            return "%.1f\u2006%s".format(last, units[2])
        }
    }
}
