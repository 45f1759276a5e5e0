/*
 * Inflates the screen activity's layout and builds an ActivityScreenBinding from it. It works as a
 * function from LayoutInflater to binding, so the single shared INFLATER can be passed where an
 * inflate lambda is expected. Required child views are looked up by id in a fixed order, and
 * inflation stops with a NullPointerException at the first one that is missing. The binding
 * receives the root plus the views found along the way, with the top bar wrapped in its own
 * binding object.
 */
package app.screen

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import databinding.LoadingLayoutBinding as ToolbarBinding
import com.ixsavo.app.databinding.ActivityScreenBinding
import com.ixsavo.inputdevice.view.GVDeviceInputView
import androidx.viewbinding.ViewBindings

/**
 * The private constructor leaves the companion's INFLATER as the only instance callers can reach.
 */
class ScreenBindingInflater private constructor() : (LayoutInflater) -> ActivityScreenBinding {
    override fun invoke(inflater: LayoutInflater): ActivityScreenBinding {
        // Inflated with no parent and not attached, so the root gets no container layout params
        // and the caller must attach it to a window or container itself.
        val root = inflater.inflate(2131558438, null, false)
        // Each lookup runs only inside the previous one's success branch, and the throw after each
        // if block belongs to that block's id. So the exception always names the first missing
        // view in lookup order, turned into a readable name by getResourceName.
        val guideOverlay = ViewBindings.findChildViewById<View>(root, 2131362238) as GVDeviceInputView?
        if (guideOverlay != null) {
            val inputScreenContent = ViewBindings.findChildViewById<View>(root, 2131362401) as FrameLayout?
            if (inputScreenContent != null) {
                val keyboardLayout = ViewBindings.findChildViewById<View>(root, 2131362424) as FrameLayout?
                if (keyboardLayout != null) {
                    val layoutNav = ViewBindings.findChildViewById<View>(root, 2131362453) as FrameLayout?
                    if (layoutNav != null) {
                        val cardRoot = ViewBindings.findChildViewById<View>(root, 2131362529) as FrameLayout?
                        if (cardRoot != null) {
                            val topbarLayout: View? = ViewBindings.findChildViewById<View>(root, 2131362576)
                            if (topbarLayout != null) {
                                // The top bar view is not stored as a plain View; it is wrapped in
                                // its own binding object, which is what the screen binding
                                // receives.
                                val screenToolbar = ToolbarBinding.bind(topbarLayout)
                                val surfaceContainer = ViewBindings.findChildViewById<View>(root, 2131362776) as FragmentContainerView?
                                if (surfaceContainer != null) {
                                    val virtualKeyContainer = ViewBindings.findChildViewById<View>(root, 2131363058) as FrameLayout?
                                    if (virtualKeyContainer != null) {
                                        val tooltipOverlay = ViewBindings.findChildViewById<View>(root, 2131363141) as FrameLayout?
                                        if (tooltipOverlay != null) {
                                            val toolbarContainer = ViewBindings.findChildViewById<View>(root, 2131363231) as FrameLayout?
                                            if (toolbarContainer != null) {
                                                // Casting root to ConstraintLayout throws
                                                // ClassCastException if the inflated layout's root
                                                // is a different view type.
                                                return ActivityScreenBinding(
                                                    root as ConstraintLayout,
                                                    guideOverlay,
                                                    screenToolbar,
                                                    surfaceContainer,
                                                    virtualKeyContainer,
                                                    tooltipOverlay
                                                )
                                            }
                                            // Reached only when every earlier view was found and
                                            // just this last one is absent.
                                            throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(2131363231)}")
                                        }
                                        throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(2131363141)}")
                                    }
                                    throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(2131363058)}")
                                }
                                throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(2131362776)}")
                            }
                            throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(2131362576)}")
                        }
                        throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(2131362529)}")
                    }
                    throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(2131362453)}")
                }
                throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(2131362424)}")
            }
            throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(2131362401)}")
        }
        throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(2131362238)}")
    }

    companion object {
        /**
         * invoke reads and writes no fields, so this one shared instance can serve every
         * inflation.
         */
        val INFLATER = ScreenBindingInflater()
    }
}
