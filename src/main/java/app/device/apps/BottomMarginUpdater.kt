/*
 * Sets the bottom margin of the picker's app list: a true flag applies the adapter's current
 * insetsRequest value, false resets the margin to zero.
 */
package app.device.apps

import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.ViewInsetsBinder
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding

class BottomMarginUpdater(private val screen: AppManagePresenter) {
    suspend fun update(visible: Boolean) {
        if (visible) {
            val content = (screen.binding as DeviceSearchPickerBinding).deviceAppList
            // Assigning layoutParams back, not only mutating them, makes the view lay out again;
            // the cast assumes the list sits in a ConstraintLayout.
            content.layoutParams = content.layoutParams.apply {
                (this as ConstraintLayout.LayoutParams).bottomMargin = (screen.adapter.value as ViewInsetsBinder).insetsRequest.value
            }
        } else {
            val content = (screen.binding as DeviceSearchPickerBinding).deviceAppList
            content.layoutParams = content.layoutParams.apply {
                (this as ConstraintLayout.LayoutParams).bottomMargin = 0
            }
        }
    }
}
