/*
 * Turns one boot result into feedback on the device detail fragment: a success posts a device boot
 * event on the app bus, and failures become dialogs, toasts and analytics events. Results that are
 * not ApiError are handled first and return early, so the error-code switch below only ever sees
 * ApiError values. In that switch each known code picks its own dialog text, and three codes first
 * record the cloud device type in an analytics event when the view model holds a device with
 * obnoDex data.
 */
package app.device.detail

import worker.AnalyticsKey
import cloud.welrolor.ApiError
import app.network3.ApiResult as BootResult
import app.boot.BootSuccess
import app.network3.AppError as ErrorCode
import app.bus.AppEventBus
import app.device.event.DeviceBootEvent
import analytics.Analytics as NewEventReporter
import app.stacktrace.Logger2
import app.toast.showAppToast
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageConfirmDialog
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString
internal suspend fun ObnoDexDeviceDetailFragment.handleBootResult(
    result: BootResult
) {
    if (result !is ApiError) {
        if (result is BootSuccess) {
            // If the view model has no device yet, no event is posted and nothing else reports the
            // success.
            deviceDetailViewModel().device.value?.let { device ->
                AppEventBus.post(DeviceBootEvent(device))
            }
        } else if (result is ErrorCode) {
            MessageConfirmDialog().apply {
                setTitle(resString(R.string.str_session_expired))
                setContent(resString(R.string.str_network_exception))
            }.showWithManager(childFragmentManager)
        }
        // Result types other than BootSuccess and ErrorCode reach this return without any
        // feedback.
        return
    }
    Logger2.e("ObnoDexDeviceDetailFragment", "handle boot failed, ${result.code}, msg ${result.msg}")
    when (result.code) {
        4034 -> {
            // The analytics event needs both a device and its obnoDex data; the dialog below is
            // shown even when either is null.
            deviceDetailViewModel().device.value?.let { device ->
                device.obnoDex?.let { cloud ->
                    NewEventReporter.newEvent().apply {
                        put(AnalyticsKey.data_analysis_version, "1")
                        put(AnalyticsKey.cloud_device_type, cloud.deviceType)
                        // content_string separates this branch from 4035, which puts "2"; the 1123
                        // branch puts no content_string.
                        put(AnalyticsKey.content_string, "1")
                    }
                }
            }
            MessageDialog.show(childFragmentManager) { dialog ->
                dialog.title = resString(R.string.dialog_title)
                dialog.message = resString(R.string.str_not_balance)
            }
        }

        1004 -> {
            showAppToast(result.msg)
        }

        1123 -> {
            deviceDetailViewModel().device.value?.let { device ->
                device.obnoDex?.let { cloud ->
                    NewEventReporter.newEvent().apply {
                        put(AnalyticsKey.data_analysis_version, "1")
                        put(AnalyticsKey.cloud_device_type, cloud.deviceType)
                    }
                }
            }
            MessageDialog.show(childFragmentManager) { dialog ->
                dialog.title = getString(R.string.dialog_title)
                dialog.message = getString(R.string.str_boot_auth_expired)
            }
        }

        1125 -> {
            MessageConfirmDialog().apply {
                setTitle(resString(R.string.str_login_devices))
                setContent(resString(R.string.str_login_device_online))
            }.showWithManager(childFragmentManager)
        }

        4035 -> {
            deviceDetailViewModel().device.value?.let { device ->
                device.obnoDex?.let { cloud ->
                    NewEventReporter.newEvent().apply {
                        put(AnalyticsKey.data_analysis_version, "1")
                        put(AnalyticsKey.cloud_device_type, cloud.deviceType)
                        put(AnalyticsKey.content_string, "2")
                    }
                }
            }
            MessageDialog.show(childFragmentManager) { dialog ->
                dialog.title = getString(R.string.dialog_title)
                dialog.message = result.msg
                // Tapping the positive button opens the pricing dialog, the only branch here that
                // offers a follow-up action.
                dialog.positiveListener = { showPricingDialog() }
            }
        }

        else -> {
            // Codes not listed above fall back to the session-expired title with the server
            // message as content.
            MessageConfirmDialog().apply {
                setTitle(resString(R.string.str_session_expired))
                content = result.msg
            }.showWithManager(childFragmentManager)
        }
    }
}
