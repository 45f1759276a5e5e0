/*
 * Builds a roller control from an inflated layout. Two image children are found by id and wrapped
 * in a DelayRowBinding, and the second one gets a ViewTouchListener that is handed this view.
 * Fixed insets, a sensitivity factor, scrollRollerCallback and lastTouchPoint are exposed as
 * public members.
 */
package com.ixsavo.app.ui.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixsavo.app.R
import rows.DelayRowBinding
import app.toolbar.ScrollListener
import app.task2.ViewTouchListener
import app.ui3.getLayoutInflater
import androidx.viewbinding.ViewBindings
import app.util2.dpToPx

class ScrollBallRollerView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: DelayRowBinding

    var scrollRollerCallback: ScrollListener? = null

    private val width: Int
    private val height: Int
    val sensitivity: Float

    /**
     * Casts the binding's scrollBar to ImageView on every read, and throws if the binding holds
     * another view type.
     */
    val scrollBar: View
        get() = binding.scrollBar as ImageView

    init {
        getLayoutInflater().inflate(
            R.layout.view_scroll_ball_roller, this
        )

        // Both lookups fail at construction, with the resource name, if the inflated layout lacks
        // either view.
        val rollerImage: ImageView = ViewBindings.findChildViewById<ImageView>(this, 2131362928)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362928))
        val view: ImageView = ViewBindings.findChildViewById<ImageView>(this, 2131362929)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362929))

        binding = DelayRowBinding(this, rollerImage, view, 6)
        // Both insets come from these two 38 dp values converted to pixels, so the margin is the
        // same on every side.
        width = dpToPx(38)
        height = dpToPx(38)
        sensitivity = 0.2f

        view.setOnTouchListener(ViewTouchListener(3, this))
    }

    var lastTouchPoint: PointF? = null

    /** The track's top and bottom margin that a horizontal drag's edge test keeps the ball within. */
    val verticalInset: Int get() = height

    /** The track's left and right margin that a vertical drag's edge test keeps the ball within. */
    val horizontalInset: Int get() = width

}
