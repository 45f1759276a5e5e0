/*
 * Builds the screen toolbar's view binding from a layout inflater. The layout is inflated, and
 * then five required children are looked up by id in a fixed order, each only after the previous
 * one was found. The variable id holds the id of the lookup in progress, so when a lookup returns
 * null the thrown error names that child's resource.
 */
package app.screen.keyboard

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.ixsavo.app.databinding.FragmentScreenToolbarBinding
import com.ixsavo.app.ui.view.ScreenMenuToolbar
import com.ixsavo.app.ui.view.ScrollGestureFrameLayout
import com.ixsavo.app.ui.view.ToolbarFloatingButton
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.viewbinding.ViewBindings

class ToolbarBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    (LayoutInflater) -> FragmentScreenToolbarBinding {
    /**
     * Shared instance used as the (LayoutInflater) -> binding function; the arguments name the
     * binding's static inflate method and its JVM signature.
     */
    companion object {
        @JvmField
        val INFLATER = ToolbarBindingInflater(
            1,
            FragmentScreenToolbarBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/FragmentScreenToolbarBinding;",
            0
        )
    }

    override fun invoke(p0: LayoutInflater): FragmentScreenToolbarBinding {
        // No parent and attachToRoot false: the caller attaches the returned root itself.
        val view = p0.inflate(2131558535, null, false)
        // Id of the child that is looked up; reported if it is missing
        var id = 2131362382
        val button = ViewBindings.findChildViewById<View>(view, 2131362382) as ToolbarFloatingButton?
        if (button != null) {
            id = 2131363065
            val view1: View? = ViewBindings.findChildViewById<View>(view, 2131363065)
            if (view1 != null) {
                id = 2131363140
                val toolbar = ViewBindings.findChildViewById<View>(view, 2131363140) as ScreenMenuToolbar?
                if (toolbar != null) {
                    id = 2131363143
                    val layout = ViewBindings.findChildViewById<View>(view, 2131363143) as ScrollGestureFrameLayout?
                    if (layout != null) {
                        id = 2131363261
                        val view2 = ViewBindings.findChildViewById<View>(view, 2131363261) as FragmentContainerView?
                        if (view2 != null) {
                            // The root must be a ConstraintLayout and each found child must match
                            // its cast type; otherwise a ClassCastException is thrown rather than
                            // the missing-view error.
                            return FragmentScreenToolbarBinding(
                                view as ConstraintLayout, button, view1, toolbar, layout, view2
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
