/*
 * Shows a failure popup for a tag unless the activity already holds one with that tag, then
 * records it so that dismissal clears it.
 */
package scan.result

import com.ixsavo.scan.ui.ScanCodeActivity
import app.toast.showFailedPopup

suspend fun ShowPopupCoroutine(activity: ScanCodeActivity, tag: String) {
    val existing = activity.popupWindow
    if (existing != null && existing.contentView.tag == tag) return

    val popup = activity.showFailedPopup(tag)
    popup.contentView.tag = tag
    popup.setOnDismissListener(PopupDismissListener(activity, popup))
    activity.popupWindow = popup
}
