/*
 * Inflates item_toolbar_gamepad and wraps it in ItemToolbarGamepadBinding. It takes the shape of a
 * (LayoutInflater, ViewGroup?, Boolean) function, so it can be passed wherever such an inflate
 * function is accepted. The ic, name and content children must all exist, or a
 * NullPointerException names the first one missing.
 */
package app.devices.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixsavo.app.R
import com.ixsavo.app.databinding.ItemToolbarGamepadBinding
import androidx.viewbinding.ViewBindings

object GamepadBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemToolbarGamepadBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): ItemToolbarGamepadBinding {
        // The view is inflated unattached so that addView attaches it only when asked. Passing
        // attachToRoot true with a null parent throws at parent!!.
        val composeView = inflater.inflate(R.layout.item_toolbar_gamepad, parent, false)
        if (attachToRoot) parent!!.addView(composeView)
        var missingId = R.id.ic
        val imageView = ViewBindings.findChildViewById<View>(composeView, R.id.ic) as ImageView?
        if (imageView != null) {
            missingId = R.id.name
            val nameView = ViewBindings.findChildViewById<View>(composeView, R.id.name) as TextView?
            if (nameView != null) {
                missingId = R.id.content
                val contentView: View? = ViewBindings.findChildViewById<View>(composeView, R.id.content)
                if (contentView != null) {
                    // Arguments go in this order: content view, icon, name, then the root.
                    return ItemToolbarGamepadBinding(contentView, imageView, nameView, composeView as ConstraintLayout)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + composeView.resources.getResourceName(missingId))
    }
}
