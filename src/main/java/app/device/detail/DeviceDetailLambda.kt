/*
 * Handles the device detail fragment's one-argument callbacks, chosen by kind. Kind 0 sets up a
 * real-name prompt, and its button leads to DeviceDetailCallback kind 1. Kind 1 closes the hosting
 * activity. Any other kind writes a device's alias, used time, connection status and opacity into
 * the toolbar.
 */
package app.device.detail

import android.widget.TextView
import app.device.model.MyDevice
import app.dispatch.ActionRunner
import app.toolbar.ConnectStatus
import app.ui.binding.PageBinding
import app.ui3.TimeFormats
import app.ui3.setTextOrHide
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.view.ConnectStatusView
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.view.MarqueeTextView

class DeviceDetailLambda(
    val fragment: ObnoDexDeviceDetailFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val dialog = p1 as MessageDialog
                dialog.setTitleRes(R.string.hook_account_real_name_dialog_title)
                dialog.setMessageRes(R.string.hook_account_real_name_dialog_msg)
                val callback = DeviceDetailCallback(dialog, this.fragment)
                dialog.setPositiveButtonRes(R.string.hook_verification, callback)
            }

            1 -> fragment.requireActivity().finish()

            else -> {
                // A null argument leaves the toolbar unchanged; a non-null value of any other type
                // fails the cast.
                val deviceDetail = p1 as MyDevice? ?: return
                
                // --- Update Cloud PC Alias ---
                val aliasView = fragment.binding.cloudToolbar.footerView as MarqueeTextView
                aliasView.text = deviceDetail.alias
                
                // The flag limits the focus request to once per view, although the alias text is
                // rewritten on every update.
                if (!aliasView.focusRequested) {
                    aliasView.focusRequested = true
                    if (aliasView.isLaidOut) {
                        aliasView.requestFocus()
                    } else {
                        // Before layout, the request is posted to the view's queue instead of
                        // being run at once.
                        aliasView.post(ActionRunner(19, aliasView))
                    }
                }

                // --- Update Cloud PC State ---
                deviceDetail.obnoDex?.let { obnoDex ->
                    val stateView = fragment.binding.cloudToolbar.titleView as TextView
                    // The used time while the PC is billed; the line is hidden without a sample.
                    stateView.setTextOrHide(obnoDex.costSample?.value?.let { TimeFormats.formatHoursMinutesSeconds(it) })
                    
                    val statusView = fragment.binding.cloudToolbar.bodyView as ConnectStatusView
                    // Running or starting takes priority over the status string. Otherwise
                    // "QUEUE_READY" maps to READY, and any other value, null included, maps to
                    // SHUTDOWN; for example, "STOPPED" shows as SHUTDOWN.
                    val statusType = if (obnoDex.isRunning() || obnoDex.isStarting()) {
                        ConnectStatus.RUNNING
                    } else { 
                        when (obnoDex.status) {
                            "QUEUE" -> ConnectStatus.QUEUE
                            "QUEUE_READY" -> ConnectStatus.READY
                            else -> ConnectStatus.SHUTDOWN
                        }
                    }
                    statusView.updateStatus(statusType)
                }

                // --- Dim the alias unless the Cloud PC is running or starting ---
                val alpha = if (deviceDetail.obnoDex?.isRunning() == true || deviceDetail.obnoDex?.isStarting() == true) 1.0f else 0.7f
                aliasView.alpha = alpha
            }
        }
    }
}
