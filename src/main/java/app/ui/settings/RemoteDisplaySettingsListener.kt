package app.ui.settings

import androidx.lifecycle.viewModelScope
import app.action.QuitSuperScreenAction
import app.config.ConfigHolder
import app.model2.BarVisibilityEvent
import app.protocol.ScreenTypeConstants
import app.stacktrace.Logger2
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.launch

/**
 * Fills in a message dialog of the display settings page ([fragment]) before it is shown; [kind]
 * selects which. Kind 1: leaving the PC's extended ("super") screen. Confirming asks the PC to quit
 * it (QuitSuperScreenAction) when the current screen is one, and shows the toolbar again; cancel
 * only closes the dialog.
 */
class RemoteDisplaySettingsListener(
    private val fragment: RemoteDisplaySettingsFragment,
    private val kind: Int,
) : (MessageDialog) -> Unit {

    override fun invoke(dialog: MessageDialog) {
        when (kind) {
            1 -> {
                dialog.setMessage(R.string.display_exit_super_screen_message)
                dialog.setNegativeButton(R.string.display_exit_super_screen_cancel) { dialog.dismiss() }
                dialog.setPositiveButton(R.string.display_exit_super_screen_confirm) {
                    dialog.dismiss()
                    val viewModel = fragment.viewModel
                    val screen = viewModel.currentScreen()
                    if (screen != null && screen.screenType == ScreenTypeConstants.ScreenType_Super) {
                        Logger2.log("quit super screen")
                        viewModel.viewModelScope.launch {
                            viewModel.getRemoteControl().sendRpcRequest(QuitSuperScreenAction())
                        }
                        ConfigHolder.DEFAULT_CONFIG.post(BarVisibilityEvent(true))
                    }
                }
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
