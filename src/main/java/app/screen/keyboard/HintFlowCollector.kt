package app.screen.keyboard

import app.config.ConfigHolder
import app.model2.SwitchToastEvent
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenHintFragment

/**
 * Follows the pointer hint (ScreenViewModel.hintLiveData) on the hint page: when it turns on, the
 * hint text is posted as a switch toast, which the page's ToastHintPresenter shows briefly in its
 * tip container. Turning off needs nothing, as the toast hides itself.
 */
class HintFlowCollector(private val fragment: ScreenHintFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(show: Boolean) {
        if (show && fragment.isAdded) {
            ConfigHolder.DEFAULT_CONFIG.post(SwitchToastEvent(fragment.getString(R.string.pointer_mode_hint)))
        }
    }
}
