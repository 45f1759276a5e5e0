/*
 * Configures a message dialog passed in as an untyped argument by setting its message, a positive
 * button bound to a DialogDismissAction, and a negative button carrying an
 * OpenEmulatorSettingsAction built from the stored values. Fields are held as Any? and cast only
 * inside invoke, so a wrong type surfaces as a ClassCastException when the dialog is configured,
 * not at construction. Kinds other than 0 do nothing.
 */
package app.screen.keyboard

import app.emulator.EmulatorInstance
import app.screen.DialogDismissAction
import app.settings.EmulatorSettings
import app.settings.SettingsKeys
import app.settings.SettingsRange
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.widget.dialog.MessageDialog

internal class UnsavedSettingsDialogLambda(
    private val activity: Any?,
    private val emulator: Any?,
    private val settingsRange: Any?,
    private val settingsKeys: Any?,
    private val editSettings: Any?,
    private val fragment: Any?,
    private val kind: Int // 0 = manage emulator dialog setup, other values = placing child placeables
) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val messageDialog = p0 as MessageDialog
                messageDialog.setMessageRes(2131951992)
                messageDialog.setPositiveButtonRes(
                    2131952409,
                    DialogDismissAction(
                        messageDialog,
                        17
                    )
                )
                // These casts run before setNegativeButtonRes, so a wrong type fails after the
                // message and positive button are already set.
                val activityRef = activity as androidx.appcompat.app.AppCompatActivity
                val fragmentRef = fragment as ScreenManageEmulatorFragment
                messageDialog.setNegativeButtonRes(
                    2131951991,
                    OpenEmulatorSettingsAction(
                        messageDialog,
                        activityRef,
                        emulator as EmulatorInstance,
                        settingsRange as SettingsRange,
                        settingsKeys as SettingsKeys,
                        editSettings as EmulatorSettings,
                        fragmentRef
                    )
                )
            }
        }
    }
}
