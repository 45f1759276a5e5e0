package ui

import app.stacktrace.Logger2
import com.ixsavo.widget.dialog.BaseDialog

/**
 * A debug step run through HandlerUtil.runBlock (kind 10): logs what [describe] reports about
 * [dialog] under the dialog's tag.
 */
class DialogUpdateTask(val kind: Int, val dialog: BaseDialog, val describe: () -> Any?) : () -> Any {
    override fun invoke(): Any {
        val message = describe().toString()
        Logger2.i(dialog.logTag, message)
        return message
    }
}
