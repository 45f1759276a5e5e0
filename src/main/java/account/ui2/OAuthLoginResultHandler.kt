/*
 * Handles callbacks for the OAuth login fragment by type. Type 0 receives a ChannelEvent from
 * sign-in and runs an AuthResultTask for it on the view model's scope. Other types fill a
 * MessageDialog suggesting phone sign-in for an already registered account.
 */
package account.ui2

import androidx.lifecycle.viewModelScope
import app.auth.AuthResultTask
import com.ixsavo.account.R
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import com.ixsavo.widget.dialog.MessageDialog
import login.ChannelEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OAuthLoginResultHandler(
	val fragment: OAuthLoginFragment,
	val type: Int
) : Function1<Any?, Unit> {
	override fun invoke(p1: Any?) {
		val fragment = this.fragment
		when (type) {
			0 -> {
				val result = p1 as ChannelEvent
				val viewModel = fragment.viewModel
				viewModel.viewModelScope.launch { AuthResultTask(result, viewModel).run() }
			}

			else -> {
				val dialog = p1 as MessageDialog
				dialog.setTitleRes(R.string.go_phone_sign_in)
				dialog.setMessageRes(R.string.already_register_tips)
				// Both buttons run DialogDismissAction with the same fragment and dialog, told
				// apart by 0 for positive and 1 for negative.
				dialog.setPositiveButtonRes(R.string.determine, DialogDismissAction(fragment, dialog, 0) as () -> Unit)
				dialog.setNegativeButtonRes(2131952368, DialogDismissAction(fragment, dialog, 1) as () -> Unit)
			}
		}
	}
}
