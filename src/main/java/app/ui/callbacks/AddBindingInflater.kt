/*
 * Builds the add screen's view binding by hand, and the object is itself a (LayoutInflater) ->
 * FragmentVkAddBinding function, so it can be passed wherever such a factory is expected. invoke
 * inflates the layout detached, then looks up seven required views by id one after another, and
 * stops at the first missing one with a NullPointerException. The views it finds go to the binding
 * constructor by position, with the root cast to LinearLayout.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.databinding.FragmentVkAddBinding
import com.ixsavo.virtual_key.ui.view.CombinedVKPreLayout

object AddBindingInflater : (LayoutInflater) -> FragmentVkAddBinding {
    override fun invoke(layoutInflater: LayoutInflater): FragmentVkAddBinding {
        // A null parent with attachToRoot false leaves the view unattached for the caller to
        // place, and the root's own layout_ attributes are not turned into layout params here.
        val root = layoutInflater.inflate(
            com.ixsavo.virtual_key.R.layout.fragment_vk_add,
            null,
            false
        )
        // Each lookup below follows this pattern: a null result means the layout has no view with
        // that id, and getResourceName turns the integer id into a readable package:id/entry name
        // for the message.
        val id = R.id.clear_all_button
        val view = ViewBindings.findChildViewById<ImageView>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(
                        id
                    )
            )
        val id2 = R.id.confirm_button
        val view2 = ViewBindings.findChildViewById<TextView>(root, id2)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(
                        id2
                    )
            )
        val id3 = R.id.preLayout
        val preLayout = ViewBindings.findChildViewById<CombinedVKPreLayout>(root, id3)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(
                        id3
                    )
            )
        val id4 = R.id.frame_input
        val composeView = ViewBindings.findChildViewById<ComposeView>(root, id4)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(
                        id4
                    )
            )
        val id5 = R.id.summary_text
        val view3 = ViewBindings.findChildViewById<TextView>(root, id5)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(
                        id5
                    )
            )
        val id6 = R.id.toolbar_backer_layout
        val constraintLayout =
            ViewBindings.findChildViewById<ConstraintLayout>(root, id6)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        root.resources.getResourceName(
                            id6
                        )
                )
        val id7 = R.id.tv_title
        val textView = ViewBindings.findChildViewById<TextView>(root, id7)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(
                        id7
                    )
            )
        // Arguments are matched to the constructor's parameters by position, so the order must
        // stay in step; the three TextView-typed views would still compile if swapped but bind the
        // wrong views. The cast throws if the layout root is not a LinearLayout.
        return FragmentVkAddBinding(
            root as LinearLayout,
            view,
            view2,
            preLayout,
            composeView,
            view3,
            constraintLayout,
            textView
        )
    }
}
