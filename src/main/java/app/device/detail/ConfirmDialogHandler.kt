/*
 * Reacts to one service-enabled value: false shows a confirm dialog saying the device service is
 * disabled, and either value then cancels the given scope.
 */
package app.device.detail

import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.util2.resString

internal suspend fun ObnoDexDeviceDetailFragment.handleConfirmDialog(
    isConfirmed: Boolean, coroutineScope: CoroutineScope
) {
    // True shows nothing but still reaches the cancel below.
    if (!isConfirmed) {
        MessageConfirmDialog().apply {
            setTitle(resString(R.string.str_service_device_disable))
            setContent(resString(R.string.str_service_device_disable_description))
        }.showWithManager(childFragmentManager)
    }
    // Only the first value is handled; the collecting scope stops afterwards.
    coroutineScope.cancel()
}
