/*
 * On dismiss, clears the activity's popup reference only if it still holds this popup, so a newer
 * one is kept.
 */
package scan.result

import android.widget.PopupWindow
import com.ixsavo.scan.ui.ScanCodeActivity

class PopupDismissListener(
    val activity: ScanCodeActivity,
    val popup: PopupWindow,
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        if (activity.popupWindow == popup) {
            activity.popupWindow = null
        }
    }
}
