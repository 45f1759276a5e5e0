package app.coroutine

import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import app.device.model.ConnectOptions
import account.ui.RealNameStatus
import app.device.model.MyDevice as ObnoDexDetail
import com.ixsavo.account.ui.dialog.RealNameDialog
import analytics.Analytics
import worker.AnalyticsKey

/**
 * Cases of [ForwardingLambda] whose builders don't compile yet, moved here unchanged out of its `when`:
 * kind 13 (after the real-name dialog; built by app.device.detail.DeviceDetailCallback) and kind 14
 * (built by ObnoDexDeviceDetailFragment itself); both cast to ObnoDexDeviceDetailFragment, which does
 * not compile, and would keep ForwardingLambda (and through DispatchFunction1 the whole start path)
 * out of the build. Move them back once ObnoDexDeviceDetailFragment compiles. Kept out (keep: line).
 */
internal class ForwardingLambdaPendingCases {
    override fun invoke(): Any? {
        when (kind) {
            13 -> {
                val fragment = first as ObnoDexDeviceDetailFragment
                val detail = fragment.deviceDetailViewModel().device.value as ObnoDexDetail?
                val realNameDialogFragment = second as RealNameDialog
                // Analytics fields are filled only when both the detail and its cloud info exist.
                // The restart below does not depend on them.
                if (detail != null) {
                    val cloudInfo = detail.obnoDex
                    if (cloudInfo != null) {
                        val ordinal = realNameDialogFragment.cancelReason.ordinal
                        val params = Analytics.newParams()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.cloud_device_type, cloudInfo.deviceType)
                        params.put(AnalyticsKey.content_string, ordinal.toString())
                    }
                }
                // Restarts power only after a successful real-name check; any other cancel reason
                // just closes.
                if (realNameDialogFragment.cancelReason == RealNameStatus.SUCCESS) {
                    Log.d("[" + Logger2.tag + "][ObnoDexDeviceDetailFragment]", "After real-name authentication, try to restart again.")
                    fragment.deviceViewModel().startBoot(null)
                }
            }

            14 -> {
                (first as ObnoDexDeviceDetailFragment).startBoot(null, second as ConnectOptions)
            }

            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
        return Unit
    }
}
