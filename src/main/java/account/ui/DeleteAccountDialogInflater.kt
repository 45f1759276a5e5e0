/*
 * Inflates a layout by resource id, checks by id that three required children are present, and
 * returns a DeleteAccountDialogBinding holding the root and the first child. If any check fails,
 * it throws a NullPointerException naming the resource of the missing id. INSTANCE lets this
 * inflate function be passed wherever a (LayoutInflater) -> DeleteAccountDialogBinding is
 * expected.
 */
package account.ui

import android.view.LayoutInflater
import android.widget.TextView
import com.ixsavo.widget.view.FlexibleRoundCornerConstraintLayout
import com.ixsavo.widget.view.MediumBoldTextView
import databinding.DeleteAccountDialogBinding
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * DeleteAccountDialogBinding 的 inflate 函数引用。
 */
class DeleteAccountDialogInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : Function1<LayoutInflater, DeleteAccountDialogBinding> {

    override fun invoke(p0: LayoutInflater): DeleteAccountDialogBinding {
        val view = p0.inflate(2131558461, null, false)
        // missingId is advanced before each lookup, so on failure it holds the id of the first
        // child that was not found.
        var missingId = 2131361946
        val textView = ViewBindings.findChildViewById<View>(view, 2131361946) as TextView?
        if (textView != null) {
            missingId = 2131362150
            if (ViewBindings.findChildViewById<View>(view, 2131362150) as TextView? != null) {
                missingId = 2131363123
                if (ViewBindings.findChildViewById<View>(view, 2131363123) as MediumBoldTextView? != null) {
                    // Only the first TextView goes into the binding; the other two lookups serve
                    // purely as presence checks.
                    return DeleteAccountDialogBinding(view as FlexibleRoundCornerConstraintLayout, textView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val INSTANCE = DeleteAccountDialogInflater(
            1,
            DeleteAccountDialogBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/account/databinding/DeleteAccountDialogBinding;",
            0,
        )
    }
}
