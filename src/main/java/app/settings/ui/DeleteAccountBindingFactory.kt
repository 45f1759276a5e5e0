/*
 * Inflates the delete account layout and builds its binding after confirming that the fragment
 * container and the toolbar exist, in that order. viewId tracks the ID being looked up, so when
 * either lookup returns null the exception reports the first missing view by its resource name.
 * The root is cast to ConstraintLayout, so a layout with another root type fails with a cast
 * error.
 */
package app.settings.ui

import com.ixsavo.app.R
import accountbinding.ActivityDeleteAccountBinding
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.ixsavo.widget.view.ToolbarView
import android.view.View
import androidx.viewbinding.ViewBindings

val DeleteAccountBindingFactory: (LayoutInflater) -> ActivityDeleteAccountBinding =
    inflate@{ layoutInflater ->
        val root = layoutInflater.inflate(R.layout.activity_delete_account, null, false)
        var viewId = R.id.fragmentContainer
        val fragmentContainer = ViewBindings.findChildViewById<View>(root, viewId) as FragmentContainerView?
        if (fragmentContainer != null) {
            viewId = R.id.toolbarView
            val toolbarView = ViewBindings.findChildViewById<View>(root, viewId) as ToolbarView?
            if (toolbarView != null) {
                return@inflate ActivityDeleteAccountBinding(
                    root as ConstraintLayout,
                    fragmentContainer,
                    toolbarView
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
    }
