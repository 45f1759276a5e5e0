package app.screen

import app.toolbar.ToastPopup

/**
 * What a toolbar toast's layout runs: [kind] 1 is its close icon (the toast is dismissed and its
 * onDismiss runs), any other kind its action text (onAction runs, then the toast is dismissed).
 */
class ToastCallback(
    private val popup: ToastPopup,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        if (kind == 1) {
            popup.dismiss()
            popup.onDismiss?.invoke()
        } else {
            popup.onAction?.invoke()
            popup.dismiss()
        }
    }
}
