/*
 * A status label that restyles itself for each ConnectStatus value. The constructor sets a base
 * look and then calls updateStatus with DISCONNECTED, so a new view already shows a status. After
 * that, callers change it only through updateStatus, which replaces the background, leading icon,
 * text, gravity and text color together.
 */
package com.ixsavo.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.ixsavo.app.R
import android.graphics.drawable.ColorDrawable
import app.toolbar.ConnectStatus
import app.ui3.getColorCompat
import app.ui3.setPaddingDp
import app.util2.dpToPx
import app.util2.resColor

class ConnectStatusView : AppCompatTextView {
    /**
     * Passes 0 as the default style attribute; the styling below is set in code rather than
     * through a style.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet,
        0
    ) {
        setBackground(ColorDrawable(resColor(2131099811)))
        setPaddingDp(left = 7, right = 9)
        setTextColor(getColorCompat(R.color.color_white_87))
        setTextSize(12f)
        // The gap between the leading status icon and the text, 4 dp converted to pixels with the
        // view's resources.
        compoundDrawablePadding =
            dpToPx(resources, 4)
        gravity = Gravity.CENTER_VERTICAL
        updateStatus(ConnectStatus.DISCONNECTED)
    }

    /**
     * Maps the status ordinal, 0 through 6, onto one of two looks; an ordinal above 6 reaches the
     * else branch and throws NoWhenBranchMatchedException.
     */
    fun updateStatus(status: ConnectStatus) {
        // Branches are keyed by the declaration order of ConnectStatus.
        when (status.ordinal) {
            // Each branch sets all five properties, so switching from any status to another leaves
            // nothing of the previous look behind.
            0 -> {
                setBackground(ColorDrawable(resColor(2131099811)))
                setCompoundDrawablesWithIntrinsicBounds(2131230926, 0, 0, 0)
                setText(2131952570)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(getColorCompat(R.color.color_white_87))
            }

            // Ordinals 1 and 4 use the second look: icon cleared with nulls, text centered both
            // ways, primary text color on a different background; every other ordinal uses a
            // leading icon with white text.
            1 -> {
                setBackground(ColorDrawable(resColor(2131099869)))
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                setText(2131952568)
                gravity = Gravity.CENTER
                setTextColor(resColor(R.color.color_primary))
            }

            2 -> {
                setBackground(ColorDrawable(resColor(2131099811)))
                setCompoundDrawablesWithIntrinsicBounds(2131230929, 0, 0, 0)
                setText(2131952567)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(getColorCompat(R.color.color_white_87))
            }

            3 -> {
                setBackground(ColorDrawable(resColor(2131099811)))
                setCompoundDrawablesWithIntrinsicBounds(2131230926, 0, 0, 0)
                setText(2131952572)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(getColorCompat(R.color.color_white_87))
            }

            4 -> {
                setBackground(ColorDrawable(resColor(2131099869)))
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                setText(2131952573)
                gravity = Gravity.CENTER
                setTextColor(resColor(R.color.color_primary))
            }

            5 -> {
                setBackground(ColorDrawable(resColor(2131099811)))
                setCompoundDrawablesWithIntrinsicBounds(2131230929, 0, 0, 0)
                setText(2131952569)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(getColorCompat(R.color.color_white_87))
            }

            6 -> {
                setBackground(ColorDrawable(resColor(2131099811)))
                setCompoundDrawablesWithIntrinsicBounds(2131230926, 0, 0, 0)
                setText(2131952571)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(getColorCompat(R.color.color_white_87))
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
