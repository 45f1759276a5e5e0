/*
 * Inflates the network status layout and binds it into a SettingsBinding, exposed both as an
 * untyped one-argument function and as the typed INFLATER lambda that wraps it. invoke inflates
 * the layout, then looks up each required child view in a fixed order, wrapping included rows in
 * ToolbarBinding or DelayRowBinding as it goes. Each lookup must succeed before the next one runs,
 * and the first one that returns null ends the chain with an exception naming that view's
 * resource. Only when every lookup succeeds is the binding assembled from the views found.
 */
package app.ui.settings

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding3.SettingsBinding
import com.ixsavo.widget.view.GVSwitch
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import kotlin.jvm.internal.FunctionReferenceImpl
import rows.DelayRowBinding

/**
 * Subclassing FunctionReferenceImpl with arity 1, owner SettingsBinding and the name inflate makes
 * this singleton a callable reference that reports that owner, name and JVM signature.
 * Implementing Function1 lets callers invoke it with a single untyped argument.
 */
object NetworkStatusBindingInflater : FunctionReferenceImpl(1, SettingsBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/FragmentNetworkStatusBinding;", 0), Function1<Any, Any?> {
    /** The same inflation, typed for viewBinding. */
    @JvmField
    val INFLATER: (LayoutInflater) -> SettingsBinding = { invoke(it) as SettingsBinding }

    /**
     * Accepts only a LayoutInflater; any other argument fails the cast with ClassCastException
     * before anything is inflated. It either returns a SettingsBinding or throws
     * NullPointerException, and never returns null.
     */
    override fun invoke(p1: Any): Any {
        // Inflating with a null parent and attachToRoot false returns the layout's root
        // unattached, so the caller decides where it goes. Without a parent, the layout parameters
        // declared on that root are not applied at this point.
        val rootView = (p1 as LayoutInflater).inflate(2131558520, null, false)
        // resId is reassigned right before every lookup. When a lookup returns null it still holds
        // that view's ID, so the exception at the end can name the view that failed.
        var resId = 2131361845
        // findChildViewById searches rootView's child views and their subtrees and returns null
        // instead of throwing when the ID is absent.
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, resId)
        if (toolbarView != null) {
            // The toolbar is an included layout, so its own views are wrapped in a separate
            // ToolbarBinding built from the included root found above.
            val toolbarBinding = app.ui.binding.ToolbarBinding.bind(toolbarView)
            resId = 2131362012
            // Each row view is found and null-checked before it is bound, so a missing row fails
            // at the lookup here rather than inside DelayRowBinding.bind.
            val firstRowView = ViewBindings.findChildViewById<View>(rootView, resId)
            if (firstRowView != null) {
                // Thirteen rows in this layout, from here to thirteenthRowBinding, reuse the same
                // DelayRowBinding type, with one binding per included row.
                val firstRowBinding = DelayRowBinding.bind(firstRowView)
                resId = 2131362070
                // Lookups run strictly in this order, each nested inside the previous success.
                // When several views are missing, only the first one in this order is reported.
                val secondRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                if (secondRowView != null) {
                    val secondRowBinding = DelayRowBinding.bind(secondRowView)
                    resId = 2131362080
                    val thirdRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                    if (thirdRowView != null) {
                        val thirdRowBinding = DelayRowBinding.bind(thirdRowView)
                        resId = 2131362097
                        // For example, if the view with ID 2131362097 is absent, resId already
                        // holds 2131362097. This branch is skipped, no later ID is looked up, and
                        // the exception names that resource.
                        val fourthRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                        if (fourthRowView != null) {
                            val fourthRowBinding = DelayRowBinding.bind(fourthRowView)
                            resId = 2131362098
                            val fifthRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                            if (fifthRowView != null) {
                                val fifthRowBinding = DelayRowBinding.bind(fifthRowView)
                                resId = 2131362121
                                val sixthRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                                if (sixthRowView != null) {
                                    val sixthRowBinding = DelayRowBinding.bind(sixthRowView)
                                    resId = 2131362139
                                    val seventhRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                                    if (seventhRowView != null) {
                                        val seventhRowBinding = DelayRowBinding.bind(seventhRowView)
                                        resId = 2131362150
                                        // Unlike the rows, the scroll container and layoutRoot
                                        // below are kept as plain typed views rather than wrapped
                                        // in a row binding. They are passed directly into the
                                        // result.
                                        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, resId)
                                        if (scrollView != null) {
                                            resId = 2131362152
                                            // layoutRoot is a LinearLayout found by ID inside
                                            // rootView. It is separate from the ConstraintLayout
                                            // that serves as the binding's root.
                                            val layoutRoot = ViewBindings.findChildViewById<LinearLayout>(rootView, resId)
                                            if (layoutRoot != null) {
                                                resId = 2131362168
                                                val eighthRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                                                if (eighthRowView != null) {
                                                    val eighthRowBinding = DelayRowBinding.bind(eighthRowView)
                                                    resId = 2131362170
                                                    val ninthRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                                                    if (ninthRowView != null) {
                                                        val ninthRowBinding = DelayRowBinding.bind(ninthRowView)
                                                        resId = 2131362234
                                                        val statsInfoSwitch = ViewBindings.findChildViewById<LinearLayout>(rootView, resId)
                                                        if (statsInfoSwitch != null) {
                                                            resId = 2131362324
                                                            val tenthRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                                                            if (tenthRowView != null) {
                                                                val tenthRowBinding = DelayRowBinding.bind(tenthRowView)
                                                                resId = 2131362387
                                                                val eleventhRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                                                                if (eleventhRowView != null) {
                                                                    val eleventhRowBinding = DelayRowBinding.bind(eleventhRowView)
                                                                    resId = 2131362442
                                                                    val statsInfoCard = ViewBindings.findChildViewById<LinearLayout>(rootView, resId)
                                                                    if (statsInfoCard != null) {
                                                                        resId = 2131362536
                                                                        val sectionTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, resId)
                                                                        if (sectionTitle != null) {
                                                                            resId = 2131362537
                                                                            val sectionSuffix = ViewBindings.findChildViewById<AppCompatTextView>(rootView, resId)
                                                                            if (sectionSuffix != null) {
                                                                                resId = 2131362538
                                                                                val twelfthRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                                                                                if (twelfthRowView != null) {
                                                                                    val twelfthRowBinding = DelayRowBinding.bind(twelfthRowView)
                                                                                    resId = 2131362773
                                                                                    val thirteenthRowView = ViewBindings.findChildViewById<View>(rootView, resId)
                                                                                    if (thirteenthRowView != null) {
                                                                                        val thirteenthRowBinding = DelayRowBinding.bind(thirteenthRowView)
                                                                                        resId = 2131362988
                                                                                        // The remaining lookups fetch an image, a rounded
                                                                                        // container, a title and a GVSwitch, each a typed
                                                                                        // view handed straight to the constructor.
                                                                                        val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(rootView, resId)
                                                                                        if (iconImage != null) {
                                                                                            resId = 2131363041
                                                                                            val roundCornerLayout = ViewBindings.findChildViewById<RoundCornerConstraintLayout>(rootView, resId)
                                                                                            if (roundCornerLayout != null) {
                                                                                                resId = 2131363042
                                                                                                val titleText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, resId)
                                                                                                if (titleText != null) {
                                                                                                    resId = 2131363043
                                                                                                    // This is the last lookup; the binding is built only
                                                                                                    // when it succeeds.
                                                                                                    val switchInput = ViewBindings.findChildViewById<GVSwitch>(rootView, resId)
                                                                                                    if (switchInput != null) {
                                                                                                        // The arguments are positional and must stay in the
                                                                                                        // SettingsBinding constructor's order. The cast of
                                                                                                        // the root to ConstraintLayout throws
                                                                                                        // ClassCastException if the layout's root is some
                                                                                                        // other view type.
                                                                                                        return SettingsBinding(
                                                                                                            rootView as ConstraintLayout,
                                                                                                            toolbarBinding,
                                                                                                            firstRowBinding,
                                                                                                            secondRowBinding,
                                                                                                            thirdRowBinding,
                                                                                                            fourthRowBinding,
                                                                                                            fifthRowBinding,
                                                                                                            sixthRowBinding,
                                                                                                            seventhRowBinding,
                                                                                                            scrollView,
                                                                                                            layoutRoot,
                                                                                                            eighthRowBinding,
                                                                                                            ninthRowBinding,
                                                                                                            tenthRowBinding,
                                                                                                            eleventhRowBinding,
                                                                                                            sectionTitle,
                                                                                                            twelfthRowBinding,
                                                                                                            thirteenthRowBinding,
                                                                                                            iconImage,
                                                                                                            roundCornerLayout,
                                                                                                            switchInput
                                                                                                        )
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
            }
        }
        // Reached only after a lookup returns null, because every fully successful path returns
        // above. getResourceName turns resId into its package:type/entry name for the message, and
        // itself throws Resources.NotFoundException if the ID is not a known resource.
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resId)}")
    }
}
