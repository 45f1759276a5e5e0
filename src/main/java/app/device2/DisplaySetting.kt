package app.device2

import model.ScreenSize

/** A display scale the user picked for the remote screen, in percent (100 = unscaled). */
data class DisplayScale(val percent: Int)

/**
 * How the remote screen's picture is set for one device, as saved with its session settings:
 * [mode] is a [DisplayStrategy] position (1 default, 2 follow this phone, 3 follow the PC's own
 * display, 4 a custom [resolution]), with an optional [scale].
 */
data class DisplaySetting(
    val mode: Int,
    val resolution: ScreenSize? = null,
    val scale: DisplayScale? = null,
)

/** The ways the remote resolution is chosen, in [DisplaySetting.mode] order. */
enum class DisplayStrategy {
    UNKNOWN,
    DEFAULT,
    FOLLOW_CLIENT,
    FOLLOW_HOST,
    CUSTOM,
}

/** The display the session connected with, as the connect display report sends it. */
data class DisplaySnapshot(
    val screenType: app.protocol.ScreenTypeConstants,
    val resolutionType: DisplayStrategy,
    val resolution: ScreenSize?,
    val scale: DisplayScale?,
)
