/*
 * Inflates the second delete-account screen and binds the included row, four text views and the
 * code input into a DeleteAccountSecondBinding. The lookups are nested in a fixed order, and id is
 * set before each one, so a missing view raises a NullPointerException carrying that view's
 * resource name. The scroll container is only checked for presence and is not passed to the
 * binding. The companion instance serves as the inflate function for callers expecting a
 * one-argument LayoutInflater function.
 */
package account.ui2

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.ixsavo.account.databinding.FragmentDeleteAccountSecondBinding as DeleteAccountSecondBinding
import bindings.RowBinding
import com.ixsavo.widget.view.MediumBoldTextView
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.viewbinding.ViewBindings

class DeleteAccountSecondBindingInflater : FunctionReferenceImpl(
	1,
	DeleteAccountSecondBinding::class.java,
	"inflate",
	"inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/account/databinding/FragmentDeleteAccountSecondBinding;",
	0
),
	Function1<LayoutInflater, Any?> {

	companion object {
		val instance = DeleteAccountSecondBindingInflater()
	}

	override fun invoke(p0: LayoutInflater): DeleteAccountSecondBinding {
		val view = p0.inflate(2131558507, null, false)
		// Tracks the id of the view being looked up for the error message
		var id = 2131361944
		val rowView = ViewBindings.findChildViewById<View>(view, 2131361944) as View?
		if (rowView != null) {
			// The included row gets its own RowBinding, so its children are reached through that
			// binding rather than looked up here.
			val rowBinding = RowBinding.bind(rowView)
			id = 2131362156
			if (ViewBindings.findChildViewById<View>(view, 2131362156) as NestedScrollView? != null) {
				id = 2131362158
				val textView = ViewBindings.findChildViewById<View>(view, 2131362158) as AppCompatTextView?
				if (textView != null) {
					id = 2131362406
					val verifyTv = ViewBindings.findChildViewById<View>(view, 2131362406) as TextView?
					if (verifyTv != null) {
						id = 2131362721
						val textView2 = ViewBindings.findChildViewById<View>(view, 2131362721) as TextView?
						if (textView2 != null) {
							id = 2131362794
							val emailTv = ViewBindings.findChildViewById<View>(view, 2131362794) as MediumBoldTextView?
							if (emailTv != null) {
								id = 2131363209
								val codeInput = ViewBindings.findChildViewById<View>(view, 2131363209) as EditText?
								if (codeInput != null) {
									// Construction happens only after every earlier lookup
									// succeeded, and the argument order must match the binding's
									// constructor.
									return DeleteAccountSecondBinding(
										view as ConstraintLayout,
										rowBinding,
										textView,
										verifyTv,
										textView2,
										emailTv,
										codeInput
									)
								}
							}
						}
					}
				}
			}
		}
		// id still holds the value set just before the failed lookup; if the very first lookup
		// fails, it is the initial row id.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}
}
