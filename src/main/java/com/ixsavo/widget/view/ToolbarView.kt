/*
 * Builds a toolbar from an inflated layout with a back icon, left and right text actions and a
 * title, set up from XML and later through setters. setUp inflates the layout into this view,
 * looks up the four children and wraps them in bindings. It then applies the title, colour, texts
 * and back icon from the attributes. Debounced listeners read the callback properties at click
 * time, so callbacks may be assigned after construction, and a back click without onBackClick
 * finishes the context when it is an Activity.
 */
package com.ixsavo.widget.view

import androidx.viewbinding.ViewBindings
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PageBinding
import app.ui3.expandHitArea
import app.ui3.getColorCompat
import app.ui3.getLayoutInflater
import app.ui3.setPrimaryBoldText as setBold
import app.ui3.setDebouncedClickListener
import app.ui3.setTextOrHide
import app.ui5.StyleableAttrs
import app.util2.dpToPx
import app.util2.resColor
import app.util2.resDrawable

class ToolbarView : ConstraintLayout {

    var onBackClick: (() -> Unit)? = null
    var onLeftActionClick: (() -> Unit)? = null
    var onRightActionClick: (() -> Unit)? = null

    private lateinit var bindings: PageBinding

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        setUp(context, attrs)
    }

    private fun setUp(context: Context, attrs: AttributeSet?) {
        // The two-argument inflate attaches the layout to this view, so the lookups below search
        // its new children.
        getLayoutInflater().inflate(2131558594, this)

        // Look up the child views, failing like a generated view binding would
        val backIv: ImageView = ViewBindings.findChildViewById<ImageView>(this, 2131362009)
            ?: throw missingViewError(2131362009)
        val leftAction: TextView = ViewBindings.findChildViewById<TextView>(this, 2131362549)
            ?: throw missingViewError(2131362549)
        val rightAction: TextView = ViewBindings.findChildViewById<TextView>(this, 2131362883)
            ?: throw missingViewError(2131362883)
        val titleTv: AppCompatTextView = ViewBindings.findChildViewById<AppCompatTextView>(this, 2131363127)
            ?: throw missingViewError(2131363127)
        bindings = PageBinding(this, backIv, leftAction, rightAction, titleTv, 0)

        // Zeros for the default style attribute and the default style resource mean that only the
        // XML attributes and the theme supply values.
        val array = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.toolbarView,
            DEFAULT_FLAGS, DEFAULT_FLAGS
        )
        val title: String?
        val color: Int
        val drawable: Drawable?
        val leftText: String?
        val rightText: String?
        try {
            // The finally block recycles the array even when one of these getters throws.
            title = array.getString(3)
            color = array.getColor(4, getColorCompat(2131099727))
            drawable = array.getDrawable(0)
            leftText = array.getString(1)
            rightText = array.getString(2)
        } finally {
            array.recycle()
        }

        titleTv.setBold()
        titleTv.setTextColor(color)
        // A missing title is shown as empty text, replacing whatever text the layout set.
        titleTv.text = title ?: ""
        leftAction.setTextOrHide(leftText)
        rightAction.setTextOrHide(rightText)
        rightAction.setBold()
        // A back drawable from XML wins; without one, the default drawable is used as the
        // background.
        backIv.background = drawable ?: resDrawable(
            2131231398
        )
        backIv.setDebouncedClickListener {
            onBackIconClick(context)
        }
        leftAction.setDebouncedClickListener {
            onLeftActionClick?.invoke()
        }
        rightAction.setDebouncedClickListener {
            onRightActionClick?.invoke()
        }
    }

    fun setTitle(title: CharSequence) {
        bindings.msivBodyTitle.text = title
    }

    fun setLeftAction(leftAction: String) {
        bindings.msivLeftAction.setTextOrHide(leftAction)
        // The left action is always enabled and given the enabled colour, unlike the right one.
        bindings.msivLeftAction.isEnabled = true
        bindings.msivLeftAction.expandHitArea(dpToPx(4))
        bindings.msivLeftAction.setTextColor(
            resColor(
                2131100795
            )
        )
    }

    fun setRightAction(rightAction: String, isEnable: Boolean) {
        bindings.msivRightAction.setTextOrHide(rightAction)
        // The enabled state picks between two colours, so a disabled action also looks disabled.
        bindings.msivRightAction.isEnabled = isEnable
        bindings.msivRightAction.expandHitArea(dpToPx(4))
        bindings.msivRightAction.setTextColor(
            if (isEnable)
                resColor(
                    2131100795
                )
            else
                resColor(
                    2131099737
                )
        )
    }

    fun setBackVisible(visible: Boolean) {
        bindings.msivBackIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun missingViewError(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private fun onBackIconClick(context: Context) {
        // invoke returns Unit, which is non-null, so finish runs only when no callback is set and
        // the context is an Activity; in every other case nothing more happens.
        onBackClick?.invoke() ?: (context as? Activity)?.finish()
    }
}
