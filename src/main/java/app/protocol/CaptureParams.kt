package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The video part of a connect request: frame rate, quality, how the resolution was chosen, the
 * local screen size and, for ChooseType_RESOLUTION only, the chosen size. Field numbers 1 to 5
 * follow the order the callers construct it in; they are this build's own because the tree gives
 * none (the remote PC here is this build's own stand-in using the same class).
 */
class CaptureParams(
    @JvmField val fps: Fps = Fps.FPS_30,
    @JvmField val quality: VideoQuality = VideoQuality.VideoQuality_UNKNOWN,
    @JvmField val chooseType: ChooseType = ChooseType.ChooseType_UNKNOWN,
    @JvmField val currentResolution: ScreenResolution? = null,
    @JvmField val chooseResolution: ScreenResolution? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CaptureParams, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CaptureParams) return false
        if (unknownFields != other.unknownFields) return false
        return fps == other.fps &&
            quality == other.quality &&
            chooseType == other.chooseType &&
            currentResolution == other.currentResolution &&
            chooseResolution == other.chooseResolution
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + fps.hashCode()
            result = result * 37 + quality.hashCode()
            result = result * 37 + chooseType.hashCode()
            result = result * 37 + (currentResolution?.hashCode() ?: 0)
            result = result * 37 + (chooseResolution?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "fps=$fps"
        result += "quality=$quality"
        result += "chooseType=$chooseType"
        if (currentResolution != null) result += "currentResolution=$currentResolution"
        if (chooseResolution != null) result += "chooseResolution=$chooseResolution"
        return result.joinToString(prefix = "CaptureParams{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CaptureParams> = CaptureParamsAdapter(
            FieldEncoding.LENGTH_DELIMITED, CaptureParams::class, Syntax.PROTO_3, null
        )
    }
}
