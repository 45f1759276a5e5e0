package cloudpcconfig

/**
 * Limits of one cloud PC: the largest capture area in pixels, the highest frame rate and quality
 * level, and the frame rates and quality levels its plan does not offer. Null means no limit.
 */
data class ObnoDexConfig(
    val maxArea: Int? = null,
    val maxFps: Int? = null,
    val maxQualityLevel: Int? = null,
    val disabledFps: List<Int> = emptyList(),
    val disabledQualities: List<Int> = emptyList()
)
