/*
 * Turns a layout into a GestureBinding by inflating it detached, then looking up a container in
 * the root and a panel whose own children are checked one by one in a fixed order. Before each
 * lookup the code records the ID it is about to check, so when a lookup returns null the recorded
 * ID names the first missing view in the error. Only the container, the panel's root, its first
 * layout and three groups are kept. The other children are checked for presence and then dropped.
 */
package app.screen.keyboard

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.ui.binding.PageBinding
import app.ui.binding3.GestureBinding
import com.ixsavo.app.ui.view.GestureContainer
import android.view.View
import androidx.viewbinding.ViewBindings

// Inflates the gesture screen and binds its required views; a missing view fails with its resource name.
internal object GestureBindingInflater : (LayoutInflater) -> GestureBinding {
    override fun invoke(p0: LayoutInflater): GestureBinding {
        // The layout is inflated with a null parent and attachToRoot false, so no parent layout
        // params apply. The root is cast to ConstraintLayout, so a different root type throws
        // ClassCastException before any ID check.
        val view = p0.inflate(2131558528, null, false)
        val root = view as ConstraintLayout
        // This tracks the ID for root-level lookups. It stays at the container ID until the
        // container is found, then moves to the panel ID.
        var missingId = 2131362399
        val container = ViewBindings.findChildViewById<View>(view, 2131362399) as GestureContainer?
        if (container != null) {
            missingId = 2131362402
            val panel = ViewBindings.findChildViewById<View>(view, 2131362402)
            if (panel != null) {
                val panelRoot = panel as LinearLayout
                // This is a separate tracker for lookups inside the panel, which search only the
                // panel's subtree rather than the whole layout.
                var panelMissingId = 2131362371
                val panelLayout = ViewBindings.findChildViewById<View>(panel, 2131362371) as ConstraintLayout?
                if (panelLayout != null) {
                    panelMissingId = 2131362372
                    if (ViewBindings.findChildViewById<View>(panel, 2131362372) != null) {
                        panelMissingId = 2131362373
                        val firstGroup = ViewBindings.findChildViewById<View>(panel, 2131362373) as Group?
                        if (firstGroup != null) {
                            panelMissingId = 2131362374
                            if (ViewBindings.findChildViewById<View>(panel, 2131362374) != null) {
                                panelMissingId = 2131362955
                                if ((ViewBindings.findChildViewById<View>(panel, 2131362955) as ConstraintLayout?) != null) {
                                    panelMissingId = 2131362956
                                    if (ViewBindings.findChildViewById<View>(panel, 2131362956) != null) {
                                        panelMissingId = 2131362957
                                        val secondGroup = ViewBindings.findChildViewById<View>(panel, 2131362957) as Group?
                                        if (secondGroup != null) {
                                            panelMissingId = 2131362958
                                            if (ViewBindings.findChildViewById<View>(panel, 2131362958) != null) {
                                                panelMissingId = 2131363111
                                                if ((ViewBindings.findChildViewById<View>(panel, 2131363111) as ConstraintLayout?) != null) {
                                                    panelMissingId = 2131363112
                                                    val thirdGroup = ViewBindings.findChildViewById<View>(panel, 2131363112) as Group?
                                                    if (thirdGroup != null) {
                                                        panelMissingId = 2131363113
                                                        if (ViewBindings.findChildViewById<View>(panel, 2131363113) != null) {
                                                            val panelBinding = PageBinding(panelRoot, panelLayout, firstGroup, secondGroup, thirdGroup, 9)
                                                            return GestureBinding(root, container, panelBinding)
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
                // Failures inside the panel resolve the name through the panel's resources and
                // throw here, so they never reach the root-level throw below. For example, if the
                // second group is absent, panelMissingId holds 2131362957 at this point.
                val panelResourceName = panel.resources.getResourceName(panelMissingId)
                throw NullPointerException("Missing required view with ID: " + panelResourceName)
            }
        }
        // This is reached only when the container or the panel is missing. getResourceName itself
        // throws NotFoundException if the ID has no resource entry.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
