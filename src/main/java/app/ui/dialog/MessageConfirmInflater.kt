/*
 * Builds the confirm dialog binding by inflating its layout without a parent and resolving six
 * required children in order, stopping at the first one that is missing. The id variable tracks
 * the current lookup, so the thrown NullPointerException names the missing view's resource.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.ui.binding.DialogMessageConfirmBinding
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import android.view.View
import androidx.viewbinding.ViewBindings

class MessageConfirmInflater {
    companion object {
        val INFLATER: (LayoutInflater) -> DialogMessageConfirmBinding = inflate@{
            // No parent and attachToRoot false, so the caller attaches the root.
            val view = it.inflate(2131558492, null, false)
            var id = 2131362133
            val viewById = ViewBindings.findChildViewById<View>(view, 2131362133) as TextView?
            if (viewById != null) {
                id = 2131362135
                val viewById2 = ViewBindings.findChildViewById<View>(view, 2131362135) as ImageView?
                if (viewById2 != null) {
                    id = 2131362136
                    val viewById3 = ViewBindings.findChildViewById<View>(view, 2131362136) as Group?
                    if (viewById3 != null) {
                        id = 2131362137
                        // This child must exist, but it is only checked and is not passed into the
                        // binding.
                        if ((ViewBindings.findChildViewById<View>(view, 2131362137) as TextView?) != null) {
                            id = 2131362158
                            val viewById4 = ViewBindings.findChildViewById<View>(view, 2131362158) as TextView?
                            if (viewById4 != null) {
                                id = 2131363127
                                val viewById5 = ViewBindings.findChildViewById<View>(view, 2131363127) as TextView?
                                if (viewById5 != null) {
                                    // The root must be a RoundCornerConstraintLayout; the five
                                    // kept children follow in lookup order.
                                    return@inflate DialogMessageConfirmBinding(view as RoundCornerConstraintLayout, viewById, viewById2, viewById3, viewById4, viewById5)
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a failed lookup, with id still set to that lookup's id.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
