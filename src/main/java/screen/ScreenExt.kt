package screen

import app.protocol.ChooseType
import app.protocol.Screen
import app.protocol.ScreenTypeConstants
import app.protocol.WinRect
import com.ixsavo.device.api.model.ResolutionConfig
import model.ScreenSize

/** Helpers for the remote PC's screens and their resolutions. */
object ScreenExt {
    /** Source 2 (the phone's own size) follows the local screen; any other is a fixed resolution. */
    fun chooseTypeOf(resolution: ResolutionConfig): ChooseType =
        if (resolution.source == 2) ChooseType.ChooseType_FOLLOW_LOCAL else ChooseType.ChooseType_RESOLUTION

    /** Keys that make equal sizes from different lists compare equal. */
    fun sizeKey(size: ScreenSize): String = "${size.width}x${size.height}"

    fun resolutionKey(resolution: WinRect): String = "${resolution.width}x${resolution.height}"

    fun isPhysical(screen: Screen): Boolean = screen.screenType == ScreenTypeConstants.ScreenType_Physics
}
