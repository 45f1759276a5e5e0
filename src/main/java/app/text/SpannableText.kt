package app.text

import android.text.SpannableStringBuilder

/** Appends [text] at the end, where the caller then sets spans over the appended range. */
fun SpannableStringBuilder.appendText(text: CharSequence): SpannableStringBuilder = append(text)
