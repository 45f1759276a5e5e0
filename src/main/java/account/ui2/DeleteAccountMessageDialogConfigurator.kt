/*
 * Fills a MessageDialog with a notify title and the delete-account tips message; the positive
 * button only dismisses the dialog, and the negative button gets an empty label with a no-op
 * action.
 */
package account.ui2

import com.ixsavo.account.R
import com.ixsavo.widget.dialog.MessageDialog

object DeleteAccountMessageDialogConfigurator : Function1<MessageDialog, Unit> {
	override fun invoke(dialog: MessageDialog) {
		dialog.setTitleRes(R.string.notify)
		dialog.setMessageRes(R.string.delete_account_tips)
		dialog.setPositiveButtonRes(2131952368) { dialog.dismiss() }
		dialog.setNegativeButton("", NoOpAction.INSTANCE)
	}
}
