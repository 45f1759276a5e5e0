/*
 * Inflates the toolbar settings layout and builds its binding object by finding each required
 * child by ID. Any missing view throws a NullPointerException that names the resource. Because the
 * object implements a function type, it can be passed wherever a (LayoutInflater) -> binding
 * factory is expected. The nested content view is found first, and five setting rows inside it are
 * bound in the order of an ID array, then handed to ScreenBinding by position.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ScreenBinding
import app.ui.binding.ToolbarBinding
import com.ixsavo.app.databinding.FragmentMoreToolbarSettingsBinding

object ToolbarSettingsBindingInflater : (LayoutInflater) -> FragmentMoreToolbarSettingsBinding {
    override fun invoke(inflater: LayoutInflater): FragmentMoreToolbarSettingsBinding {
        // Inflating with a null parent and attachToRoot false returns a detached root, which the
        // caller must attach itself.
        val root: View = inflater.inflate(2131558517, null as ViewGroup?, false)
        val toolbarRoot = ViewBindings.findChildViewById<View>(root, 2131361845)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131361845))

        // The arguments must follow the constructor's order. The cast throws ClassCastException if
        // the layout's root is not a ConstraintLayout.
        return FragmentMoreToolbarSettingsBinding(
            root as ConstraintLayout,
            ToolbarBinding.bind(toolbarRoot),
            ViewBindings.findChildViewById<NestedScrollView>(root, 2131362150)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362150)),
            ViewBindings.findChildViewById<LinearLayoutCompat>(root, 2131362152)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362152)),
            run {
                // The row lookups below search inside this view, not inside root.
                val contentView = ViewBindings.findChildViewById<View>(root, 2131362715)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362715))
                // The array order decides which row fills each ScreenBinding slot, so reordering
                // it swaps the rows.
                val ids = intArrayOf(2131361942, 2131361994, 2131362165, 2131362344, 2131362708)
                // map runs eagerly, so the first missing row throws before ScreenBinding is built.
                val rows = ids.map { id ->
                    SettingItemBinding.bind(
                        ViewBindings.findChildViewById<View>(contentView, id)
                            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(id))
                    )
                }
                ScreenBinding(
                    contentView as ConstraintLayout,
                    rows[0],
                    rows[1],
                    rows[2],
                    rows[3],
                    rows[4]
                )
            }
        )
    }
}
