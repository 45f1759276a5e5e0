package units

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit

/** A text size in whole pixels at the given density (sp sizes follow the font scale). */
object TextUnitPx {
    fun roundToPx(size: TextUnit, density: Density): Int = with(density) { size.roundToPx() }
}
