/*
 * Routes an emulator launch outcome either straight to the manage-emulator fragment or, when the
 * edited settings carry a dirty mark, into an unsaved-settings message dialog. The kind fixed at
 * construction chooses the route on every invocation. The range argument is used only on the
 * dialog route.
 */
package app.screen.keyboard

import app.emulator.EmulatorInstance
import app.settings.EmulatorSettings
import app.settings.SettingsKeys
import app.settings.SettingsRange
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.widget.dialog.MessageDialog

class ManageEmulatorCallback(
    private val fragment: ScreenManageEmulatorFragment,
    private val activity: androidx.appcompat.app.AppCompatActivity,
    private val kind: Int // 0 and 2 pass the result to the fragment; other values show a dialog when edits are marked
) : (EmulatorInstance, SettingsRange, SettingsKeys, EmulatorSettings) -> Unit {
    override fun invoke(
        p0: EmulatorInstance,
        p1: SettingsRange,
        p2: SettingsKeys,
        p3: EmulatorSettings
    ) {
        // The erased invoke casts each argument, so a caller passing other types gets a
        // ClassCastException.
        val emulator = p0
        val emulatorSettings = p1
        val settingsKeys = p2
        val editSettings = p3

        when (kind) {
            0, 2 -> {
                fragment.handleLaunchResult(activity, emulator, settingsKeys, editSettings)
            }
            1 -> {
                // Kind 1 and every kind other than 0 and 2 behave alike. With no dirty mark
                // nothing happens, so the fragment is not notified.
                if (editSettings.dirtyMark) {
                    val fm = activity.supportFragmentManager
                    // The dialog lambda is built with kind 0, its dialog-setup branch. It receives
                    // all four arguments plus the fragment so it can build the negative button's
                    // action.
                    val dismiss = UnsavedSettingsDialogLambda(activity, emulator, emulatorSettings, settingsKeys, editSettings, fragment, 0)
                    MessageDialog.show(fm, dismiss)
                }
            }
            else -> {
                if (editSettings.dirtyMark) {
                    val fm = activity.supportFragmentManager
                    val dismiss = UnsavedSettingsDialogLambda(activity, emulator, emulatorSettings, settingsKeys, editSettings, fragment, 0)
                    MessageDialog.show(fm, dismiss)
                }
            }
        }
        return Unit
    }
}
