/*
 * Serves as a reference to the loading-dialog binding's inflate function. Invoking it inflates the
 * layout with no parent, finds the image and message children, and wraps them with the root in a
 * LoadingDialogBinding.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.reflect.FunctionReferenceBase
import app.ui.binding.LoadingDialogBinding
import android.view.View
import androidx.viewbinding.ViewBindings

object LoadingDialogBindingInflater :
    FunctionReferenceBase(
        1,
        LoadingDialogBinding::class.java,
        "inflate",
        "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/widget/databinding/WidgetDialogLoadingBinding;",
        0,
    ),
    Function1<LayoutInflater, Any?> {
    override fun invoke(o: LayoutInflater): LoadingDialogBinding {
        val inflater = o
        val view = inflater.inflate(2131558705, null, false)
        // A missing child throws NullPointerException naming its resource, so a layout that lacks
        // either view fails here at inflation rather than on later use.
        val backgroundImageView = ViewBindings.findChildViewById<View>(
            view,
            2131362575,
        ) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            2131362575
                        )
                    )
                )
        val tvMessage = ViewBindings.findChildViewById<View>(view, 2131362577) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362577
                    )
                )
            )
        // The inflated root must be a ConstraintLayout, or the cast below throws
        // ClassCastException.
        return LoadingDialogBinding(
            backgroundImageView,
            tvMessage,
            view as ConstraintLayout,
        )
    }
}
