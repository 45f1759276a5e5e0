/*
 * A no-argument callable that closes a message dialog and then opens the emulator settings dialog
 * for the given instance, passing the three settings values through unchanged. Its two callbacks
 * are the same callback class built on the same fragment and activity, told apart only by the
 * numbers 2 and 3.
 */
package app.screen.keyboard

import androidx.appcompat.app.AppCompatActivity
import app.settings.SettingsKeys
import app.settings.SettingsRange
import app.settings.EmulatorSettings as SettingsOptions
import app.emulator.EmulatorInstance
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.widget.dialog.MessageDialog

class OpenEmulatorSettingsAction(
    private val dialog: MessageDialog,
    private val activity: AppCompatActivity,
    private val viewModel: EmulatorInstance,
    private val firstOption: SettingsRange,
    private val secondOption: SettingsKeys,
    private val thirdOption: SettingsOptions,
    private val fragment: ScreenManageEmulatorFragment
) : () -> Unit {
    override fun invoke() {
        // Dismissing first keeps the message dialog from staying open beneath the settings dialog.
        dialog.dismiss()
        EmulatorSettingsDialog.show(
            activity.supportFragmentManager, viewModel,
            firstOption, secondOption, thirdOption,
            ManageEmulatorCallback(fragment, activity, 2),
            ManageEmulatorCallback(fragment, activity, 3)
        )
    }
}
