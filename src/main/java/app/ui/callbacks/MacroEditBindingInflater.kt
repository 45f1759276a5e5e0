/*
 * Builds the macro edit screen's view binding by hand, and the object is itself a (LayoutInflater)
 * -> FragmentVkMacroEditBinding function. invoke inflates the layout without a parent and looks up
 * thirteen required views by id in alphabetical id order. It throws a NullPointerException naming
 * the first id that is not found. The constructor then takes the root cast to LinearLayout and the
 * views from action_bar_like through toolbar_backer_layout in that same order.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.databinding.FragmentVkMacroEditBinding

object MacroEditBindingInflater : (LayoutInflater) -> FragmentVkMacroEditBinding {
    override fun invoke(layoutInflater: LayoutInflater): FragmentVkMacroEditBinding {
        // No parent and attachToRoot false, so the caller adds the returned root to a container
        // itself.
        val root = layoutInflater.inflate(
            com.ixsavo.virtual_key.R.layout.fragment_vk_macro_edit,
            null,
            false
        )
        val id = R.id.action_bar_like
        // The lookup stops at the first missing id, so one run reports only one absent view.
        // getResourceName gives the message a readable package:id/entry name instead of the raw
        // integer.
        val view = ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id)
        )
        val id2 = R.id.add_button
        // add_button is bound as a LinearLayout container, not as a text view. If its class in the
        // layout changes, this type argument must change too, or the assignment fails with a
        // ClassCastException.
        val view2 = ViewBindings.findChildViewById<LinearLayout>(root, id2) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id2)
        )
        val id3 = R.id.back_button
        val view3 = ViewBindings.findChildViewById<AppCompatTextView>(root, id3) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id3)
        )
        val id4 = R.id.button_trigger
        // back_button, button_trigger and action_bar_like are bound as AppCompatTextView, while
        // confirm_button below is a plain TextView. Each type argument must be the layout's class
        // or a superclass of it.
        val view4 = ViewBindings.findChildViewById<AppCompatTextView>(root, id4) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id4)
        )
        val id5 = R.id.clear_all_button
        val view5 = ViewBindings.findChildViewById<ImageView>(root, id5) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id5)
        )
        val id6 = R.id.confirm_button
        val textView = ViewBindings.findChildViewById<TextView>(root, id6) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id6)
        )
        val id7 = R.id.frame_input
        val composeView = ViewBindings.findChildViewById<ComposeView>(root, id7) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id7)
        )
        val id8 = R.id.import_button
        val view6 = ViewBindings.findChildViewById<ImageView>(root, id8) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id8)
        )
        val id9 = R.id.input_hint_layout
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(root, id9) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id9)
        )
        val id10 = R.id.list
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, id10) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id10)
        )
        val id11 = R.id.summary_text
        val textView2 = ViewBindings.findChildViewById<TextView>(root, id11) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id11)
        )
        val id12 = R.id.toolbar_backer_layout
        val constraintLayout =
            ViewBindings.findChildViewById<ConstraintLayout>(root, id12) ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id12)
            )
        val id13 = R.id.tv_title
        val textView3 = ViewBindings.findChildViewById<TextView>(root, id13) ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id13)
        )
        // Arguments bind by position, in the same alphabetical id order as the lookups. To add a
        // view, insert its lookup and its argument at matching places. The LinearLayout cast
        // throws if the layout root is another class.
        return FragmentVkMacroEditBinding(
            root as LinearLayout,
            view,
            view2,
            view3,
            view4,
            view5,
            textView,
            composeView,
            view6,
            frameLayout,
            recyclerView,
            textView2,
            constraintLayout
        )
    }
}
