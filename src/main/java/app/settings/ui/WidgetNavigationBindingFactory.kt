/*
 * Inflates the navigation widget layout, whose root must be a FragmentContainerView. That single
 * view is passed to the binding twice, as both the root and the container.
 */
package app.settings.ui

import com.ixsavo.app.R
import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import widgetbinding.WidgetNavigationBinding

val WidgetNavigationBindingFactory: (LayoutInflater) -> WidgetNavigationBinding =
    { layoutInflater ->
        val root = layoutInflater.inflate(R.layout.widget_navigation, null, false)
        if (root == null) {
            throw NullPointerException("rootView")
        }
        val rootView = root as FragmentContainerView
        WidgetNavigationBinding(
            rootView,
            rootView,
        )
    }
