/*
 * Builds the remote display settings view binding from a LayoutInflater. It inflates the layout
 * without a parent, looks up every required child by ID, and assembles the nested toolbar, screen,
 * slider and footer bindings into one FragmentRemoteDisplaySettingsBinding. A missing view stops
 * the build with a NullPointerException that names that view's resource. Through its superclass
 * arguments, the object also describes itself as a one-argument reference to that binding class's
 * inflate(LayoutInflater) with the given JVM signature.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding.ScreenBinding
import app.ui.binding.ToolbarBinding
import com.ixsavo.widget.view.TextTabLayout
import com.ixsavo.app.databinding.FragmentRemoteDisplaySettingsBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import bindings.RowBinding
import rows.DelayRowBinding
import androidx.viewbinding.ViewBindings

/**
 * Inflates and binds the remote display settings layout.
 */
internal object RemoteDisplaySettingsInflater : FunctionReferenceImpl(
    1,
    FragmentRemoteDisplaySettingsBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/FragmentRemoteDisplaySettingsBinding;",
    0
), Function1<LayoutInflater, Any?> {
    override fun invoke(obj: LayoutInflater): FragmentRemoteDisplaySettingsBinding {
        // With a null parent and attachToRoot false, the root is returned unattached, and the
        // layout parameters in its XML are not applied.
        val view = obj.inflate(2131558525, null, false)
        // ViewBindings.findChildViewById searches below the given view, not the view itself.
        // Lookups run in this order, so if both the toolbar and the footer are absent, only the
        // toolbar ID's resource name appears in the message.
        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131361845)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361845))
        val toolbarBinding = ToolbarBinding.bind(toolbarView)
        // The cast comes before the null check, so a view found with the wrong type throws
        // ClassCastException instead of the NullPointerException.
        val scrollView = ViewBindings.findChildViewById<View>(view, 2131362150) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362150))
        val contentLayout = ViewBindings.findChildViewById<View>(view, 2131362152) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362152))
        val screenView = ViewBindings.findChildViewById<View>(view, 2131362413)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362413))
        // From here on, lookups are scoped to the screen section, so its IDs are resolved only
        // inside it.
        val firstTabs = ViewBindings.findChildViewById<View>(screenView, 2131362390) as TextTabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + screenView.resources.getResourceName(2131362390))
        // This is checked only for presence: the result is dropped and no binding holds it, yet a
        // missing view still stops inflation.
        ViewBindings.findChildViewById<View>(screenView, 2131362412) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + screenView.resources.getResourceName(2131362412))
        val textView = ViewBindings.findChildViewById<View>(screenView, 2131362454) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + screenView.resources.getResourceName(2131362454))
        val labelView = ViewBindings.findChildViewById<View>(screenView, 2131362636) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + screenView.resources.getResourceName(2131362636))
        val secondTabs = ViewBindings.findChildViewById<View>(screenView, 2131362812) as TextTabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + screenView.resources.getResourceName(2131362812))
        val sliderView = ViewBindings.findChildViewById<View>(screenView, 2131362824)
            ?: throw NullPointerException("Missing required view with ID: " + screenView.resources.getResourceName(2131362824))
        // The slider row's children are looked up under sliderView, which must also be a
        // ConstraintLayout for the cast further down.
        val seekBar = ViewBindings.findChildViewById<View>(sliderView, 2131362023) as AppCompatSeekBar?
            ?: throw NullPointerException("Missing required view with ID: " + sliderView.resources.getResourceName(2131362023))
        val composeView = ViewBindings.findChildViewById<View>(sliderView, 2131362959) as ComposeView?
            ?: throw NullPointerException("Missing required view with ID: " + sliderView.resources.getResourceName(2131362959))
        // The slider binding is built before the screen binding because ScreenBinding takes it as
        // an argument.
        val sliderBinding = DelayRowBinding(sliderView as ConstraintLayout, seekBar, composeView, 2)
        // Another presence-only check. The same ID is checked again under the footer.
        ViewBindings.findChildViewById<View>(screenView, 2131363127) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + screenView.resources.getResourceName(2131363127))
        // screenView must be a ConstraintLayout, or this cast throws even though all its children
        // were found.
        val screenBinding = ScreenBinding(screenView as ConstraintLayout, firstTabs, textView, labelView, secondTabs, sliderBinding)
        val footerView = ViewBindings.findChildViewById<View>(view, 2131362599)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362599))
        // This ID was also looked up in the screen section, but here the search is limited to
        // footerView, so it finds the footer's own text view.
        val footerText = ViewBindings.findChildViewById<View>(footerView, 2131362454) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + footerView.resources.getResourceName(2131362454))
        val footerLayout = ViewBindings.findChildViewById<View>(footerView, 2131362924) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + footerView.resources.getResourceName(2131362924))
        ViewBindings.findChildViewById<View>(footerView, 2131363127) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + footerView.resources.getResourceName(2131363127))
        // The root must be a ConstraintLayout. The two DelayRowBinding instances share a class but
        // receive different child view types and a different final argument.
        return FragmentRemoteDisplaySettingsBinding(
            view as ConstraintLayout,
            toolbarBinding,
            scrollView,
            contentLayout,
            screenBinding,
            // the manage-screen section: the screen rows go in the container, the text is its hint
            DelayRowBinding(footerView as ConstraintLayout, footerLayout, footerText, 12)
        )
    }
}
