package feedback

import app.protocol.WinRect

/** Text forms of the remote screen's sizes as the display menu shows them. */
object ColorResources {

    /** A resolution as "width x height", e.g. "1920x1080". */
    @JvmStatic
    fun formatResolution(rect: WinRect): String = "${rect.width}x${rect.height}"
}
