package app.mapping

import app.graphics.ColorValue
import app.graphics.ShadowValue

object LongMapper : (Any?) -> Any? {
    override fun invoke(p1: Any?): ColorValue? {
        // False maps to UNSET; null or a non-Int value throws.
        return if (p1 == false) ColorValue(ColorValue.UNSET) else ColorValue(ShadowValue.fromInt(p1 as Int))
    }
}
