package protocol

import app.protocol.ChooseType
import app.protocol.Fps
import app.protocol.VideoQuality
import channel.ChannelMessage
import model.ScreenSize
import org.json.JSONObject

/**
 * The capture settings asked of the remote PC: frame rate, picture quality, touch-only capture,
 * the screen (-1 the current one), how the resolution was chosen with its size (-1 x -1 lets the
 * PC pick) and the scale (0 keeps it). [customBitrate] goes along only for custom quality.
 */
class CaptureConfigMessage(
    val fps: Fps,
    val quality: VideoQuality,
    val touchOnly: Boolean,
    val screenId: Int,
    val chooseType: ChooseType,
    val size: ScreenSize,
    val scale: Int
) : ChannelMessage("capture_config") {
    var customBitrate: Int? = null

    override fun writeFields(json: JSONObject) {
        json.put("fps", fps.value)
        json.put("quality", quality.value)
        json.put("touch_only", touchOnly)
        json.put("screen_id", screenId)
        json.put("choose_type", chooseType.value)
        json.put("width", size.width)
        json.put("height", size.height)
        json.put("scale", scale)
        customBitrate?.let { json.put("custom_bitrate", it) }
    }

    override fun toString(): String =
        "CaptureConfigMessage(fps=$fps, quality=$quality, touchOnly=$touchOnly, screenId=$screenId, " +
            "chooseType=$chooseType, size=$size, scale=$scale, customBitrate=$customBitrate)"
}
