package com.ixsavo.app.ui.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.R
import io.sentry.config.a_2
import rowbinding.DelayRowBinding
import app.toolbar.ScrollListener
import app.task2.ViewTouchListener
import viewext.getLayoutInflater

/**
 * Drags on the second image are handed to ViewTouchListener along with this view.
 */
class ScrollBallRollerView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: DelayRowBinding

    var scrollRollerCallback: ScrollListener? = null

    private val width: Int
    private val height: Int
    private val sensitivity: Float

    val scrollBar: View
        get() = binding.scrollBar as ImageView

    init {
        getLayoutInflater().inflate(
            R.layout.view_scroll_ball_roller, this
        )

        // A missing child throws with its resource name at inflation.
        val rollerImage: ImageView = E1_2.m(this, 2131362928)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362928))
        val view: ImageView = E1_2.m(this, 2131362929)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362929))

        binding = DelayRowBinding(this, rollerImage, view, 6)
        // Width and height come from the same value, so the area is square.
        width = a_2.r(38)
        height = a_2.r(38)
        sensitivity = 0.2f

        // The listener sits on the second image, not on the roller image.
        view.setOnTouchListener(ViewTouchListener(3, this))
    }

    private var lastTouchPoint: PointF? = null

}
