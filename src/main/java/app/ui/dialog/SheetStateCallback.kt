/*
 * For kind 0, reacts to bottom-sheet state changes by logging each new state and steering the
 * sheet. A collapse with zero peek height dismisses the dialog, and a half-expanded sheet is
 * forced back to collapsed. Slides, and every other kind, are ignored.
 */
package app.ui.dialog

import android.view.View
import app.dispatch2.HashUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.stacktrace.Logger2
import com.ixsavo.widget.dialog.BaseBottomDialog

class SheetStateCallback(
    val dialog: BaseBottomDialog,
    val owner: Any?,
    val kind: Int,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(view: View, slideOffset: Float) {
        when (kind) {
            0 -> {}
            else -> {
            }
        }
    }

    override fun onStateChanged(view: View, newState: Int) {
        when (kind) {
            0 -> {
                val s = newState.toString()
                HashUtil.log(
                    "[",
                    Logger2.tag,
                    "][BaseBottomDialog]",
                    s,
                )
                // For kind 0, owner must be a BottomSheetDialog, or this cast throws
                // ClassCastException.
                val host = owner as BottomSheetDialog
                // Collapsed dismisses only when the behavior's value resolves to 0 (-1 when f is
                // set). Half-expanded is pushed back to collapsed.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        val behavior = host.behavior
                        if (behavior.peekHeight == 0) host.dismiss()
                    }

                    // Setting collapsed makes the behavior report a collapsed state once it
                    // settles, and that callback then goes through the peek-height check above.
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> host.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

        }
    }
}
