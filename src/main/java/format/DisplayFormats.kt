package format

import model.ScreenSize

/** Text forms of display values as the session reports send them. */
object DisplayFormats {

    /** A resolution as "width*height", e.g. "1920*1080". */
    fun resolution(size: ScreenSize): String = "${size.width}*${size.height}"
}
