/*
 * Holds one set of capture settings as an immutable Wire message whose codec is
 * StreamSettingsAdapter. The class itself only compares, hashes and prints the eight fields, and
 * all byte handling lives in the adapter.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Capture settings of the control channel (fields 1 to 8, see [StreamSettingsAdapter]). Every
 * field takes part in equals, hashCode and toString.
 */
class CaptureConfig(
    @JvmField val client: Client = Client.Client_IOS,
    @JvmField val fps: Fps = Fps.FPS_30,
    @JvmField val frameQuality: FrameQuality = FrameQuality.QUALITY_Unknown,
    @JvmField val cursorCapture: Boolean = false,
    @JvmField val screenId: Int = 0,
    @JvmField val resolutionWidth: Int = 0,
    @JvmField val resolutionHeight: Int = 0,
    @JvmField val configFlag: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CaptureConfig, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CaptureConfig) return false
        // Unknown fields are compared too, so two configs with equal known fields but different
        // unrecognised bytes are not equal.
        return unknownFields == other.unknownFields && client == other.client && fps == other.fps &&
            frameQuality == other.frameQuality && cursorCapture == other.cursorCapture &&
            screenId == other.screenId && resolutionWidth == other.resolutionWidth &&
            resolutionHeight == other.resolutionHeight && configFlag == other.configFlag
    }

    override fun hashCode(): Int {
        // This reads the hash cached in the field inherited from Message.
        var result = hashCode
        // 0 means not computed yet.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + client.hashCode()
            result = result * 37 + fps.hashCode()
            result = result * 37 + frameQuality.hashCode()
            result = result * 37 + cursorCapture.hashCode()
            // Int fields are added directly, which gives the same result as calling hashCode on
            // them.
            result = result * 37 + screenId
            result = result * 37 + resolutionWidth
            result = result * 37 + resolutionHeight
            // configFlag is a Long, so its hash folds the high and low 32 bits together. For
            // example, 1L shl 32 hashes to 1.
            result = result * 37 + configFlag.hashCode()
            // If the computed result is itself 0, the cache still reads as empty, so that message
            // recomputes on every call. The value returned is the same either way.
            hashCode = result
        }
        return result
    }

    /**
     * Every field is printed, including those at their default. Unknown fields are left out.
     */
    override fun toString(): String =
        "CaptureConfig{client=$client, fps=$fps, frameQuality=$frameQuality, cursorCapture=$cursorCapture, " +
            "screenId=$screenId, resolutionWidth=$resolutionWidth, resolutionHeight=$resolutionHeight, configFlag=$configFlag}"

    companion object {
        /**
         * The adapter is exposed with its concrete type rather than ProtoAdapter and is built with
         * a null identity.
         */
        @JvmField
        val ADAPTER: StreamSettingsAdapter =
            StreamSettingsAdapter(FieldEncoding.LENGTH_DELIMITED, CaptureConfig::class, Syntax.PROTO_3, null)
    }
}
