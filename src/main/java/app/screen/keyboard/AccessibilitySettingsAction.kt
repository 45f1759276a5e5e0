/*
 * Handles one button press of a MsgBtnDivideDialog, chosen by the kind given at construction.
 * Kinds 0 to 3 only dismiss the dialog. Any other kind first tries to open the system
 * accessibility settings, then dismisses. ScreenKeyboardClickHandler wires kind 0 to the cancel
 * button and kind 4 to the settings button.
 */
package app.screen.keyboard

import android.content.Intent
import android.provider.Settings
import app.stacktrace.Logger2 as AppLog
import app.util2.ContextUtil
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import com.tencent.mars.xlog.Log
import java.io.PrintWriter
import java.io.StringWriter

// click lambdas dispatch
class AccessibilitySettingsAction(
    private val dialog: MsgBtnDivideDialog,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                dialog.dismissDialog()
            }
            1 -> {
                dialog.dismissDialog()
            }
            2 -> {
                dialog.dismissDialog()
            }
            3 -> {
                dialog.dismissDialog()
            }
            else -> {
                // runCatching catches any exception from startActivity, for example when no
                // activity handles the accessibility settings intent. FLAG_ACTIVITY_NEW_TASK lets
                // startActivity run from a context that is not an activity.
                val result = runCatching {
                    ContextUtil.appInstance.startActivity(
                        Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                }
                val throwable = result.exceptionOrNull()
                if (throwable != null) {
                    val tag = "[" + AppLog.tag + "]"
                    // The stack trace is printed into a StringWriter so it goes out as a single
                    // Log.e entry, under the logger tag wrapped in brackets.
                    val writer = StringWriter()
                    throwable.printStackTrace(PrintWriter(writer))
                    writer.flush()
                    Log.e(tag, writer.toString())
                    // fall back to the general settings screen
                    ContextUtil.appInstance.startActivity(
                        Intent(Settings.ACTION_SETTINGS).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                }
                // The dialog is dismissed on both paths, whether the first startActivity succeeded
                // or the fallback ran.
                dialog.dismissDialog()
            }
        }
    }

}
