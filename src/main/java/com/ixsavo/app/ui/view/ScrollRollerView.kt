/*
 * Inflates its layout, wraps the single ImageView child in a MultiLayoutBinding, sets a drawable
 * background and centre gravity, and gives the image a ViewTouchListener that is handed this view.
 * Pressed state is not passed down to children.
 */
package com.ixsavo.app.ui.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixsavo.app.R
import app.ui.binding.MultiLayoutBinding
import app.roller.ScrollRollerCallback
import app.task2.ViewTouchListener
import app.ui3.getLayoutInflater
import android.view.View
import androidx.viewbinding.ViewBindings
import app.util2.resDrawable

class ScrollRollerView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    val binding: MultiLayoutBinding

    var lastTouchPoint: PointF? = null

    /**
     * LinearLayout normally forwards pressed state to its children; skipping that keeps them from
     * drawing a pressed look.
     */
    override fun dispatchSetPressed(pressed: Boolean) {
        //do nothing not show background
    }

    var rollerCallback: ScrollRollerCallback? = null

    init {
        getLayoutInflater()
            .inflate(R.layout.view_scroll_roller, this)

        // Fails at construction, with the resource name, if the layout lacks the image.
        val view: ImageView = ViewBindings.findChildViewById<ImageView>(this, 2131362898)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362898))

        binding = MultiLayoutBinding(this, view, 9)

        background = resDrawable(
            R.drawable.rectangle_transparent_10
        )
        gravity = Gravity.CENTER

        // The listener sits on the image, so touches elsewhere in this layout do not reach it.
        view.setOnTouchListener(ViewTouchListener(4, this))
    }
}
