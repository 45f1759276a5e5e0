package app.combine

import app.playback.menu.PlayerMenuController
import app.protocol.VideoQuality
import app.quality.QualityItem

/**
 * A combine transform of the display settings page (s6display), [kind] picks it:
 * 2: (selected quality, quality the PC's encoder reports) -> the quality in use, i.e. what auto
 * resolves to (PlayerMenuController.mapQuality), or the picked quality itself when not auto or
 * while the PC reported nothing.
 */
class ControllerCombineLambda(
    private val controller: PlayerMenuController,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        2 -> {
            val quality = p1 as QualityItem
            val reported = p2 as VideoQuality?
            (if (reported != null) PlayerMenuController.mapQuality(quality, reported) else null) ?: quality
        }
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}
