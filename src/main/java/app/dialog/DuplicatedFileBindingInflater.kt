/*
 * Inflates the duplicated-file dialog layout and wraps its views in a DialogDuplicatedFileBinding.
 * Each required child is looked up in turn under the inflated root. The first child that is absent
 * stops the chain, and invoke then throws with that view's resource name. The companion INSTANCE
 * is one shared function reference that can be passed wherever a LayoutInflater-to-binding
 * function is expected.
 */
package app.dialog

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixsavo.app.R
import com.ixsavo.app.databinding.DialogDuplicatedFileBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import android.view.View
import androidx.viewbinding.ViewBindings

class DuplicatedFileBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function1<LayoutInflater, Any?> {

    override fun invoke(inflater: LayoutInflater): DialogDuplicatedFileBinding {
        val view = inflater.inflate(2131558486, null, false)
        // n always holds the id being checked at that moment, so when a lookup returns null the
        // fall-through below reports exactly that id. For example, if the ImageView is present but
        // the next TextView is not, n is 2131362511 when the exception is built.
        var n = 2131361979
        val imageView = ViewBindings.findChildViewById<View>(view, 2131361979) as ImageView?
        if (imageView != null) {
            n = 2131362511
            val textView1 = ViewBindings.findChildViewById<View>(view, 2131362511) as TextView?
            if (textView1 != null) {
                n = 2131362997
                val textView2 = ViewBindings.findChildViewById<View>(view, 2131362997) as TextView?
                if (textView2 != null) {
                    n = 2131363120
                    val textView3 = ViewBindings.findChildViewById<View>(view, 2131363120) as TextView?
                    if (textView3 != null) {
                        n = 2131363121
                        val textView4 = ViewBindings.findChildViewById<View>(view, 2131363121) as TextView?
                        if (textView4 != null) {
                            // The root is cast to ConstraintLayout, and the overwrite view goes in
                            // fifth position, between textView2 and textView3.
                            return DialogDuplicatedFileBinding(
                                view as ConstraintLayout,
                                imageView,
                                textView1,
                                textView2,
                                ViewBindings.findChildViewById<View>(view, R.id.duplicated_file_overwrite) as TextView,
                                textView3,
                                textView4
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(n)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {
        /**
         * The arity, owner class, name and JVM signature given to FunctionReferenceImpl describe
         * the reference as inflate on the binding class; invoke itself does not read them.
         */
        @JvmField
        val INSTANCE = DuplicatedFileBindingInflater(
            1,
            DialogDuplicatedFileBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/DialogDuplicatedFileBinding;",
            0
        )
    }
}
