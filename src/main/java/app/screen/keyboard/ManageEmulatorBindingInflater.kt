/*
 * Creates the manage-emulator screen's view binding from a layout inflater, and fails with an
 * exception when a required child is missing. The layout is inflated, and then seven children are
 * looked up by id one after another, each only once all earlier ones were found. The variable id
 * tracks the lookup in progress, so the error names the first missing child.
 */
package app.screen.keyboard

import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.app.databinding.FragmentScreenManageEmulatorBinding
import com.ixsavo.widget.view.RefreshLoadLayout
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.viewbinding.ViewBindings

class ManageEmulatorBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    (LayoutInflater) -> FragmentScreenManageEmulatorBinding {
    /**
     * Shared instance to pass wherever a (LayoutInflater) -> binding function is expected; its
     * arguments name the binding's static inflate method and its JVM signature.
     */
    companion object {
        @JvmField
        val INFLATER = ManageEmulatorBindingInflater(
            1,
            FragmentScreenManageEmulatorBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/FragmentScreenManageEmulatorBinding;",
            0
        )
    }

    override fun invoke(p0: LayoutInflater): FragmentScreenManageEmulatorBinding {
        // With no parent and attachToRoot false, the root is returned detached and the caller adds
        // it to a hierarchy.
        val view = p0.inflate(2131558533, null, false)
        // Id of the child that is looked up; reported if it is missing
        var id = 2131361852
        val view1: View? = ViewBindings.findChildViewById<View>(view, 2131361852)
        if (view1 != null) {
            id = 2131362021
            val view2 = ViewBindings.findChildViewById<View>(view, 2131362021) as ScrollView?
            if (view2 != null) {
                id = 2131362150
                val view3 = ViewBindings.findChildViewById<View>(view, 2131362150) as RecyclerView?
                if (view3 != null) {
                    id = 2131362843
                    val view4: View? = ViewBindings.findChildViewById<View>(view, 2131362843)
                    if (view4 != null) {
                        id = 2131362846
                        val layout = ViewBindings.findChildViewById<View>(view, 2131362846) as RefreshLoadLayout?
                        if (layout != null) {
                            id = 2131363045
                            val view5: View? = ViewBindings.findChildViewById<View>(view, 2131363045)
                            if (view5 != null) {
                                id = 2131363127
                                val view6 = ViewBindings.findChildViewById<View>(view, 2131363127) as AppCompatTextView?
                                if (view6 != null) {
                                    // Reached only when all seven lookups succeed; a root that is
                                    // not a ConstraintLayout, or a child of another type than its
                                    // cast, throws ClassCastException instead.
                                    return FragmentScreenManageEmulatorBinding(
                                        view as ConstraintLayout, view1, view2, view3, view4, layout,
                                        view5, view6
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name of the failing id; an id without a name would make
        // getResourceName throw NotFoundException instead.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
