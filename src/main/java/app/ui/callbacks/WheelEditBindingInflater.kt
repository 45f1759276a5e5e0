/*
 * Inflates the wheel edit layout and binds its LinearLayout root, plus ten of its eleven required
 * child views, into a WheelEditBinding. Every child is looked up by ID and cast to a fixed view
 * type. Any missing view or type mismatch fails during this call rather than later.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.WheelEditBinding
import androidx.viewbinding.ViewBindings
object WheelEditBindingInflater : Function1<LayoutInflater, WheelEditBinding> {
    override fun invoke(layoutInflater: LayoutInflater): WheelEditBinding {
        // The layout is inflated with no parent and attachToRoot false, so the returned root is
        // detached and must be added by the caller.
        val root = layoutInflater.inflate(2131558549, null, false)
        // Throws a NullPointerException naming the missing resource when a required child is
        // absent, which stops the binding from being built with a missing view.
        fun requireViewByIdWithError(resId: Int): View {
            return ViewBindings.findChildViewById<View>(root, resId) ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(resId)
            )
        }
        // The lookup order has no effect on the result. The arguments passed to WheelEditBinding
        // below follow this same order.
        val optWheelIcon = requireViewByIdWithError(2131362009) as ImageView
        val optWheelTitle = requireViewByIdWithError(2131362037) as TextView
        val composeView = requireViewByIdWithError(2131362129) as ComposeView
        val optionsWheel = requireViewByIdWithError(2131362448) as ImageView
        val optionsWheelName = requireViewByIdWithError(2131362552) as TextView
        val optWheelPlaceholder = requireViewByIdWithError(2131362809) as FrameLayout
        val arrowDown = requireViewByIdWithError(2131362888) as TextView
        val nextArrow = requireViewByIdWithError(2131362914) as TextView
        val optWheel = requireViewByIdWithError(2131363125) as ConstraintLayout
        // Required by the layout, but not kept in the binding
        requireViewByIdWithError(2131363127) as TextView
        val optWheelSubTitle = requireViewByIdWithError(2131363148) as TextView
        // The root must be a LinearLayout, and the arguments follow the binding's constructor
        // order. The child checked above without being stored is not passed.
        return WheelEditBinding(
            root as LinearLayout,
            optWheelIcon,
            optWheelTitle,
            composeView,
            optionsWheel,
            optionsWheelName,
            optWheelPlaceholder,
            arrowDown,
            nextArrow,
            optWheel,
            optWheelSubTitle
        )
    }
}
