/*
 * Inflates the account settings layout and builds its binding by looking up each required child
 * view by resource id, failing fast with a NullPointerException that names any missing id. Two
 * card children are wrapped through CardBinding.bind. A toolbar child has its own three subviews
 * looked up inside it before being wrapped in ToolbarBinding. The class is itself a function of
 * LayoutInflater, so it can be passed wherever an inflating function is expected, and the
 * companion holds one shared instance.
 */
package app.screen

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixsavo.app.databinding.ActivityAccountSettingBinding
import com.ixsavo.widget.view.GVSwitch
import com.ixsavo.widget.view.ToolbarView
import app.ui.binding.CardBinding
import app.ui.binding.ToolbarBinding
import androidx.viewbinding.ViewBindings

class AccountSettingInflater : (LayoutInflater) -> ActivityAccountSettingBinding {
    override fun invoke(layoutInflater: LayoutInflater): ActivityAccountSettingBinding {
        // The layout is inflated with no parent and without attaching, so the caller must attach
        // the root itself; the root is later cast to LinearLayout, which the layout's top element
        // must be.
        val rootView = layoutInflater.inflate(2131558430, null, false)
        // Each lookup searches the inflated root; a null result throws with the resource name
        // resolved from the id, so a layout that lacks the view fails here rather than at first
        // use.
        val cardView1 = ViewBindings.findChildViewById<View>(rootView, 2131361808)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131361808)}")
        // CardBinding.bind treats the found view as the root of the included card layout.
        val cardBinding1 = CardBinding.bind(cardView1)

        // The nullable cast lets a missing view reach the elvis check, while a view of the wrong
        // type throws ClassCastException instead.
        val cardView2 = (ViewBindings.findChildViewById<View>(rootView, 2131362587)) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362587)}")

        val cardView3 = ViewBindings.findChildViewById<View>(rootView, 2131362793)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362793)}")
        val cardBinding2 = CardBinding.bind(cardView3)

        val linearLayout1 = (ViewBindings.findChildViewById<View>(rootView, 2131362980)) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362980)}")
        val space2 = (ViewBindings.findChildViewById<View>(rootView, 2131363014)) as Space?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131363014)}")
        val toolbarView1 = (ViewBindings.findChildViewById<View>(rootView, 2131363140)) as ToolbarView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131363140)}")

        val toolbarView2: View = ViewBindings.findChildViewById<View>(rootView, 2131363274)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131363274)}")
        // These three lookups search inside the toolbar container rather than the root, so their
        // ids only have to be found within that subtree.
        val gvSwitch = (ViewBindings.findChildViewById<View>(toolbarView2, 2131363066)) as GVSwitch?
            ?: throw NullPointerException("Missing required view with ID: ${toolbarView2.resources.getResourceName(2131363066)}")
        val toolbarTextView = (ViewBindings.findChildViewById<View>(toolbarView2, 2131363200)) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${toolbarView2.resources.getResourceName(2131363200)}")
        val textView1 = (ViewBindings.findChildViewById<View>(toolbarView2, 2131363201)) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${toolbarView2.resources.getResourceName(2131363201)}")

        // The cast requires the toolbar container found above to be a ConstraintLayout.
        val toolbarBinding2 = ToolbarBinding(toolbarView2 as ConstraintLayout, gvSwitch, toolbarTextView, textView1)
        return ActivityAccountSettingBinding(rootView as LinearLayout, cardBinding1, cardView2, cardBinding2, linearLayout1, toolbarBinding2)
    }
    companion object {
        /**
         * AccountSettingInflater holds no fields, so one instance can be reused for every
         * inflation.
         */
        val INFLATER = AccountSettingInflater()
    }
}
