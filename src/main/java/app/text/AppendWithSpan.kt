package app.text

import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import app.support3.SupportUtils

/** The builder form of [SupportUtils.appendWithSpan]: appends [text], with [span] over just that part. */
fun SpannableStringBuilder.appendWithSpan(text: CharSequence, span: CharacterStyle? = null) {
    SupportUtils.appendWithSpan(this, text, span)
}
