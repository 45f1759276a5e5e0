/*
 * A bottom dialog built around a login-redirect callback. Each click on its agree button runs a
 * SwitchLambda that wraps the dialog.
 */
package com.ixsavo.account.ui.dialog

import account.ui.DeleteAccountDialogInflater
import android.view.LayoutInflater
import android.view.View
import com.ixsavo.widget.dialog.BaseBottomDialog
import databinding.DeleteAccountDialogBinding
import delegates.inflateDialogContentBinding
import app.lambdas.SwitchLambda
import account.ui2.LoginRedirectAction
import app.ui3.setOnClickAction

class DeleteAccountDialog(val callback: LoginRedirectAction) : BaseBottomDialog() {
    private val binding: DeleteAccountDialogBinding by inflateDialogContentBinding(
        DeleteAccountDialogInflater.INSTANCE
    )

    init {
        isCancelable = false
    }

    override fun createContentView(inflater: LayoutInflater): View {
        // A new SwitchLambda wrapping this dialog is made on every click and invoked with the
        // clicked view.
        binding.agreeBtn.setOnClickAction { SwitchLambda(28, this)(it) }
        return binding.root
    }
}
