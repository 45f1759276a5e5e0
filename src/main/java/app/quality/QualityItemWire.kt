package app.quality

import app.protocol.VideoQuality

/**
 * The wire value sent to the remote PC for the quality the user picked; each item has its own
 * VideoQuality entry.
 */
fun QualityItem.toVideoQuality(): VideoQuality = when (this) {
    QualityItem.AUTO -> VideoQuality.VideoQuality_Auto
    QualityItem.TOP_SPEED -> VideoQuality.VideoQuality_Fast
    QualityItem.General -> VideoQuality.VideoQuality_General
    QualityItem.HD -> VideoQuality.VideoQuality_HD
    QualityItem.BLUE_RAY -> VideoQuality.VideoQuality_Bluray
    QualityItem.CUSTOM -> VideoQuality.VideoQuality_Custom
}
