/*
 * Inflates the about screen's layout and wraps its views in an ActivityAboutBinding. The invoke
 * method looks up each required child by id in a fixed order, with each lookup nested inside the
 * success of the one before. It returns the binding only when every view is present. A mutable id
 * variable follows the walk, so the first absent view stops it and its resource name goes into the
 * thrown exception. Three children are wrapped in their own CardBinding objects before being
 * passed to the binding constructor. The inflater keeps no state between calls, so one shared
 * instance can serve every caller.
 */
package app.screen

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding.CardBinding
import com.ixsavo.app.databinding.ActivityAboutBinding
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import com.ixsavo.widget.view.ToolbarView
import android.view.View
import androidx.viewbinding.ViewBindings

class AboutBindingInflater : (LayoutInflater)->ActivityAboutBinding {
    override fun invoke(p1: LayoutInflater): ActivityAboutBinding {
        // Inflating without a parent and with attachToRoot false leaves the root detached, so the
        // caller decides where it is attached.
        val v = p1.inflate(2131558428,null,false)
        // id2 always holds the id currently being looked up. It is reassigned before each lookup,
        // so on failure the throw at the end reports exactly the view that was missing.
        var id2 = 2131362269
        if(ViewBindings.findChildViewById<View>(v, id2) != null){
            id2 = 2131362467
            // Casting to a nullable type lets a missing view come back as null and fall through to
            // the throw. A view found with a different class raises ClassCastException instead.
            val b4a = ViewBindings.findChildViewById<View>(v, id2) as AppCompatTextView?
            if(b4a != null){
                id2 = 2131362468
                if(ViewBindings.findChildViewById<View>(v, id2) as AppCompatTextView? != null){
                    id2 = 2131362485
                    if(ViewBindings.findChildViewById<View>(v, id2) as RoundCornerConstraintLayout? != null){
                        id2 = 2131362560
                        val b7a = ViewBindings.findChildViewById<View>(v, id2)
                        if(b7a != null){
                            // A card child's binding is built as soon as that view is found,
                            // before the remaining ids are checked.
                            val arg6 = CardBinding.bind(b7a)
                            id2 = 2131362561
                            val b8a = ViewBindings.findChildViewById<View>(v, id2)
                            if(b8a != null){
                                val arg7 = CardBinding.bind(b8a)
                                id2 = 2131362563
                                val b9a = ViewBindings.findChildViewById<View>(v, id2)
                                if(b9a != null){
                                    val arg8 = CardBinding.bind(b9a)
                                    id2 = 2131362586
                                    val b10a = ViewBindings.findChildViewById<View>(v, id2) as AppCompatImageView?
                                    if(b10a != null){
                                        id2 = 2131362935
                                        val b11a = ViewBindings.findChildViewById<View>(v, id2) as ConstraintLayout?
                                        if(b11a != null){
                                            id2 = 2131362936
                                            val b12a = ViewBindings.findChildViewById<View>(v, id2) as NestedScrollView?
                                            if(b12a != null){
                                                id2 = 2131362980
                                                val b13a = ViewBindings.findChildViewById<View>(v, id2) as LinearLayout?
                                                if(b13a != null){
                                                    id2 = 2131363140
                                                    if(ViewBindings.findChildViewById<View>(v, id2) as ToolbarView? != null){
                                                        id2 = 2131363210
                                                        val b15a = ViewBindings.findChildViewById<View>(v, id2) as TextView?
                                                        if(b15a != null){
                                                            id2 = 2131363256
                                                            val b16a = ViewBindings.findChildViewById<View>(v, id2)
                                                            if(b16a != null){
                                                                val arg15 = CardBinding.bind(b16a)
                                                                // Reached only when all fourteen lookups found a
                                                                // view. The root must itself be a ConstraintLayout
                                                                // or this cast throws. Some looked-up views are
                                                                // required to exist but are not handed to the
                                                                // constructor.
                                                                return ActivityAboutBinding(v as ConstraintLayout, 
                                                                    b4a, 
                                                                    arg6, 
                                                                    arg7, 
                                                                    arg8, 
                                                                    b10a, 
                                                                    b11a, 
                                                                    b12a, 
                                                                    b13a, 
                                                                    b15a, 
                                                                    arg15)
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
        // Every failed lookup ends up here. For example, if the ToolbarView lookup returns null,
        // id2 is still 2131363140, and getResourceName turns it into the readable resource name in
        // the message.
        throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(id2)))
    }
    companion object {
        /**
         * A single instance is enough because invoke keeps nothing between calls.
         */
        val INFLATE = AboutBindingInflater()
    }
}
