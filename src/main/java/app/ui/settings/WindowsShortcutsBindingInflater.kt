/*
 * Inflates the fragment_windows_shortcuts layout and wraps it in a ScrollActionBinding, exposed as
 * a LayoutInflater-to-binding function through the shared INFLATER instance. Each required child
 * view is looked up by ID beneath the root. The first missing one stops the build with a
 * NullPointerException that names the resource. The binding is built only when all seven views are
 * found.
 */
package app.ui.settings

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding.ToolbarBinding
import app.ui.binding3.ScrollActionBinding
import com.ixsavo.app.R
import android.view.View
import androidx.viewbinding.ViewBindings

class WindowsShortcutsBindingInflater : (LayoutInflater) -> ScrollActionBinding {

	override fun invoke(p1 : LayoutInflater) : ScrollActionBinding {
		// Inflated with no parent and not attached, so the caller decides where the root view
		// goes.
		val rootView = p1.inflate(R.layout.fragment_windows_shortcuts, null, false)
		val toolbar = ViewBindings.findChildViewById<View>(rootView, R.id.toolbar)
		if ( toolbar == null ) {
			// getResourceName gives the full package:type/name form, so the message shows exactly
			// which ID is absent.
			val missingId = rootView.resources.getResourceName(R.id.toolbar)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
		// The toolbar is wrapped in its own ToolbarBinding rather than kept as a plain view.
		val toolbarBinding = ToolbarBinding.bind(toolbar)
		val scrollView = ViewBindings.findChildViewById<View>(rootView, R.id.scrollView) as NestedScrollView?
		if ( scrollView == null ) {
			val missingId = rootView.resources.getResourceName(R.id.scrollView)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
		val actionsScrollContainer = ViewBindings.findChildViewById<View>(
			rootView, R.id.actionsScrollContainer
		) as LinearLayoutCompat?
		if ( actionsScrollContainer == null ) {
			val missingId = rootView.resources.getResourceName(R.id.actionsScrollContainer)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
		val tvTitle = ViewBindings.findChildViewById<View>(rootView, R.id.tvTitle) as AppCompatTextView?
		if ( tvTitle == null ) {
			val missingId = rootView.resources.getResourceName(R.id.tvTitle)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
		val tvMouseTitle = ViewBindings.findChildViewById<View>(rootView, R.id.tvMouseTitle) as AppCompatTextView?
		if ( tvMouseTitle == null ) {
			val missingId = rootView.resources.getResourceName(R.id.tvMouseTitle)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
		val tvMouseContent = ViewBindings.findChildViewById<View>(rootView, R.id.tvMouseContent) as AppCompatTextView?
		if ( tvMouseContent == null ) {
			val missingId = rootView.resources.getResourceName(R.id.tvMouseContent)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
		val tvDescription = ViewBindings.findChildViewById<View>(rootView, R.id.tvDescription) as AppCompatTextView?
		if ( tvDescription == null ) {
			val missingId = rootView.resources.getResourceName(R.id.tvDescription)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		} else {
			// The root is cast to ConstraintLayout, and the arguments must follow the order of the
			// ScrollActionBinding constructor.
			return ScrollActionBinding(
				rootView as ConstraintLayout,
				toolbarBinding,
				scrollView,
				actionsScrollContainer,
				tvTitle,
				tvMouseTitle,
				tvMouseContent,
				tvDescription
			)
		}
	}

	companion object {

		/**
		 * One shared instance; the class holds no state, so every caller can reuse it.
		 */
		val INFLATER = WindowsShortcutsBindingInflater()
	}
}
