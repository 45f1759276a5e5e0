/*
 * Inflates a dialog layout and binds its child views into a CoordinatorBinding, failing at once
 * when any required child is missing. invoke looks up each child by resource ID in a fixed order,
 * wraps the three toolbar children with ToolbarBinding.bind, and casts the rest to their expected
 * widget types. Callers use the shared INFLATER instance as a (LayoutInflater) -> Any? function.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.reflect.FunctionReferenceBase
import app.ui.binding.ToolbarBinding
import app.ui.binding3.CoordinatorBinding
import androidx.viewbinding.ViewBindings
class EmulatorEditBindingFactory(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceBase(arity, owner, name, signature, flags), (LayoutInflater) -> Any? {
    override fun invoke(inflater: LayoutInflater): CoordinatorBinding {
        // The layout is inflated with no parent and not attached, so the caller decides where the
        // root goes. The root must be a CoordinatorLayout for the final cast to succeed.
        val view = inflater.inflate(2131558487, null, false)
        val firstToolbar = ViewBindings.findChildViewById<View>(view, 2131362182)
        // Because the lookups are nested, the exception names the first missing view in lookup
        // order. For example, if both toolbars are absent, only the first toolbar's ID appears in
        // the message.
        if (firstToolbar != null) {
            val toolbarBinding1 = ToolbarBinding.bind(firstToolbar)
            val secondToolbar = ViewBindings.findChildViewById<View>(view, 2131362216)
            if (secondToolbar != null) {
                val toolbarBinding2 = ToolbarBinding.bind(secondToolbar)
                val divider1 = ViewBindings.findChildViewById<View>(view, 2131362270) ?: return toolbarBindingCrash(view, 2131362270)
                val divider2 = ViewBindings.findChildViewById<View>(view, 2131362271) ?: return toolbarBindingCrash(view, 2131362271)
                ViewBindings.findChildViewById<View>(view, 2131362484) as CardView? ?: return toolbarBindingCrash(view, 2131362484)
                // If a child exists under the ID but is a different widget type, the cast fails
                // with ClassCastException rather than the missing-view message.
                val titleTextView = ViewBindings.findChildViewById<View>(view, 2131362539) as TextView? ?: return toolbarBindingCrash(view, 2131362539)
                val thirdToolbar = ViewBindings.findChildViewById<View>(view, 2131362677)
                if (thirdToolbar != null) {
                    val toolbarBinding3 = ToolbarBinding.bind(thirdToolbar)
                    val nameTextView = ViewBindings.findChildViewById<View>(view, 2131362839) as TextView? ?: return toolbarBindingCrash(view, 2131362839)
                    val performanceTextView = ViewBindings.findChildViewById<View>(view, 2131362987) as TextView? ?: return toolbarBindingCrash(view, 2131362987)
                    val startTextView = ViewBindings.findChildViewById<View>(view, 2131363127) as AppCompatTextView? ?: return toolbarBindingCrash(view, 2131363127)
                    return CoordinatorBinding(
                        view as CoordinatorLayout,
                        toolbarBinding1,
                        toolbarBinding2,
                        divider1,
                        divider2,
                        titleTextView,
                        toolbarBinding3,
                        nameTextView,
                        performanceTextView,
                        startTextView
                    )
                }
                return toolbarBindingCrash(view, 2131362677)
            }
            return toolbarBindingCrash(view, 2131362216)
        }
        return toolbarBindingCrash(view, 2131362182)
    }

    /**
     * This method never returns normally. Its CoordinatorBinding return type only lets it stand on
     * the right of ?: return. It turns the ID into its resource name for the message, so an ID
     * unknown to the resources would make getResourceName throw NotFoundException instead.
     */
    private fun toolbarBindingCrash(view: View, missingId: Int): CoordinatorBinding {
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingName")
    }

    companion object {
        /**
         * Arity 1 matches the single LayoutInflater parameter of invoke. The other arguments go to
         * FunctionReferenceBase unchanged.
         */
        val INFLATER: EmulatorEditBindingFactory = EmulatorEditBindingFactory(
            1,
            CoordinatorBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/DialogEmulatorEditBinding;",
            0
        )
    }
}
