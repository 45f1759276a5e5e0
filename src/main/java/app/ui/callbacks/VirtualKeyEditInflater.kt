/*
 * Inflates the edit screen layout and builds its binding tree: the root binding holds the root,
 * three of its children and a content binding, which in turn holds nested toolbar, hint and
 * summary bindings. Lookups run top-down, each scoped to the view that should contain the child,
 * and the first absent view throws a NullPointerException naming its resource, so no half-filled
 * binding is ever returned. The companion's shared instance is what callers pass as the inflate
 * function.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentContainerView
import app.ui.binding.ToolbarBinding
import databinding.ContentBinding
import databinding.ControlTemplateSummaryLayoutBinding
import com.ixsavo.virtual_key.databinding.VirtualKeyEditFragmentBinding
import androidx.viewbinding.ViewBindings

/**
 * Function reference to the edit screen binding's inflate; every required child view must be present.
 */
class VirtualKeyEditInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function1<LayoutInflater, VirtualKeyEditFragmentBinding> {
    override fun invoke(inflater: LayoutInflater): VirtualKeyEditFragmentBinding {
        // Inflated without a parent and not attached; the returned root must be added to a
        // container by the caller.
        val view = inflater.inflate(2131558699, null, false)
        // Each lookup with a cast has two failure modes: no view with the id gives the
        // missing-view NullPointerException, while a view of another class fails the cast with
        // ClassCastException instead.
        val frameLayout = ViewBindings.findChildViewById<View>(view, 2131362152) as FrameLayout?
            ?: view.missing(2131362152)
        val imageView = ViewBindings.findChildViewById<View>(view, 2131362290) as ImageView?
            ?: view.missing(2131362290)
        // The root is cast only after the first two lookups succeed, so a layout with the wrong
        // root type still reports a missing frame or image view first.
        val rootLayout = view as ConstraintLayout
        val fragmentContainerView = ViewBindings.findChildViewById<View>(view, 2131362388) as FragmentContainerView?
            ?: view.missing(2131362388)
        // Kept as a plain View until the binding is built. Each lookup names the view it searches,
        // so a child is found only inside that parent; an id present elsewhere in the layout does
        // not count.
        val contentView = ViewBindings.findChildViewById<View>(view, 2131362442)
            ?: view.missing(2131362442)
        val editText = ViewBindings.findChildViewById<View>(contentView, 2131361930) as EditText?
            ?: contentView.missing(2131361930)
        val textView = ViewBindings.findChildViewById<View>(contentView, 2131362067) as TextView?
            ?: contentView.missing(2131362067)
        val textView2 = ViewBindings.findChildViewById<View>(contentView, 2131362089) as TextView?
            ?: contentView.missing(2131362089)
        val textView3 = ViewBindings.findChildViewById<View>(contentView, 2131362125) as TextView?
            ?: contentView.missing(2131362125)
        val textView4 = ViewBindings.findChildViewById<View>(contentView, 2131362299) as TextView?
            ?: contentView.missing(2131362299)
        val textView5 = ViewBindings.findChildViewById<View>(contentView, 2131362303) as TextView?
            ?: contentView.missing(2131362303)
        val textView6 = ViewBindings.findChildViewById<View>(contentView, 2131362304) as TextView?
            ?: contentView.missing(2131362304)
        val textView7 = ViewBindings.findChildViewById<View>(contentView, 2131362336) as TextView?
            ?: contentView.missing(2131362336)
        // The absence check here covers only the toolbar's root; bind always gets a non-null view.
        val toolbarBinding = ToolbarBinding.bind(
            ViewBindings.findChildViewById<View>(contentView, 2131362512)
                ?: contentView.missing(2131362512)
        )
        // Only checked for presence, not kept in the binding.
        ViewBindings.findChildViewById<View>(contentView, 2131362513) as ConstraintLayout?
            ?: contentView.missing(2131362513)
        // The hint view is searched one level deeper: its four lookups run against it, not against
        // the content view.
        val hintView = ViewBindings.findChildViewById<View>(contentView, 2131362519)
            ?: contentView.missing(2131362519)
        val appCompatTextView = ViewBindings.findChildViewById<View>(hintView, 2131362094) as AppCompatTextView?
            ?: hintView.missing(2131362094)
        ViewBindings.findChildViewById<View>(hintView, 2131362520) as TextView?
            ?: hintView.missing(2131362520)
        val appCompatTextView2 = ViewBindings.findChildViewById<View>(hintView, 2131362582) as AppCompatTextView?
            ?: hintView.missing(2131362582)
        val appCompatTextView3 = ViewBindings.findChildViewById<View>(hintView, 2131362651) as AppCompatTextView?
            ?: hintView.missing(2131362651)
        // Built through the constructor from the hint view and its children found above, not
        // through bind like the toolbars, so those children are checked here with this file's own
        // error message.
        val stageRecorderHintLayoutBinding = ToolbarBinding(hintView as ConstraintLayout, appCompatTextView, appCompatTextView2, appCompatTextView3, 3)
        val toolbarBinding2 = ToolbarBinding.bind(
            ViewBindings.findChildViewById<View>(contentView, 2131362521)
                ?: contentView.missing(2131362521)
        )
        val group = ViewBindings.findChildViewById<View>(contentView, 2131362522) as Group?
            ?: contentView.missing(2131362522)
        ViewBindings.findChildViewById<View>(contentView, 2131362523) as ConstraintLayout?
            ?: contentView.missing(2131362523)
        val textView9 = ViewBindings.findChildViewById<View>(contentView, 2131362525) as TextView?
            ?: contentView.missing(2131362525)
        val editText2 = ViewBindings.findChildViewById<View>(contentView, 2131362682) as EditText?
            ?: contentView.missing(2131362682)
        val imageView2 = ViewBindings.findChildViewById<View>(contentView, 2131362863) as ImageView?
            ?: contentView.missing(2131362863)
        val toolbarBinding3 = ToolbarBinding.bind(
            ViewBindings.findChildViewById<View>(contentView, 2131362899)
                ?: contentView.missing(2131362899)
        )
        val textView10 = ViewBindings.findChildViewById<View>(contentView, 2131362914) as TextView?
            ?: contentView.missing(2131362914)
        val composeView = ViewBindings.findChildViewById<View>(contentView, 2131362966) as ComposeView?
            ?: contentView.missing(2131362966)
        val textView11 = ViewBindings.findChildViewById<View>(contentView, 2131362990) as TextView?
            ?: contentView.missing(2131362990)
        // Presence-only with no cast: this check and the later uncast one accept a view of any
        // class with the id.
        ViewBindings.findChildViewById<View>(contentView, 2131363024)
            ?: contentView.missing(2131363024)
        ViewBindings.findChildViewById<View>(contentView, 2131363125) as ConstraintLayout?
            ?: contentView.missing(2131363125)
        ViewBindings.findChildViewById<View>(contentView, 2131363208)
            ?: contentView.missing(2131363208)
        val textView14 = ViewBindings.findChildViewById<View>(contentView, 2131363216) as TextView?
            ?: contentView.missing(2131363216)
        // The ViewStub is stored uninflated; whatever it later inflates is not part of this
        // binding.
        val viewStub = ViewBindings.findChildViewById<View>(contentView, 2131363251) as ViewStub?
            ?: contentView.missing(2131363251)
        // The summary view gets its own nested binding, checked the same way as the hint view.
        val summaryView = ViewBindings.findChildViewById<View>(contentView, 2131363259)
            ?: contentView.missing(2131363259)
        val appCompatTextView4 = ViewBindings.findChildViewById<View>(summaryView, 2131362022) as AppCompatTextView?
            ?: summaryView.missing(2131362022)
        // The summary root is cast before its last two lookups, so a summary view of the wrong
        // class throws ClassCastException even if its children are all present.
        val summaryLayout = summaryView as ConstraintLayout
        ViewBindings.findChildViewById<View>(summaryView, 2131362543) as AppCompatTextView?
            ?: summaryView.missing(2131362543)
        val appCompatTextView5 = ViewBindings.findChildViewById<View>(summaryView, 2131362730) as AppCompatTextView?
            ?: summaryView.missing(2131362730)
        // Only two of the three summary children checked above are kept in this binding.
        val controlTemplateSummaryLayoutBinding = ControlTemplateSummaryLayoutBinding(summaryLayout, appCompatTextView4, appCompatTextView5, 0)
        val toolbarBinding4 = ToolbarBinding.bind(
            ViewBindings.findChildViewById<View>(contentView, 2131363282)
                ?: contentView.missing(2131363282)
        )
        // Arguments are positional and many share a type, so swapping two TextViews or toolbar
        // bindings compiles but wires the wrong view to each field; the order must follow
        // ContentBinding's constructor.
        val contentBinding = ContentBinding(
            contentView as ConstraintLayout,
            editText, textView, textView2, textView3, textView4, textView5,
            textView6, textView7, toolbarBinding, stageRecorderHintLayoutBinding,
            toolbarBinding2, group, textView9, editText2, imageView2,
            toolbarBinding3, textView10, composeView, textView11,
            textView14, viewStub, controlTemplateSummaryLayoutBinding,
            toolbarBinding4
        )
        // Reached only when every lookup above found its view, so every field in the returned
        // binding is non-null.
        return VirtualKeyEditFragmentBinding(rootLayout, frameLayout, imageView, fragmentContainerView, contentBinding)
    }

    companion object {
        /**
         * One instance holding no state, shared by all callers and exposed to Java as a static
         * field.
         */
        @JvmField
        val inflateRef = VirtualKeyEditInflater(1, VirtualKeyEditFragmentBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/virtual_key/databinding/VirtualKeyEditFragmentBinding;", 0)
    }
}

// Reports a required child view that the layout lacks, named by this parent's resources.
private fun View.missing(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
