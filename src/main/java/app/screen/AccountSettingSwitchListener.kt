/*
 * Reacts to the account setting switch. Switching on does not apply the setting directly; it opens
 * a message dialog whose callback dispatches to the activity together with the screen binding.
 * Switching off disables the setting at once.
 */
package app.screen

import android.widget.CompoundButton
import app.dispatch2.DispatchFunction1
import app.router.Router
import com.ixsavo.app.databinding.ActivityAccountSettingBinding
import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.widget.dialog.MessageDialog

class AccountSettingSwitchListener(
    private val activity: AccountSettingActivity,
    private val binding: ActivityAccountSettingBinding
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(p1: CompoundButton, checked: Boolean) {
        if (checked) {
            MessageDialog.defaultSpec
            // The callback builds a fresh dispatcher each time the dialog invokes it and passes
            // along the value the dialog supplies.
            Router.openMessageDialog(
                activity.supportFragmentManager,
                { DispatchFunction1(
                    kind = 13,
                    target = activity,
                    argument = binding
                )(it) }
            )
        } else {
            activity.setWolEnabled(false)
        }
    }
}
