/*
 * Builds a FragmentScreenGuideBinding by inflating the guide layout with no parent and finding its
 * nav host container; INFLATER is one shared instance to pass wherever a function from
 * LayoutInflater to this binding is expected.
 */
package app.screen.keyboard

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentScreenGuideBinding
import android.view.View
import androidx.viewbinding.ViewBindings

class ScreenGuideInflater : (LayoutInflater) -> FragmentScreenGuideBinding {
    companion object {
        val INFLATER = ScreenGuideInflater()
    }
    override fun invoke(p0: LayoutInflater): FragmentScreenGuideBinding {
        val root = p0.inflate(R.layout.fragment_screen_guide, null, false)
        // A layout without this container throws NullPointerException naming the resource, instead
        // of building a binding with a null view.
        val navHostContainer = ViewBindings.findChildViewById<View>(root, R.id.nav_host_container) as FragmentContainerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.nav_host_container)
            )
        // The layout root must be a ConstraintLayout, or this cast throws.
        return FragmentScreenGuideBinding(
            root as ConstraintLayout,
            navHostContainer
        )
    }
}
