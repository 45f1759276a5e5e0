/*
 * Turns values into text for joinToString. Kind 0 formats a number as a byte in hex, and any other
 * kind gives a placeholder.
 */
package app.storage2

internal class ByteHexFormatter(private val kind: Int) : (Any?) -> CharSequence {
    companion object {
        val byteToHex: ByteHexFormatter = ByteHexFormatter(0)
        @JvmField val fallback: ByteHexFormatter = ByteHexFormatter(1)
    }

    override fun invoke(p1: Any?): CharSequence = when (kind) {
        // The byte is read as unsigned and padded to two digits: -1 becomes 255, then "ff", and 10
        // becomes "0a".
        0 -> (p1 as Number).toByte().toUByte().toString(16).padStart(2, '0')
        // One "?" placeholder per event in the delete query
        else -> "?"
    }
}
