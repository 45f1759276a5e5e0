/*
 * Collects the dialog's view-model state flow and applies the config from each ConfigMessage on
 * the main thread. In wide-screen mode, while the bottom sheet is not yet expanded, applying the
 * config is left to a SettingsSheetCallback; otherwise loadSettings runs at once. run suspends for
 * as long as the flow is being collected.
 */
package app.dialog

import app.action.ConfigMessage
import app.stacktrace.Logger2
import app.ui.dialog.SettingsSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class SettingsCollectorLauncher(private val dialog: EmulatorSettingsDialog) {

    suspend fun run() {
        with(dialog) {
            // collectLatest cancels only this lambda on a new value, but each message starts its
            // own job in lifecycleScope, so earlier jobs keep running.
            viewModel.stateFlow.collectLatest { message ->
                if (message is ConfigMessage) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val config = message.config
                        Logger2.d(
                            "EmulatorSettingsDialog",
                            "receive settings, $message"
                        )
                        // A ConfigMessage with a null config is logged and otherwise ignored.
                        if (config != null) {
                            if (isWideScreen) {
                                val myBottomSheetBehavior = bottomSheetBehavior
                                if (myBottomSheetBehavior != null && myBottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                                    // The settings are applied by the callback once the sheet changes state
                                    val cb =
                                        SettingsSheetCallback(dialog, config, 1)
                                    myBottomSheetBehavior.addBottomSheetCallback(cb)
                                    // Returns before loadSettings below, so the config is not
                                    // applied a second time.
                                    return@launch
                                }
                            }

                            // Reached when not wide-screen, when there is no behavior, or when the
                            // sheet is already expanded.
                            loadSettings(config)
                        }
                    }
                }
            }

        }
    }

}
