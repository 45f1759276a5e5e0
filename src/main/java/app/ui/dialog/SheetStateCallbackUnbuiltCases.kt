package app.ui.dialog

import android.view.View
import app.protocol.EmulatorSettingsView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import com.ixsavo.widget.dialog.BaseBottomDialog

/**
 * The case of [SheetStateCallback] that no code constructs (any kind but 0), moved here unchanged
 * out of its `when`: the emulator settings dialog registers its own sheet callback
 * (app.dialog.SettingsCollectorLauncher builds a SettingsSheetCallback). The class keeps the kind
 * the app builds (0, from BaseBottomDialog). Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal abstract class SheetStateCallbackUnbuiltCases(
    val dialog: BaseBottomDialog,
    val owner: Any?,
    val kind: Int,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(view: View, newState: Int) {
        when (kind) {
            else -> {
                // On state 3 the settings view is handled, and then the callback removes itself
                // from Y so this runs once.
                if (newState == 3) {
                    val dialog = dialog as EmulatorSettingsDialog
                    EmulatorSettingsDialog.onSheetExpanded(
                        dialog,
                        owner as EmulatorSettingsView,
                    )
                    val bottomSheetBehavior = dialog.sheetBehavior
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.removeBottomSheetCallback(
                            this,
                        )
                    }
                }
            }
        }
    }
}
