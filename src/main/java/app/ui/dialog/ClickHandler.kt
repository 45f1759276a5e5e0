package app.ui.dialog

import app.quality.QualityItem
import com.ixsavo.app.ui.fragment.screen.ScreenHintFragment
import com.ixsavo.widget.dialog.MessageDialog

/**
 * Button actions of the high-bitrate prompt that the network status panel (StreamStatsHandler
 * kind 4) shows in ScreenHintFragment's child fragment manager when the session leaves Wi-Fi with a
 * custom quality of 50 Mbps or more. The dialog closes itself after either action.
 *
 * kind 25: the positive button: the session switches to automatic quality, which adapts the
 * bitrate to the mobile link, and the capture config is sent again.
 * kind 26: the negative button: the custom quality is kept; only the dialog closes.
 */
class ClickHandler(private val dialog: MessageDialog, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            25 -> {
                // The prompt's host page holds the session's view model.
                val viewModel = (dialog.requireParentFragment() as ScreenHintFragment).viewModel
                viewModel.qualityLiveData.value = QualityItem.AUTO
                viewModel.setCaptureConfig()
            }
            26 -> dialog.dismissAllowingStateLoss()
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
        return Unit
    }
}
