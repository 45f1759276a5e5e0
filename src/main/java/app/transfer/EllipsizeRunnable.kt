/*
 * Sets a TextView's text once the view has a width. TipsAdapter posts this with the text's
 * measured width, and the text is cut in the middle only when that width is more than twice the
 * view's width.
 */
package app.transfer

import android.text.TextUtils
import android.text.TextUtils.TruncateAt
import android.widget.TextView
import kotlin.jvm.internal.Ref
import kotlin.math.min

class EllipsizeRunnable(
    private val availableWidth: Float,
    private val targetView: TextView,
    private val ellipsizedText: Ref.ObjectRef<CharSequence>,
    private val originalText: String,
) : Runnable {

    override fun run() {
        val maxWidth = (2f * targetView.width)
        // For example, with a 300 px view and 800 px of text, 800 > 600, so the text is cut to 600
        // px; in this branch the min always picks 2 × width.
        if (availableWidth > maxWidth) {
            ellipsizedText.element = TextUtils.ellipsize(
                originalText,
                targetView.paint,
                min(availableWidth, 2f * targetView.width),
                TruncateAt.MIDDLE
            )
        }
        // The holder arrives already holding the uncut text, so the text is written even when no
        // ellipsizing happened.
        targetView.text = ellipsizedText.element.toString()
    }
}
