package app.screen.keyboard

import com.ixsavo.widget.dialog.MsgBtnDivideDialog

/**
 * A button callback of a [MsgBtnDivideDialog]. Kind 1 is the "maybe later" button of the emulator
 * page's MuMu update prompt (ManageEmulatorLambda case 1): it only closes the prompt, nothing is
 * sent to the PC.
 */
class FileNameLambda(private val dialog: MsgBtnDivideDialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> dialog.dismissAllowingStateLoss()
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
