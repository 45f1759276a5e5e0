/*
 * Shows text trimmed to the view's maxLines with its ellipsize mode, while keeping the untrimmed
 * text in fullText. setText records each new text, and every onLayout measures that full text with
 * a StaticLayout at the current width. When the text needs trimming, the widths of the allowed
 * lines are summed into one width budget for TextUtils.ellipsize. Trimmed or restored text goes
 * through super.setText, so it never replaces fullText.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import java.io.StringWriter
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import java.io.PrintWriter

class MaxLineEllipsizeTextView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : AppCompatTextView(context, attributeSet), TextUtils.EllipsizeCallback {

    private var fullText: CharSequence? = null

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Failures are caught so the layout pass completes; the stack trace goes to the error log.
        runCatching {
            doEllipsize()
        }.exceptionOrNull()?.let { e ->
            val prefix = "[" + Logger2.tagPrefix + "]"
            Log.e(prefix, StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString())
        }
    }

    @Throws(Throwable::class)
    private fun doEllipsize() {
        val listener = this
        val content = fullText ?: text.also { fullText = it }
        val length = content.length
        val textPaint = paint
        val width = width
        val staticLayout = StaticLayout.Builder.obtain(content, 0, length, textPaint, width)
            .setEllipsize(ellipsize)
            .setMaxLines(maxLines)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(false)
            .build()
        // With no positive limit, or no more lines than the limit, there is nothing to trim, so
        // the full text is only put back if the view shows something else.
        if (maxLines <= 0 || maxLines >= staticLayout.lineCount) {
            if (content.toString() != text.toString()) {
                super.setText(content, TextView.BufferType.SPANNABLE)
            }
            return
        }
        // Total width of the lines that fit, used to ellipsize the whole text at once
        var widthTotal = 0F
        // Example: maxLines 2 with line widths of 300 and 280 px gives a budget of 580 px.
        for (i in 0 until maxLines) {
            widthTotal += staticLayout.getLineWidth(i)
        }
        if (widthTotal > 0) {
            val ellipsizeText = TextUtils.ellipsize(
                content,
                paint,
                widthTotal,
                ellipsize,
                false,
                listener
            )
            // Set only when it differs, since each setText asks for another layout.
            if (ellipsizeText.toString() != text.toString()) {
                super.setText(ellipsizeText, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * The trimmed range is not used.
     */
    override fun ellipsized(start: Int, end: Int) {

    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        fullText = text
        super.setText(text, type)
    }
}
