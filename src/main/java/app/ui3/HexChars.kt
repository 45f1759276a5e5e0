/*
 * Lookup tables mapping values 0 to 15 to lowercase or uppercase hex digits.
 */
package app.ui3

/** Hex digit characters. */
object HexChars {
    val digits = "0123456789abcdef".toCharArray()
    private val DIGITS = "0123456789ABCDEF".toCharArray()
}
