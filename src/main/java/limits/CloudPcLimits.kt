package limits

import cloudpcconfig.ObnoDexConfig

/** Caps the user's capture choices to what a cloud PC's plan allows. */
object CloudPcLimits {
    fun limitFps(config: ObnoDexConfig, fps: Int): Int {
        val max = config.maxFps
        return if (max != null && fps > max) max else fps
    }

    /** [level] is a quality ordinal; anything above the plan's highest level is lowered to it. */
    fun limitQuality(config: ObnoDexConfig, level: Int): Int {
        val max = config.maxQualityLevel
        return if (max != null && level > max) max else level
    }
}
