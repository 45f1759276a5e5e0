/*
 * Acts as a five-argument callback whose meaning depends on kind. Kind 0 is the content slot of a
 * full-screen dialog: it folds change flags for its three inputs into the incoming bitmask, then
 * either draws the dialog content or skips the group. Any other kind handles one remote file
 * entry, given by index, path, name, type and directory flag. Depending on the file type it either
 * runs an action through the view model's device-online check or updates the selection for that
 * index.
 */
package app.ui.dialog

import androidx.fragment.app.Fragment as FragmentBase
import flow.ActionRunner
import app.functions.PentaFunction
import app.serial.FileType
import app.state.Composer as ComposeContext
import androidx.compose.foundation.layout.ColumnScope as DialogContainer
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.widget.dialog.AdaptiveFullScreenDialog

class DialogContentLambda(
    val kind: Int,
    val owner: FragmentBase,
) : PentaFunction {
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        when (kind) {
            0 -> {
                val container = o as DialogContainer
                val booleanValue = o1 as Boolean
                val booleanValue1 = o2 as Boolean
                val composer = o3 as ComposeContext
                var int = o4 as Int
                // Each argument contributes two bits: "changed" or "unchanged"
                if ((int and 6) == 0) {
                    int = int or (if (composer.changed(container)) 4 else 2)
                }
                if ((int and 48) == 0) {
                    int = int or (if (composer.changed(booleanValue)) 32 else 16)
                }
                if ((int and 384) == 0) {
                    int = int or (if (composer.changed(booleanValue1)) 256 else 128)
                }
                // The second argument is false only when the bits under mask 1171 equal 1170. That
                // means the 1 bit is clear, all three inputs are unchanged (2, 16 and 128) and the
                // caller set 1024. For example, an incoming 1024 with nothing changed gives 1170
                // and false, while an incoming 0 gives 146 and true. Mask 1022 drops the 1 bit
                // before the flags are passed on.
                if (composer.shouldExecute(int and 1, (int and 1171) != 1170)) (owner as AdaptiveFullScreenDialog).drawContent(
                    container,
                    booleanValue,
                    booleanValue1,
                    composer,
                    (int and 1022)
                )
                else composer.skipToGroupEnd()
            }

            else -> {
                val value = o as Int
                val path = o1 as String
                val name = o2 as String
                val fileType = o3 as FileType
                val isDirectory = o4 as Boolean
                val ordinal = fileType.ordinal
                val fragment = owner as RemoteExplorerFragment
                // Ordinals 1 and 2 hand path and name to ActionRunner kind 14 through
                // runIfDeviceOnline. Ordinals 3 to 5 pass the index with the negated directory
                // flag. Ordinal 0 and any ordinal above 5 are ignored.
                when (ordinal) {
                    1, 2 -> fragment.viewModel
                        .runIfDeviceOnline(ActionRunner(fragment, path, name, 14)::invoke)

                    3, 4, 5 -> fragment.viewModel
                        .setItemSelected(value, !isDirectory)
                }
            }
        }
        return Unit
    }
}
