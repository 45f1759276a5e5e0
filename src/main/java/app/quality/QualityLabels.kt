package app.quality

import com.ixsavo.app.R
import app.util2.resString
import java.util.Locale

/**
 * Labels of the picture qualities on the display settings page (s6display): the tab title of a
 * quality, the bitrate shown under it, and the key the cloud-PC limits list a quality by.
 */
object QualityLabels {

    /** The nominal bitrate, in bits per second, of each fixed quality. */
    data class QualityBitrates(
        val fastBitrate: Long,
        val generalBitrate: Long,
        val hdBitrate: Long,
        val blurayBitrate: Long,
    )

    /**
     * The bitrates the fixed qualities stand for: the Mbps values the page sends for them
     * (RemoteDisplaySettingsFragment.qualityToValue: 1, 2, 8 and 20).
     */
    private val defaultBitrates = QualityBitrates(1_000_000L, 2_000_000L, 8_000_000L, 20_000_000L)

    fun bitrateConfig(): QualityBitrates = defaultBitrates

    /** The quality's name, as its tab title. */
    fun name(quality: QualityItem): String = when (quality) {
        QualityItem.AUTO -> resString(R.string.quality_auto)
        QualityItem.TOP_SPEED -> resString(R.string.quality_smooth)
        QualityItem.General -> resString(R.string.quality_standard)
        QualityItem.HD -> resString(R.string.quality_hd)
        QualityItem.BLUE_RAY -> resString(R.string.quality_blue_ray)
        QualityItem.CUSTOM -> resString(R.string.quality_custom)
    }

    /**
     * The line under a quality's title: without a bitrate config the quality's name, else the
     * fixed quality's bitrate; auto and custom have no fixed bitrate and show a dash.
     */
    fun description(quality: QualityItem, config: QualityBitrates?): String {
        if (config == null) return name(quality)
        return when (quality) {
            QualityItem.TOP_SPEED -> bitrateLabel(config.fastBitrate) ?: ""
            QualityItem.General -> bitrateLabel(config.generalBitrate) ?: ""
            QualityItem.HD -> bitrateLabel(config.hdBitrate) ?: ""
            QualityItem.BLUE_RAY -> bitrateLabel(config.blurayBitrate) ?: ""
            QualityItem.AUTO, QualityItem.CUSTOM -> "——"
        }
    }

    /** A bitrate in bits per second as "N Mbps" (one decimal below 10); null for none (<= 0). */
    fun bitrateLabel(bitsPerSecond: Long): String? {
        if (bitsPerSecond <= 0L) return null
        val mbps = bitsPerSecond / 1_000_000.0
        val text = if (mbps >= 10 || mbps == Math.floor(mbps)) mbps.toLong().toString() else String.format(Locale.US, "%.1f", mbps)
        return resString(R.string.bitrate_mbps, text)
    }

    /** The custom quality's bitrate label; null when no custom bitrate is given. */
    fun customLabel(bitsPerSecond: Long?): String? = bitsPerSecond?.let { bitrateLabel(it) }

    /** The key the cloud-PC limits (disabledQualities) list a quality by: its wire value. */
    fun limitKey(quality: QualityItem): Int = quality.toVideoQuality().value
}
