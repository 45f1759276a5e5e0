/*
 * Builds the button-fill message dialog binding by inflating its layout without a parent and
 * resolving its eight required child views in a fixed order. The lookups nest, so each one runs
 * only after the previous one succeeded, and the id variable always holds the id being looked up
 * at that moment. When a child is absent, control falls out of the nesting to the shared error
 * path, which reports that id by its resource name.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.ui.binding.DialogMessageBtnFillBinding
import com.ixsavo.widget.view.MediumBoldTextView
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import android.view.View
import androidx.viewbinding.ViewBindings

class MessageBtnFillInflater {
    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the caller decides where the root is
         * attached.
         */
        val INFLATER: (LayoutInflater) -> DialogMessageBtnFillBinding = inflate@{
            val view = it.inflate(2131558491, null, false)
            // Updated before each lookup so that the error path names the first missing view
            // rather than the last one found.
            var id = 2131362081
            val viewById = ViewBindings.findChildViewById<View>(view, 2131362081) as ImageView?
            if (viewById != null) {
                id = 2131362082
                val viewById2 = ViewBindings.findChildViewById<View>(view, 2131362082) as Group?
                if (viewById2 != null) {
                    id = 2131362083
                    val viewById3 = ViewBindings.findChildViewById<View>(view, 2131362083) as TextView?
                    if (viewById3 != null) {
                        id = 2131362158
                        val viewById4 = ViewBindings.findChildViewById<View>(view, 2131362158) as TextView?
                        if (viewById4 != null) {
                            id = 2131362706
                            val viewById5 = ViewBindings.findChildViewById<View>(view, 2131362706) as TextView?
                            if (viewById5 != null) {
                                id = 2131362707
                                val viewById6 = ViewBindings.findChildViewById<View>(view, 2131362707) as TextView?
                                if (viewById6 != null) {
                                    id = 2131362807
                                    val viewById7 = ViewBindings.findChildViewById<View>(view, 2131362807) as TextView?
                                    if (viewById7 != null) {
                                        id = 2131363127
                                        val viewById8 = ViewBindings.findChildViewById<View>(view, 2131363127) as MediumBoldTextView?
                                        if (viewById8 != null) {
                                            // The root must be a RoundCornerConstraintLayout, and
                                            // the eight found views are passed in lookup order.
                                            return@inflate DialogMessageBtnFillBinding(view as RoundCornerConstraintLayout, viewById, viewById2, viewById3, viewById4, viewById5, viewById6, viewById7, viewById8)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the id into its
            // resource name for the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
