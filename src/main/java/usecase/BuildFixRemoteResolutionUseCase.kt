package usecase

import app.protocol.ChooseType
import app.protocol.Screen
import com.ixsavo.device.api.model.ResolutionConfig
import model.ScreenSize

/**
 * Works out which capture resolution to ask for so the remote screen matches what the user wants.
 * Null means the current capture already fits and nothing has to be sent.
 */
class BuildFixRemoteResolutionUseCase {

    private fun differs(screen: Screen?, width: Int, height: Int): Boolean {
        val current = screen?.currentResolution ?: return true
        return current.width != width || current.height != height
    }

    /** A cloud PC always runs at the resolution computed for it. */
    fun buildForObnoDex(screen: Screen?, obnoDexResolution: ResolutionConfig): ResolutionConfig? =
        if (differs(screen, obnoDexResolution.width, obnoDexResolution.height)) obnoDexResolution else null

    /**
     * The user's own choice wins. Without one, a screen that follows the phone (advanced capture
     * only) is asked for the phone's current size.
     */
    fun buildForDevice(
        screen: Screen?,
        userSetResolution: ResolutionConfig?,
        advanced: Boolean,
        local: ScreenSize
    ): ResolutionConfig? {
        if (userSetResolution != null) {
            val target = if (userSetResolution.source == 2) {
                ResolutionConfig(local.width, local.height, 2)
            } else {
                userSetResolution
            }
            return if (differs(screen, target.width, target.height)) target else null
        }
        if (advanced && screen != null && screen.resolutionType == ChooseType.ChooseType_FOLLOW_LOCAL) {
            return if (differs(screen, local.width, local.height)) ResolutionConfig(local.width, local.height, 2) else null
        }
        return null
    }
}
