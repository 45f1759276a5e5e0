/*
 * Turns false into an unspecified Compose color and any other value, read as an Int, into a color.
 */
package app.mapping

import androidx.compose.ui.graphics.Color as ColorValue

object LongMapper : (Any?) -> Any? {
    override fun invoke(p1: Any?): ColorValue? {
        // The cast throws for null or any other non-Int value.
        return if (p1 == false) ColorValue.Unspecified else ColorValue(p1 as Int)
    }
}
