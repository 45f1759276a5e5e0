/*
 * Bottom dialog that shows a tip chosen by the status scene's ordinal and wires two buttons to
 * debounced click handlers. The tip is set once, when the content view is created, and both
 * buttons share one listener type, told apart only by the integer passed.
 */
package com.ixsavo.notification.dialog

import action.DialogClickListener
import android.view.LayoutInflater
import android.view.View
import com.ixsavo.notification.databinding.NotificationOpenConfirmDialogBinding
import com.ixsavo.widget.dialog.BaseBottomDialog
import app.coroutine.ForwardingLambda
import flow.ActionRunner
import app.device.ObnoDexStatus as CloudPcStatus
import app.ui3.setDebouncedClickListener
import app.viewbinding.viewBinding
import app.util2.resString

class OpenNotifyConfirmDialog(private val scene: CloudPcStatus) : BaseBottomDialog() {

    private val binding by viewBinding(this, NotificationOpenConfirmDialogBinding::bind)
    var onCancel: ForwardingLambda? = null
    var onConfirm: ActionRunner? = null

    override fun createContentView(inflater: LayoutInflater): View {
        binding.apply {
            // Scenes with ordinal 1 and 3 show the alternative text
            val ordinal = scene.ordinal
            // Any ordinal other than 1 or 3, for example 0 or 2, takes the first string.
            if (ordinal != 1 && ordinal != 3) {
                tvTip.setText(resString(2131952361))
            } else {
                tvTip.setText(resString(2131952362))
            }
            // The negative button is tagged 1 and the positive 0, both bound to this dialog
            // instance.
            negative.setDebouncedClickListener(DialogClickListener(this@OpenNotifyConfirmDialog, 1))
            positive.setDebouncedClickListener(DialogClickListener(this@OpenNotifyConfirmDialog, 0))
        }
        return binding.root
    }
}
