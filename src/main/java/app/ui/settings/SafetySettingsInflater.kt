/*
 * Builds a view binding from a LayoutInflater and exposes the builder as a function reference
 * object, so INSTANCE can be passed wherever a one-argument inflate function is expected. invoke
 * inflates the layout unattached and checks every required child in a fixed order. It either
 * returns a binding over the root plus eleven other values found, or throws with the resource name
 * of the first id that was absent.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.binding.IncludedLayoutBinding
import com.ixsavo.app.databinding.FragmentSafetySettingsBinding as SafetySettingsBinding
import com.ixsavo.widget.view.GVSwitch
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import androidx.viewbinding.ViewBindings

/**
 * Extends FunctionReferenceImpl, so the object also reports its target's owner, name and signature
 * like a regular Kotlin function reference.
 */
class SafetySettingsInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.FunctionReferenceImpl(arity, owner, name, signature, flags), (LayoutInflater) -> Any? {

    companion object {
        /**
         * A single shared instance. The owner class, name and signature describe the static
         * inflate(LayoutInflater) method of the binding class, and arity 1 matches the
         * one-argument invoke.
         */
        @JvmField
        val INSTANCE = SafetySettingsInflater(
            1, SafetySettingsBinding::class.java, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/FragmentSafetySettingsBinding;", 0
        )
    }

    override fun invoke(p1: LayoutInflater): SafetySettingsBinding {
        // With a null root and attachToRoot false, inflate returns the root view without adding it
        // to any parent.
        val view = p1.inflate(2131558527, null, false)

        // Each required child is looked up in turn; missingId names the first one not found
        var missingId = 2131361845
        val includedView = ViewBindings.findChildViewById<View>(view, 2131361845) as View?
        if (includedView != null) {
            // The included child is bound to its own IncludedLayoutBinding, which the result
            // receives as its second argument.
            val included = IncludedLayoutBinding.bind(includedView)
            missingId = 2131361996
            // Some children, such as this RoundCornerConstraintLayout, the ConstraintLayout
            // checked next to the first switch and every AppCompatTextView, are only checked for
            // presence; none of them is passed to the binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131361996) as RoundCornerConstraintLayout?) != null) {
                missingId = 2131361997
                // A child that has the id but is of another type makes the as GVSwitch? cast throw
                // ClassCastException instead of reaching the missing-view error. If every earlier
                // lookup succeeds but this one returns null, missingId still holds 2131361997 and
                // that id's resource name goes into the exception.
                val firstSwitch = ViewBindings.findChildViewById<View>(view, 2131361997) as GVSwitch?
                if (firstSwitch != null) {
                    missingId = 2131361998
                    if ((ViewBindings.findChildViewById<View>(view, 2131361998) as AppCompatTextView?) != null) {
                        missingId = 2131361999
                        if ((ViewBindings.findChildViewById<View>(view, 2131361999) as AppCompatTextView?) != null) {
                            missingId = 2131362000
                            if ((ViewBindings.findChildViewById<View>(view, 2131362000) as ConstraintLayout?) != null) {
                                missingId = 2131362001
                                val secondSwitch = ViewBindings.findChildViewById<View>(view, 2131362001) as GVSwitch?
                                if (secondSwitch != null) {
                                    missingId = 2131362002
                                    if ((ViewBindings.findChildViewById<View>(view, 2131362002) as AppCompatTextView?) != null) {
                                        missingId = 2131362150
                                        val scrollView = ViewBindings.findChildViewById<View>(view, 2131362150) as NestedScrollView?
                                        if (scrollView != null) {
                                            missingId = 2131362152
                                            val container = ViewBindings.findChildViewById<View>(view, 2131362152) as LinearLayoutCompat?
                                            if (container != null) {
                                                missingId = 2131362360
                                                if ((ViewBindings.findChildViewById<View>(view, 2131362360) as AppCompatTextView?) != null) {
                                                    missingId = 2131362361
                                                    val innerLayout = ViewBindings.findChildViewById<View>(view, 2131362361) as ConstraintLayout?
                                                    if (innerLayout != null) {
                                                        missingId = 2131362362
                                                        val thirdSwitch = ViewBindings.findChildViewById<View>(view, 2131362362) as GVSwitch?
                                                        if (thirdSwitch != null) {
                                                            missingId = 2131362363
                                                            if ((ViewBindings.findChildViewById<View>(view, 2131362363) as AppCompatTextView?) != null) {
                                                                missingId = 2131362771
                                                                val childView = ViewBindings.findChildViewById<View>(view, 2131362771) as View?
                                                                if (childView != null) {
                                                                    missingId = 2131362816
                                                                    val firstCompose = ViewBindings.findChildViewById<View>(view, 2131362816) as ComposeView?
                                                                    if (firstCompose != null) {
                                                                        missingId = 2131362857
                                                                        val secondCompose = ViewBindings.findChildViewById<View>(view, 2131362857) as ComposeView?
                                                                        if (secondCompose != null) {
                                                                            missingId = 2131363067
                                                                            val thirdCompose = ViewBindings.findChildViewById<View>(view, 2131363067) as ComposeView?
                                                                            if (thirdCompose != null) {
                                                                                // Argument order must match the binding constructor.
                                                                                // The root is cast to ConstraintLayout, so a root of
                                                                                // another type throws ClassCastException.
                                                                                return SafetySettingsBinding(
                                                                                    view as ConstraintLayout, included,
                                                                                    firstSwitch, secondSwitch, scrollView, container,
                                                                                    innerLayout, thirdSwitch, childView,
                                                                                    firstCompose, secondCompose, thirdCompose
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. The id is turned into its resource name for the
        // message, and the NullPointerException leaves without a binding.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
