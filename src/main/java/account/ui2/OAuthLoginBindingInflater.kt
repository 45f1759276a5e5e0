/*
 * Inflates the OAuth login layout and binds its root FrameLayout, a developer button, two text
 * views and a ComposeView into an OAuthLoginBinding. A ConstraintLayout, a Space and an image view
 * are looked up only to confirm they exist and are not stored. Each lookup updates id first, so a
 * missing view produces a NullPointerException naming that view's resource. The companion instance
 * serves as the inflate function.
 */
package account.ui2

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixsavo.account.databinding.FragmentOauthLoginBinding as OAuthLoginBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import android.view.View
import androidx.viewbinding.ViewBindings

class OAuthLoginBindingInflater : FunctionReferenceImpl(
	1,
	OAuthLoginBinding::class.java,
	"inflate",
	"inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/account/databinding/FragmentOauthLoginBinding;",
	0
),
	Function1<LayoutInflater, Any?> {

	companion object {
		val instance = OAuthLoginBindingInflater()
	}

	override fun invoke(p0: LayoutInflater): OAuthLoginBinding {
		// The layout is inflated with no parent and not attached; its root is cast to FrameLayout
		// when the binding is built.
		val view = p0.inflate(2131558522, null, false)
		// Tracks the id of the view being looked up for the error message
		var id = 2131362152
		if (ViewBindings.findChildViewById<View>(view, 2131362152) as ConstraintLayout? != null) {
			id = 2131362235
			val devBtn = ViewBindings.findChildViewById<View>(view, 2131362235) as TextView?
			if (devBtn != null) {
				id = 2131362562
				val textView = ViewBindings.findChildViewById<View>(view, 2131362562) as TextView?
				if (textView != null) {
					id = 2131362583
					val textView2 = ViewBindings.findChildViewById<View>(view, 2131362583) as TextView?
					if (textView2 != null) {
						id = 2131362738
						val composeView = ViewBindings.findChildViewById<View>(view, 2131362738) as ComposeView?
						if (composeView != null) {
							id = 2131363014
							// These last two checks gate construction even though their views are
							// not passed on, so removing either view from the layout makes
							// inflation fail.
							if (ViewBindings.findChildViewById<View>(view, 2131363014) as Space? != null) {
								id = 2131363151
								if (ViewBindings.findChildViewById<View>(view, 2131363151) as AppCompatImageView? != null) {
									return OAuthLoginBinding(view as FrameLayout, devBtn, textView, textView2, composeView)
								}
							}
						}
					}
				}
			}
		}
		// The resource name comes from the id of the first missing view; for example, if the
		// ComposeView is absent, id was set to its value just before that lookup.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}
}
