/*
 * Declares a zero default constant and a private US-locale formatter for dates without a time
 * part.
 */
package app.config2

import java.text.SimpleDateFormat
import java.util.Locale

const val DEFAULT_VALUE = 0

private const val ZERO_TIME_PATTERN = "yyyy-MM-dd"

private val format = SimpleDateFormat(ZERO_TIME_PATTERN, Locale.US)
