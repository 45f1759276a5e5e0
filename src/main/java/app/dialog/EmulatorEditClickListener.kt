/*
 * Handles the buttons of the emulator edit dialog, with one listener instance per button, picked
 * by its action code. Codes 0 to 4 each forward the dialog's current emulatorInfo to one of the
 * dialog's optional callbacks and then close the dialog. Code 5 opens the settings dialog on top
 * instead, and any other code only closes it. The listener reads the dialog's fields at click
 * time, so callbacks assigned after the listener was created are still used.
 */
package app.dialog

import android.view.View
import analytics.Analytics
import com.ixsavo.app.ui.dialog.EmulatorEditDialog
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import java.util.concurrent.atomic.AtomicBoolean
import worker.AnalyticsKey
import worker.AnalyticsScreen

class EmulatorEditClickListener(private val dialog: EmulatorEditDialog, private val action: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            // If emulatorInfo or the callback is null, the click does nothing but still dismisses.
            // Codes 1 to 4 follow the same pattern, each reading a different callback field.
            0 -> {
                val emulatorInfo = dialog.emulatorInfo
                if (emulatorInfo != null) {
                    val rebootAction = dialog.rebootAction
                    if (rebootAction != null) {
                        rebootAction.invoke(emulatorInfo)
                    }
                }
                dialog.dismiss()
            }
            1 -> {
                val emulatorInfo2 = dialog.emulatorInfo
                if (emulatorInfo2 != null) {
                    val actionGroup = dialog.actionGroup
                    if (actionGroup != null) {
                        actionGroup.invoke(emulatorInfo2)
                    }
                }
                dialog.dismiss()
            }
            2 -> {
                val emulatorInfo3 = dialog.emulatorInfo
                if (emulatorInfo3 != null) {
                    val shutdownOption = dialog.shutdownOption
                    if (shutdownOption != null) {
                        shutdownOption.invoke(emulatorInfo3)
                    }
                }
                dialog.dismiss()
            }
            3 -> {
                val emulatorInfo4 = dialog.emulatorInfo
                if (emulatorInfo4 != null) {
                    val launchAction = dialog.launchAction
                    if (launchAction != null) {
                        launchAction.invoke(emulatorInfo4)
                    }
                }
                dialog.dismiss()
            }
            4 -> {
                val emulatorInfo5 = dialog.emulatorInfo
                if (emulatorInfo5 != null) {
                    val shutdownAction = dialog.shutdownAction
                    if (shutdownAction != null) {
                        shutdownAction.invoke(emulatorInfo5)
                    }
                }
                dialog.dismiss()
            }
            // Unlike the other codes, this branch does not dismiss, so the edit dialog stays open
            // beneath the settings dialog. When emulatorInfo is null, nothing happens at all.
            5 -> {
                val emulatorInfo6 = dialog.emulatorInfo
                if (emulatorInfo6 != null) {
                    val screen = AnalyticsScreen.`$AppViewScreen`
                    Analytics.store().put(AnalyticsKey.data_analysis_version, 1)
                    AtomicBoolean(false)
                    Analytics.store()
                    // The three nulls fill optional parameters of show. launchOption and
                    // rebootOption are handed over from this dialog.
                    EmulatorSettingsDialog.show(
                        dialog.parentFragmentManager,
                        emulatorInfo6,
                        null,
                        null,
                        null,
                        dialog.launchOption,
                        dialog.rebootOption
                    )
                }
            }
            else -> {
                // Unknown codes still close the dialog, so a button is never left without effect.
                dialog.dismiss()
            }
        }
    }
}
