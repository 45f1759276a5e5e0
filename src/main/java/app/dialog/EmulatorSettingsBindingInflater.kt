/*
 * Builds a DialogEmulatorSettingsBinding from a layout resource by looking up child views by id,
 * in a fixed order, inside one run block. A failed lookup leaves that block early. Because id
 * always holds the id being tried, the code after the block can name the missing view in its
 * exception. Some lookups only check that a view exists and drop the result. The rest are passed
 * to the binding constructor along with the root view.
 */
package app.dialog

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.databinding.DialogEmulatorSettingsBinding

// Inflates the emulator settings layout and binds all of its required child views.
object EmulatorSettingsBindingInflater : (LayoutInflater) -> DialogEmulatorSettingsBinding {

    /**
     * Returns a fully bound binding or throws; it never returns a partial binding.
     */
    override fun invoke(p0: LayoutInflater): DialogEmulatorSettingsBinding {
        // Inflated with no parent and attachToRoot false, so the view comes back detached and the
        // caller decides where it goes.
        val view = p0.inflate(2131558488, null, false)
        // Must be updated before each lookup, not after, so that on failure it still holds the id
        // that was not found.
        var id = 2131361952
        run {
            // A null from findChildViewById jumps out of run via return@run, skipping the return
            // below and landing on the throw.
            val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362009
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362149
            // Result unused: the view must exist, but it is not stored in the binding.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362152
            val secondConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362186
            val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362187
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362194
            val customPerformanceGroup = ViewBindings.findChildViewById<Group>(view, id) ?: return@run
            id = 2131362195
            val otherGroup = ViewBindings.findChildViewById<Group>(view, id) ?: return@run
            id = 2131362277
            // The three text inputs bound here are read later, when focus leaves them and when the
            // settings are saved.
            val dpiInput = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = 2131362278
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362292
            val linearLayoutCompat = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = 2131362293
            val dxTv = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362444
            val heightInput = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = 2131362445
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362575
            val secondImageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362625
            val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362626
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362790
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id) ?: return@run
            id = 2131362792
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362864
            val cardView = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = 2131362865
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362870
            val thirdTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362873
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362914
            val saveTv = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363127
            val fourthTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363252
            val secondLinearLayoutCompat = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = 2131363253
            val vulkanTv = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363262
            val widthInput = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = 2131363263
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The root is cast to CoordinatorLayout, so the layout's root element must be one or
            // this cast fails with ClassCastException.
            return DialogEmulatorSettingsBinding(
                view as CoordinatorLayout,
                constraintLayout, imageView, secondConstraintLayout, textView, customPerformanceGroup,
                otherGroup, dpiInput, linearLayoutCompat, dxTv, heightInput,
                secondImageView, secondTextView, tabLayout, cardView, thirdTextView,
                saveTv, fourthTextView, secondLinearLayoutCompat, vulkanTv, widthInput
            )
        }
        // Reached only when a lookup returned null. For example, if the third lookup fails, id
        // still holds the value assigned just before it, and getResourceName turns it into the
        // resource's name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
