/*
 * Acts as either of two popup callbacks, chosen by mode: mode 0 adds a layout-change listener to
 * the content layout, and any other mode runs params.onClick and then dismisses the popup.
 */
package app.task2

import app.ui.dialog.LayoutChangeHandler

class PopupCallback(val popup: AutoDismissPopup, val mode: Int) :
    (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (mode) {
            0 -> {
                popup.contentLayout.addOnLayoutChangeListener(
                    LayoutChangeHandler(5, popup)
                )
            }

            else -> {
                popup.params.onClick?.invoke()
                popup.dismiss()
            }
        }
    }
}
