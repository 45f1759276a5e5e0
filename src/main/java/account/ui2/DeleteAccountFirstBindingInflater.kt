/*
 * Inflates the first delete-account screen with no parent and binds its required child views into
 * a DeleteAccountFirstBinding. If any required view is absent, it fails at once. The lookups run
 * in a fixed nested order, and id is updated before each one, so the error message names the first
 * view found missing. The scroll container is checked but not kept. The companion instance lets
 * callers pass the inflater as a one-argument function taking a LayoutInflater.
 */
package account.ui2

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.ixsavo.account.databinding.FragmentDeleteAccountFirstBinding as DeleteAccountFirstBinding
import bindings.RowBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.viewbinding.ViewBindings

class DeleteAccountFirstBindingInflater : FunctionReferenceImpl(
	1,
	DeleteAccountFirstBinding::class.java,
	"inflate",
	"inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/account/databinding/FragmentDeleteAccountFirstBinding;",
	0
),
	Function1<LayoutInflater, Any?> {

	companion object {
		val instance = DeleteAccountFirstBindingInflater()
	}

	override fun invoke(p0: LayoutInflater): DeleteAccountFirstBinding {
		// Passing null as root with attachToRoot false returns the layout's own root view, which
		// the cast to ConstraintLayout at the return relies on.
		val view = p0.inflate(2131558506, null, false)
		// Tracks the id of the view being looked up for the error message
		var id = 2131361944
		val rowView = ViewBindings.findChildViewById<View>(view, 2131361944) as View?
		if (rowView != null) {
			// The included row is wrapped in its own RowBinding, so callers reach its children
			// through that binding.
			val rowBinding = RowBinding.bind(rowView)
			id = 2131362156
			if (ViewBindings.findChildViewById<View>(view, 2131362156) as NestedScrollView? != null) {
				id = 2131362158
				val textView = ViewBindings.findChildViewById<View>(view, 2131362158) as AppCompatTextView?
				if (textView != null) {
					id = 2131362721
					val textView2 = ViewBindings.findChildViewById<View>(view, 2131362721) as TextView?
					if (textView2 != null) {
						return DeleteAccountFirstBinding(view as ConstraintLayout, rowBinding, textView, textView2)
					}
				}
			}
		}
		// This is reached only when a lookup returned null, so id holds the id of the view that
		// failed. For example, if the AppCompatTextView is missing, id was just set to its value
		// and the message names it.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}
}
