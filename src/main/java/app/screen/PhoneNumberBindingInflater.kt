/*
 * Inflates the phone number screen's layout and builds its binding. It checks three required
 * children in order and throws with the name of the first one that is missing.
 */
package app.screen

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CardBinding
import com.ixsavo.app.databinding.ActivityPhoneNumberBinding
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import com.ixsavo.widget.view.ToolbarView
import android.view.View
import androidx.viewbinding.ViewBindings

class PhoneNumberBindingInflater : (LayoutInflater)->ActivityPhoneNumberBinding {
    override fun invoke(p1: LayoutInflater): ActivityPhoneNumberBinding {
        // Inflated without a parent, so the caller attaches the root itself.
        val v = p1.inflate(2131558436,null,false)
        var id2 = 2131362218
        val b1a = ViewBindings.findChildViewById<View>(v, id2)
        if(b1a != null){
            // The first child is wrapped in a CardBinding right away, before the other ids are
            // checked.
            val arg0 = CardBinding.bind(b1a)
            id2 = 2131362980
            val b2a = ViewBindings.findChildViewById<View>(v, id2) as RoundCornerConstraintLayout?
            if(b2a != null){
                id2 = 2131363140
                // The ToolbarView must exist even though it is not passed to the binding. If it is
                // missing, the throw runs with id2 set to its id.
                if(ViewBindings.findChildViewById<View>(v, id2) as ToolbarView? != null){
                    return ActivityPhoneNumberBinding(v as ConstraintLayout,
                        arg0,b2a)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(id2)))
    }
    companion object {
        val INFLATE = PhoneNumberBindingInflater()
    }
}
