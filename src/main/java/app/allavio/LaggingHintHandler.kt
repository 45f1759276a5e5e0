/*
 * Function object that a status-bar hint presenter runs with one argument; typeId picks the
 * behaviour. Kind 0 takes a StatsInfo and has the lagging info manager's checker rate it as a
 * LaggingType. It then shows, keeps or hides the hint container, records show and hide times on
 * the manager, and sets the icon and text for that type. Any other kind only shows the hint detail
 * panel.
 */
package app.allavio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics
import app.hint.ConfirmClickCallback
import app.dratavex.LaggingBitSet as LegacyLaggingChecker
import app.qosstat.QosStatLaggingChecker
import app.remote2.LaggingType
import app.stacktrace.Logger2
import app.ui3.gone
import app.ui3.setDebouncedClickListener
import app.ui3.show
import worker.AnalyticsKey
import com.ixsavo.streamer.StatsInfo
import app.util2.resString

class LaggingHintHandler(val owner: StatusBarHintPresenter, val typeId: Int) : (Any?) -> Unit {

    override operator fun invoke(obj: Any?) {
        val presenter = owner
        when (typeId) {
            0 -> {
                val statsInfo = obj as StatsInfo?
                val viewModel = presenter.activityViewModel
                // lagging hints need protocol version 1 or later on the remote side
                if (viewModel.getRemoteControl().getProtocolVersion().qosStat < 1) {
                    return
                }
                val manager = viewModel.laggingInfoManager()
                // A null argument throws here, as does an unset frame rate two lines below.
                val info = statsInfo!!
                val networkInfo = viewModel.networkInfo.value
                val targetFps = viewModel.targetFps()
                val selectedQuality = viewModel.selectedQuality()
                val frameRate: Int = viewModel.frameRate.value!!
                // The checker is picked only while none is stored, based on whether the newer stat
                // format is supported; later calls reuse the stored one.
                if (manager.checker == null) {
                    val supported: Boolean = manager.newQosStatSupported()
                    Logger2.i("LaggingInfoManager", "check new qos stat support: $supported")
                    manager.checker = if (supported) QosStatLaggingChecker(manager) else LegacyLaggingChecker(manager)
                }
                var laggingType = manager.checker!!.checkLaggingStatus(info, networkInfo, targetFps, selectedQuality, frameRate)
                // Types listed in ignoredTypes are treated as NONE, which the timing logic below
                // handles as a reason to hide.
                if (manager.ignoredTypes.contains(laggingType)) {
                    laggingType = LaggingType.NONE
                }

                val binding = presenter.binding
                val root: View = binding.root as ConstraintLayout
                val detail: View = binding.laggingHintDetail as ConstraintLayout
                // While the detail panel is open, nothing changes, not even the icon or text.
                if (root.visibility == View.VISIBLE && detail.visibility == View.VISIBLE) {
                    Logger2.i("LaggingHintPresenter", "updateLaggingHint, laggingHintDetail visible, skipped")
                } else {
                    detail.gone()
                    var showHint = true
                    // Hide check: it runs when a hint has been shown or there is no lagging. It
                    // hides only if the hint was never timestamped or has been up for 10 s or
                    // more, and returns early if the container is already gone. Example: shown 12
                    // s ago, type NONE, container visible gives hidden, with the shown time reset
                    // to -1.
                    if (viewModel.laggingInfoManager().hintShownAt > 0L || laggingType == LaggingType.NONE) {
                        val current = viewModel.laggingInfoManager()
                        // the hint icon stays at most 10 seconds
                        if (current.hintShownAt <= 0L || System.currentTimeMillis() - current.hintShownAt >= 10000L) {
                            if (root.visibility == View.GONE) {
                                Logger2.i("LaggingHintPresenter", "updateLaggingHint, laggingHintContainer has gone, skipped")
                                return
                            }
                            Logger2.i("LaggingHintPresenter", "updateLaggingHint, laggingHintIcon visible time reached, hide")
                            binding.root.gone()
                            val hidden = viewModel.laggingInfoManager()
                            hidden.hintHiddenAt = System.currentTimeMillis()
                            // -1 marks "not on screen"; the show path sets hintHiddenAt to -1 the
                            // same way.
                            hidden.hintShownAt = -1L
                            showHint = false
                        }
                    }
                    // Also reached after a recent show: with a hint up for 4 s and still visible,
                    // the call returns here, so the icon and text keep the type from when the hint
                    // was shown.
                    if (showHint) {
                        if (root.visibility == View.VISIBLE) {
                            Logger2.i("LaggingHintPresenter", "updateLaggingHint, laggingHintContainer has shown, skipped")
                            return
                        }
                        Logger2.i("LaggingHintPresenter", "updateLaggingHint, show laggingHintContainer")
                        binding.root.show()
                        val shown = viewModel.laggingInfoManager()
                        shown.hintShownAt = System.currentTimeMillis()
                        shown.hintHiddenAt = -1L
                        (binding.confirmButton as TextView).setDebouncedClickListener(
                            ConfirmClickCallback(13, presenter, laggingType)
                        )
                        val typeString = when (laggingType.ordinal) {
                            1, 2, 3 -> "network_setting"
                            4 -> "performance_soft_coding"
                            5 -> "performance_poor_host"
                            6 -> "performance_poor_client"
                            7, 8, 9 -> "performance_setting"
                            else -> null
                        }
                        val params = Analytics.newParams()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        if (typeString != null) {
                            params.put(AnalyticsKey.type_string, typeString)
                        }
                    }
                    // One drawable covers the three network-change types and another covers every
                    // other type, NONE included. This is also reached right after hiding, so the
                    // hidden container still follows the latest type.
                    val icon = if (laggingType != LaggingType.NETWORK_SHOULD_BE_CHANGE
                        && laggingType != LaggingType.NETWORK_LOWER_SCREEN_FPS
                        && laggingType != LaggingType.NETWORK_LOWER_SCREEN_CONFIG) 2131231256 else 2131231255
                    (binding.laggingHintIcon as ImageView).setImageResource(icon)
                    // Ordinal 0 clears the text, and an ordinal above 9 throws.
                    val hintText = when (laggingType.ordinal) {
                        0 -> null
                        1 -> resString(2131952201)
                        2 -> resString(2131952200)
                        3 -> resString(2131952199)
                        4 -> resString(2131952198)
                        5 -> resString(2131952193)
                        6 -> resString(2131952194)
                        7 -> resString(2131952196)
                        8 -> resString(2131952197)
                        9 -> resString(2131952195)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    (binding.laggingHintText as TextView).text = hintText
                }
            }
            else -> {
                // Any typeId other than 0 only reveals the detail panel and ignores the argument.
                val footerView = presenter.binding.laggingHintDetail as ConstraintLayout
                footerView.show()
            }
        }
    }
}
