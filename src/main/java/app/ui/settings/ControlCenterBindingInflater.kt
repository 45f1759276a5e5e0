/*
 * Inflates the control center layout with no parent and turns it into a
 * FragmentControlCenterBinding, and serves as a one-argument function from LayoutInflater to that
 * binding. invoke looks up each required child by ID under the inflated root and casts it to its
 * expected view type. Any absent child ends inflation through missingView, which throws a
 * NullPointerException naming the resource. One child is bound in turn as a nested PageBinding
 * built from four RowBinding rows found beneath it.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.reflect.FunctionReferenceBase
import app.ui.binding.PageBinding
import com.ixsavo.app.databinding.FragmentControlCenterBinding
import bindings.RowBinding
import com.ixsavo.app.R
import kotlin.jvm.functions.Function1
import androidx.viewbinding.ViewBindings

/**
 * Given the binding class, the name inflate and its JVM signature, so the object stands for
 * FragmentControlCenterBinding's one-argument inflate.
 */
object ControlCenterBindingInflater :
    FunctionReferenceBase(
        1,
        FragmentControlCenterBinding::class.java,
        "inflate",
        "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/FragmentControlCenterBinding;",
        0
    ),
    Function1<LayoutInflater, Any?> {

    override fun invoke(inflater: LayoutInflater): FragmentControlCenterBinding {
        // With no parent, the root's XML layout params are not resolved against a container, and
        // whoever uses the binding must attach the root.
        val view = inflater.inflate(R.layout.fragment_control_center, null, false)
        // Only an absent child reaches missingView; a child of another type fails the cast with a
        // ClassCastException instead.
        val qualityTabs = ViewBindings.findChildViewById<View>(view, 2131362106) as ComposeView? ?: missingView(view, 2131362106)
        val quickIgnite = ViewBindings.findChildViewById<View>(view, 2131362107) as ViewStub? ?: missingView(view, 2131362107)
        val controlPad = ViewBindings.findChildViewById<View>(view, 2131362152) as LinearLayoutCompat? ?: missingView(view, 2131362152)
        // Only checked for presence; the binding does not keep it.
        ViewBindings.findChildViewById<View>(view, 2131362201) as ViewStub? ?: missingView(view, 2131362201)
        val modeContainer = ViewBindings.findChildViewById<View>(view, 2131362637) as ViewStub? ?: missingView(view, 2131362637)
        val keyboardButton = ViewBindings.findChildViewById<View>(view, 2131362716) as View? ?: missingView(view, 2131362716)
        // The rows are searched under keyboardButton rather than the root, so a missing row is
        // reported against that subtree, and keyboardButton must itself be a ConstraintLayout.
        val volumeRow = PageBinding(
            keyboardButton as ConstraintLayout,
            RowBinding.bind(ViewBindings.findChildViewById<View>(keyboardButton, 2131361988) as View? ?: missingView(keyboardButton, 2131361988)),
            RowBinding.bind(ViewBindings.findChildViewById<View>(keyboardButton, 2131362334) as View? ?: missingView(keyboardButton, 2131362334)),
            RowBinding.bind(ViewBindings.findChildViewById<View>(keyboardButton, 2131362392) as View? ?: missingView(keyboardButton, 2131362392)),
            RowBinding.bind(ViewBindings.findChildViewById<View>(keyboardButton, 2131362901) as View? ?: missingView(keyboardButton, 2131362901)),
            13
        )
        val rateSwitchType = ViewBindings.findChildViewById<View>(view, 2131362717) as ViewStub? ?: missingView(view, 2131362717)
        val scrollFrg = ViewBindings.findChildViewById<View>(view, 2131362718) as ViewStub? ?: missingView(view, 2131362718)
        val controlBinder = ViewBindings.findChildViewById<View>(view, 2131362720) as ViewStub? ?: missingView(view, 2131362720)
        // Kept as a plain View, so any view type is accepted here.
        val stickyButton = ViewBindings.findChildViewById<View>(view, 2131362771) as View? ?: missingView(view, 2131362771)
        val scroll = ViewBindings.findChildViewById<View>(view, 2131362934) as NestedScrollView? ?: missingView(view, 2131362934)
        val controlContainer = ViewBindings.findChildViewById<View>(view, 2131363052) as ViewStub? ?: missingView(view, 2131363052)
        val muFrg = ViewBindings.findChildViewById<View>(view, 2131363266) as ViewStub? ?: missingView(view, 2131363266)
        // The arguments must follow the constructor's order, and a root that is not a
        // ConstraintLayout throws ClassCastException.
        return FragmentControlCenterBinding(
            view as ConstraintLayout,
            qualityTabs,
            quickIgnite,
            controlPad,
            modeContainer,
            volumeRow,
            rateSwitchType,
            scrollFrg,
            controlBinder,
            stickyButton,
            scroll,
            controlContainer,
            muFrg
        )
    }

    /**
     * Returning Nothing lets it sit on the right of ?: so each local keeps a non-null type;
     * getResourceName throws Resources.NotFoundException if the ID is not a known resource.
     */
    private fun missingView(root: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
