package app.device.detail

import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageConfirmDialog
import io.sentry.config.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun ObnoDexDeviceDetailFragment.handleConfirmDialog(
    isConfirmed: Boolean, coroutineScope: CoroutineScope
) {
    // true shows nothing, but still reaches the cancel below.
    if (!isConfirmed) {
        MessageConfirmDialog().apply {
            setTitle(a_2.U(R.string.str_service_device_disable))
            setContent(a_2.U(R.string.str_service_device_disable_description))
        }.showWithManager(childFragmentManager)
    }
    // Only the first value is handled; the collecting scope stops afterwards.
    coroutineScope.cancel()
}
