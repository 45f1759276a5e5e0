package app.transfer

import android.content.DialogInterface
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment

/**
 * The case of [SettingsDialogClickListener] that no code constructs (any index but 0), moved here
 * unchanged out of its `when`. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class SettingsDialogClickListenerUnbuiltCases(val index: Int, val activity: Any) {
    fun onClick(dialog: DialogInterface, which: Int) {
        when (index) {
            else -> {
                activity as SafetySettingsFragment
                // Resets the switch to the stored safety setting, so the UI does not keep a change
                // that was not applied.
                activity.binding.switchView.setChecked(activity.deviceSafetyConfig.isSafetyEnabled)
                dialog.dismiss()
            }
        }
    }
}
