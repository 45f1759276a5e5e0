/*
 * Builds a resizable key widget on top of VkWidget: it inflates a layout, binds its title and name
 * text views, and sizes them from the widget's current size and text sizes. onRateChanged
 * reapplies those values after they change. In edit mode, the name line shows only while the key
 * is selected.
 */
package app.controls

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.KeyViewBinding
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import androidx.viewbinding.ViewBindings
class KeyView(context: Context) : VkWidget(context, null, 0) {
    val binding: KeyViewBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root is both
        // this view's child and the view handed to the binding.
        val view = LayoutInflater.from(context).inflate(2131558694, this, false)
        addView(view)
        // Id reported when a required child view is missing
        var missingId = 2131361958
        var inflated: KeyViewBinding? = null
        // Checks the three required children in order and advances missingId before each lookup,
        // so the exception names the first absent one; for example, a missing name view leaves
        // missingId at the second id.
        if (ViewBindings.findChildViewById<View>(view, 2131361958) != null) {
            missingId = 2131362514
            val keyNameTv = ViewBindings.findChildViewById<View>(view, 2131362514) as TextView?
            if (keyNameTv != null) {
                missingId = 2131363127
                val keyTitleTv = ViewBindings.findChildViewById<View>(view, 2131363127) as TextView?
                if (keyTitleTv != null) {
                    inflated = KeyViewBinding(view as ConstraintLayout, keyNameTv, keyTitleTv, 0)
                }
            }
        }
        binding = inflated ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The title view is made square at currentSize, creating constraint params only if the
        // view had none.
        binding.keyTitleTv.apply {
            layoutParams = (layoutParams ?: ConstraintLayoutParams(
                currentSize, currentSize
            )).also {
                it.height = currentSize
                it.width = currentSize
            }
            textSize = currentTitleTextSize
        }

        // The name view takes the same width but keeps its own height, and starts hidden until
        // setKeyName or selection shows it.
        binding.keyNameTv.apply {
            layoutParams = (layoutParams ?: ConstraintLayoutParams(
                currentSize, ViewGroup.LayoutParams.WRAP_CONTENT
            )).also {
                it.width = currentSize
            }

            textSize = currentNameTextSize

            visibility = View.GONE
        }
    }

    override fun onRateChanged() {
        binding.keyTitleTv.apply {
            textSize = currentTitleTextSize
            // Reassigning layoutParams after mutating them makes the view request a new layout;
            // the params are non-null here because init set them on both children.
            layoutParams = layoutParams.apply {
                width = currentSize
                height = currentSize
            }
        }
        binding.keyNameTv.apply {
            textSize = currentNameTextSize
            layoutParams = layoutParams.apply {
                width = currentSize
            }
        }
    }

    fun setKeyTitle(title: String) {
        binding.keyTitleTv.text = title
    }

    fun setKeyName(keyName: String, visible: Boolean) {
        binding.keyNameTv.apply {
            text = keyName
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override val maxVKSize = 128

    override val minVKSize = 28

    override val vkPadding = 4

    override fun dispatchSetSelected(selected: Boolean) {
        super.dispatchSetSelected(selected)
        if (widgetMode == "mode_edit") {
            binding.keyNameTv.visibility = if (selected) View.VISIBLE else View.GONE
        }
    }
}
