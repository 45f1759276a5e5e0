/*
 * Inflates the license widget layout and wraps a LinearLayout root and its three TextViews in a
 * WidgetDialogLicenseBinding. If a TextView is missing, it throws with the resource name of the
 * first one missing. INSTANCE passes the same kind of reference metadata as the other binding
 * inflater.
 */
package app.dialog

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsavo.widget.databinding.WidgetDialogLicenseBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import android.view.View
import androidx.viewbinding.ViewBindings

class LicenseBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    Function1<LayoutInflater, WidgetDialogLicenseBinding> {

    override fun invoke(inflater: LayoutInflater): WidgetDialogLicenseBinding {
        val view = inflater.inflate(2131558704, null, false)
        var n = 2131361945
        val textView1 = ViewBindings.findChildViewById<View>(view, 2131361945) as TextView?
        if (textView1 != null) {
            n = 2131362158
            val textView2 = ViewBindings.findChildViewById<View>(view, 2131362158) as TextView?
            if (textView2 != null) {
                // The root is cast before the third lookup, so a root of another type throws
                // ClassCastException even when every TextView exists.
                val linearLayout = view as LinearLayout
                val textView3 = ViewBindings.findChildViewById<View>(view, 2131362848) as TextView?
                if (textView3 != null) {
                    return WidgetDialogLicenseBinding(linearLayout, textView1, textView2, textView3)
                }
                // n moves to the third id only after that lookup fails. Earlier failures leave n
                // on the id that was missing.
                n = 2131362848
            }
        }
        val resourceName = view.resources.getResourceName(n)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {
        @JvmField
        val INSTANCE = LicenseBindingInflater(
            1,
            WidgetDialogLicenseBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/widget/databinding/WidgetDialogLicenseBinding;",
            0
        )
    }
}
