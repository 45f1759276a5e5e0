package theme

import app.util2.resColor

/** Colours shared by the home pages. */
object ThemeColors {
    /** The colour of links in tips text. */
    val highlight: Int
        get() = resColor(2131100783)
}
