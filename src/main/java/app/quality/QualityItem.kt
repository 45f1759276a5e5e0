package app.quality

/**
 * The picture quality the user picks for a session. The declaration order is what settings are
 * stored and sent by (auto, then top speed to Blu-ray with rising bitrate, then a custom bitrate),
 * so it must not change.
 */
enum class QualityItem {
    AUTO,
    TOP_SPEED,
    General,
    HD,
    BLUE_RAY,
    CUSTOM,
}
