/*
 * Inflates one layout and binds its child views into a VkCollectionEditBinding by looking up
 * thirteen child IDs in a fixed order. Eleven of the found views go into the binding, and two are
 * only checked to be present. The first ID that yields no view stops the chain. Its resource name
 * is then reported in a NullPointerException, so a layout missing any of these views can never
 * produce a partial binding.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.VkCollectionEditBinding
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Implements the function type (LayoutInflater) -> binding, so the companion instance can be
 * passed wherever such an inflate function is expected.
 */
class VkCollectionEditBindingInflater(
    arity: Int,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : (LayoutInflater) -> VkCollectionEditBinding {
    override fun invoke(p0: LayoutInflater):VkCollectionEditBinding {
        // Inflates without a parent and with attach false, so the root gets no layout params from
        // a container and must be added by the caller.
        val view = p0.inflate(2131558540, null, false)
        // Each lookup records its ID first so that a missing view can be named in the error
        var missingId = 2131361931
        // Each later lookup runs only if the previous one found its view, so when the chain
        // breaks, missingId still names the ID that failed.
        val firstText = ViewBindings.findChildViewById<View>(view, 2131361931) as TextView?
        if (firstText != null) {
            missingId = 2131361932
            val secondText = ViewBindings.findChildViewById<View>(view, 2131361932) as TextView?
            if (secondText != null) {
                missingId = 2131362009
                val image = ViewBindings.findChildViewById<View>(view, 2131362009) as ImageView?
                if (image != null) {
                    missingId = 2131362209
                    val thirdText = ViewBindings.findChildViewById<View>(view, 2131362209) as TextView?
                    if (thirdText != null) {
                        missingId = 2131362210
                        val fourthText = ViewBindings.findChildViewById<View>(view, 2131362210) as TextView?
                        if (fourthText != null) {
                            missingId = 2131362866
                            val fifthText = ViewBindings.findChildViewById<View>(view, 2131362866) as TextView?
                            if (fifthText != null) {
                                missingId = 2131362914
                                val sixthText = ViewBindings.findChildViewById<View>(view, 2131362914) as TextView?
                                if (sixthText != null) {
                                    missingId = 2131362963
                                    val seventhText = ViewBindings.findChildViewById<View>(view, 2131362963) as TextView?
                                    if (seventhText != null) {
                                        missingId = 2131363051
                                        val content = ViewBindings.findChildViewById<View>(view, 2131363051) as ConstraintLayout?
                                        if (content != null) {
                                            missingId = 2131363125
                                            // This view is required to exist but is not kept; the
                                            // binding never exposes it.
                                            if ((ViewBindings.findChildViewById<View>(view, 2131363125) as ConstraintLayout?) != null) {
                                                missingId = 2131363127
                                                val eighthText = ViewBindings.findChildViewById<View>(view, 2131363127) as TextView?
                                                if (eighthText != null) {
                                                    missingId = 2131363208
                                                    // Checked for presence only, as any View type, and
                                                    // likewise left out of the binding.
                                                    if (ViewBindings.findChildViewById<View>(view, 2131363208) != null) {
                                                        missingId = 2131363258
                                                        val container = ViewBindings.findChildViewById<View>(view, 2131363258) as FrameLayout?
                                                        if (container != null) {
                                                            // Arguments are the root plus eleven children, in
                                                            // the order the binding's constructor declares them;
                                                            // a root that is not a ConstraintLayout fails here
                                                            // with ClassCastException.
                                                            return VkCollectionEditBinding(
                                                                view as ConstraintLayout, firstText, secondText,
                                                                image, thirdText, fourthText, fifthText, sixthText,
                                                                seventhText, content, eighthText, container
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
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its package, type and entry name, and throws NotFoundException if the ID is unknown to
        // these resources.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * invoke reads no fields, so every call on this single shared instance behaves the same.
         */
        @JvmField
        val instance = VkCollectionEditBindingInflater(1, VkCollectionEditBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/virtual_key/databinding/FragmentVkCollectionEditBinding;", 0)
    }
}
