package com.ixsavo.app.ui.fragment.device

import androidx.fragment.app.FragmentManager
import app.util2.resString
import com.ixsavo.app.R
import com.ixsavo.widget.dialog.MessageDialog

/**
 * Asks before launching an app on a PC that another device is controlling. The dialog carries an
 * unticked "restart" check box; Continue hands its state to [onLaunch] (true: restart the PC
 * first), Cancel closes the dialog without launching.
 */
fun MessageDialog.Companion.showDeviceLaunchDialog(
    manager: FragmentManager,
    onLaunch: (needReBoot: Boolean) -> Unit,
): MessageDialog = show(manager) { dialog ->
    dialog.setMessage(R.string.desktop_in_use_message)
    dialog.checkBoxChecked = false
    dialog.checkBoxText = resString(R.string.win_reboot)
    dialog.setPositiveButton(R.string.desktop_continue) { onLaunch(dialog.checkBoxChecked == true) }
    dialog.setNegativeButton(R.string.action_cancel) { dialog.dismiss() }
}
