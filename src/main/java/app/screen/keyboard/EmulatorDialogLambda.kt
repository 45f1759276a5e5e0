/*
 * Acts as a callback whose branch is fixed by caseId. Case 0 takes a VideoContent, logs the frame
 * change and reports the stored emulator launched by its vmIndex. Any other case fills a
 * MessageDialog with a not-supported message and gives its default positive button a
 * TabMyOwnerLambda.
 */
package app.screen.keyboard

import app.emulator.EmulatorInstance
import app.stacktrace.Logger2 as LogContext
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.streamer.controller.VideoContent
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log

class EmulatorDialogLambda(
    val fragment: ScreenManageEmulatorFragment,
    val emulator: EmulatorInstance,
    val caseId: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                val param = p1 as VideoContent
                val message = "frame changed, $param"
                Log.i("[" + LogContext.prefix + "][ScreenManageEmulatorFragment]", message)
                fragment.onEmulatorLaunched(emulator.vmIndex)
            }

            1 -> {
                val dialog = p1 as MessageDialog
                dialog.setMessageRes(R.string.not_support_copy_paste)
                // Case 1 passes TabMyOwnerLambda caseId 1 and the else branch passes caseId 0, so
                // each not-supported message gets its own button action.
                MessageDialog.setDefaultPositiveButton(dialog, TabMyOwnerLambda(dialog, fragment, emulator, 1))
            }

            else -> {
                val dialog = p1 as MessageDialog
                dialog.setMessageRes(R.string.not_support_multi_touch)
                MessageDialog.setDefaultPositiveButton(dialog, TabMyOwnerLambda(dialog, fragment, emulator, 0))
            }

        }
    }

}
