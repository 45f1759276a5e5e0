/*
 * Works as a single-argument callback whose mode, 0 through 11 or any other value, picks one UI
 * reaction on HomeAssistanceFragment. It updates text fields, button state, the loading icon, the
 * recent-connections sheet, the waiting and error dialogs, and opens the screen activity. The
 * runtime type of value depends on the mode, and a wrong type throws at the cast. Dialogs created
 * here are wired back to this class (modes 1 to 4) and to HomeAssistanceActionHandler, so their
 * clicks and dismissals return through those modes.
 */
package app.home.callbacks

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.connect2.ConnectError
import app.events.AnalyticsEvent
import app.devices.ui.DeviceItem
import app.trackers.NamedEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsavo.app.ui.dialog.RecentConnectionsBottomSheetDialog
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment
import com.ixsavo.widget.dialog.MessageConfirmDialog
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString

class HomeAssistanceUiHandler(
    val fragment: HomeAssistanceFragment,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?): Unit {
        when (mode) {
            // Mode 0 calls setText only when the text differs, because setting unchanged text
            // would still fire text watchers and reset the cursor.
            0 -> {
                val value = value as String?
                if (fragment.binding.contentPanel.subtitleView.text.toString() != value) {
                    fragment.binding.contentPanel.subtitleView.setText(value)
                }
                // The variant view shows only for a non-null, non-empty value.
                fragment.binding.contentPanel.variant.isVisible = !value.isNullOrEmpty()
                return kotlin.Unit
            }
            1 -> {
                // Mode 1 configures the waiting MessageDialog created by mode 9. Its positive
                // button goes to action mode 2 and its negative button to action mode 3.
                val dialog = value as MessageDialog
                dialog.setMessage(resString(2131952069))
                dialog.positiveListener = HomeAssistanceActionHandler(fragment, 0x2)
                dialog.negativeListener = HomeAssistanceActionHandler(fragment, 0x3)
                return kotlin.Unit
            }
            2 -> {
                // Mode 2 is the error dialog's confirm action and clears the session info.
                fragment.viewModel.sessionInfoState.value = null
                return kotlin.Unit
            }
            3 -> {
                // Mode 3 handles a click on a recent connection. It sets connectId, and copies the
                // code from the first history entry with that deviceId only when that entry has a
                // deviceCode; otherwise the current code stays.
                val targetId = value as String
                with(fragment.viewModel) {
                    connectId.value = targetId
                    remoteSessionIdState.value?.find {
                        it.deviceId == targetId
                    }?.let {
                        it.deviceCode?.let {
                            connectCode.value = it
                        }
                    }
                    updateCanConnect()
                    // Setting remoteActive to false after updateCanConnect marks the recent list
                    // as inactive.
                    remoteActive.value = false
                }
                return kotlin.Unit
            }
            4 -> {
                // Mode 4 receives device ids to remove. For example, history A, B, C with value B
                // gives A, C. Since 3 differs from 2, the list is saved and published. When
                // nothing matches, nothing is written.
                val devices1 = value as List<*>
                fragment.viewModel.apply {
                    val remoteSessionId = remoteSessionIdState
                    val list = remoteSessionId.value?.toMutableList() ?: ArrayList()
                    val newList = list.filter {
                        !devices1.contains(it.deviceId)
                    }
                    if (list.size != newList.size) {
                        saveHistory(newList)
                        remoteSessionId.value = newList
                    }
                }
                return kotlin.Unit
            }
            5 -> {
                // Mode 5 follows the mode 0 pattern for detailView, with footerView shown only for
                // non-empty text.
                val value1 = value as String?
                if (fragment.binding.contentPanel.detailView.text.toString() != value1) {
                    fragment.binding.contentPanel.detailView.setText(value1)
                }
                fragment.binding.contentPanel.footerView.isVisible = !value1.isNullOrEmpty()
                return kotlin.Unit
            }
            6 -> {
                // Mode 6 enables the start button from a Boolean.
                val value = value as Boolean
                fragment.binding.contentPanel.btnStartRemoteControl.apply {
                    isEnabled = value
                }
                return kotlin.Unit
            }
            7 -> {
                // Mode 7 hides the recent-connections button for a null or empty list. An open
                // sheet gets the new list, and an empty list also clears remoteActive.
                val value = value as List<DeviceItem>?
                fragment.binding.contentPanel.btnRecentConnections.run {
                    isGone = value.isNullOrEmpty()
                }
                fragment.findRecentConnectionsDialog()?.apply {
                    allDevices = value!!
                    refreshDevices()
                    if (value.isEmpty()) {
                        fragment.viewModel.remoteActive.value = false
                    }
                }
                return kotlin.Unit
            }
            8 -> {
                // Mode 8 shows the sheet when the value is true and none is open. If the history
                // is empty, it resets remoteActive instead of showing an empty sheet. A value of
                // true with a sheet already open does nothing, and false dismisses an open sheet.
                val value = value as Boolean
                val fragmentManager = fragment.childFragmentManager
                if (value && fragment.findRecentConnectionsDialog() == null) {
                    val allDevices = fragment.viewModel.remoteSessionIdState.value.orEmpty()
                    if (allDevices.isEmpty()) {
                        fragment.viewModel.remoteActive.value = false
                    } else {
                        fragment.findRecentConnectionsDialog()?.dismiss()
                        val dialog = RecentConnectionsBottomSheetDialog()
                        dialog.allDevices = allDevices
                        dialog.refreshDevices()
                        dialog.onItemClickListener = HomeAssistanceUiHandler(fragment, 0x3)
                        dialog.onItemLongClickListener = HomeAssistanceUiHandler(fragment, 0x4)
                        dialog.onDismissListener = HomeAssistanceActionHandler(fragment, 0x1)
                        // showNow adds the sheet before returning, not on a later frame.
                        dialog.showNow(fragmentManager, "dialog_recent_connections")
                    }
                    return kotlin.Unit
                }
                if (!value && fragment.findRecentConnectionsDialog() != null) {
                    fragment.findRecentConnectionsDialog()?.dismiss()
                }
                return kotlin.Unit
            }
            9 -> {
                // Mode 9 treats null as false. True shows the waiting dialog (configured through
                // mode 1), and false dismisses it and drops the reference.
                val isWaiting = (value as Boolean?) == true
                if (isWaiting) {
                    fragment.messageDialog = MessageDialog.show(
                        fragment.childFragmentManager,
                        HomeAssistanceUiHandler(fragment, 0x1),
                    )
                } else {
                    fragment.messageDialog?.dismiss()
                    fragment.messageDialog = null
                }
                return kotlin.Unit
            }
            10 -> {
                val value1 = value as ConnectError?
                val fragmentManager = fragment.childFragmentManager
                // Mode 10 always dismisses any earlier error dialog first, so a null error only
                // clears it.
                val dialog = fragmentManager.findFragmentByTag("dialog_remote_controlled_error") as? MessageConfirmDialog
                dialog?.dismiss()
                value1?.let {
                    val errorMsg = it.errorMsg
                    // A null or blank server message falls back to a string resource.
                    val msg = if (errorMsg?.isNotBlank() == true) errorMsg else resString(2131952445)
                    val dialog = MessageConfirmDialog().apply {
                        setContent(msg)
                        confirmText = resString(2131952192)
                        onConfirm = HomeAssistanceUiHandler(fragment, 0x2)
                    }
                    dialog.show(fragmentManager, "dialog_remote_controlled_error")
                    // Maps codes to an analytics category. For example, 1130 gives
                    // session_permission_issue, while 1002, 1120 and 1131 all give
                    // auth_verification_issue and unlisted codes give other_issue.
                    val reason = when (it.code) {
                        1002 -> "auth_verification_issue"
                        2001 -> "device_connection_issue"
                        1120 -> "auth_verification_issue"
                        1130 -> "session_permission_issue"
                        1131 -> "auth_verification_issue"
                        else -> "other_issue"
                    }
                    val event = NamedEvent(AnalyticsEvent.remote_assistance_request_fail)
                    event.params.put("error_category", reason)
                    event.trace()
                }
                return kotlin.Unit
            }
            11 -> {
                // Mode 11 blanks the button label and shows the loading icon while the value is
                // true, and restores the label when it is false.
                val value1 = value as Boolean
                fragment.binding.contentPanel.apply {
                    btnStartRemoteControl.text = if (value1) {
                        ""
                    } else {
                        resString(2131951719)
                    }
                }
                fragment.binding.contentPanel.ivLoadingIcon.run {
                    isVisible = value1
                }
                return kotlin.Unit
            }
            else -> {
                (value as String?)?.let {
                    if (it.isNotEmpty()) {
                        // Any mode above 11 opens the screen route for a non-empty device id, with
                        // launch source "assistance", no launch app and custom transitions.
                        ARouter.getInstance().build("/app/ScreenActivity").run {
                            withString("device_id", it)
                            withString("launch_source", "assistance")
                            withParcelable("launch_app", null)
                            withTransition(com.ixsavo.app.R.anim.screen_open_enter, com.ixsavo.app.R.anim.screen_open_hold)
                            navigation(fragment.requireContext())
                        }
                    }
                }
                return kotlin.Unit
            }
        }
    }
}
