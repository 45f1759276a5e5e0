/*
 * Holds one capture-settings request as an immutable Wire proto3 message: twelve typed fields plus
 * the raw bytes of any fields it does not recognize. Encoding and decoding are done by the
 * EncodeConfigAdapter held in ADAPTER, which is also passed to the Message base class. equals,
 * hashCode and toString all walk the same twelve fields in constructor order, so a new field has
 * to be added to each of them.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class CaptureSettingRequest 
(
    val fps: Fps,
    val frameQuality: VideoQuality,
    val cursorCapture: Boolean,
    val screenId: Int,
    val resolutionWidth: Int,
    val resolutionHeight: Int,
    val chormaFormat: ChromaFormat,
    val maxCustomBitrate: Int,
    val dpiScale: Int,
    val resolutionType: ChooseType,
    val enableHdr: Boolean,
    val autoFrameQuality: VideoQuality,
    unknownFields: ByteString
) : Message<CaptureSettingRequest, Nothing>(ADAPTER, unknownFields) {
    // The builder type is Nothing, so this always throws AssertionError; a changed copy must be
    // made by calling the constructor again.
    override fun newBuilder(): Nothing = throw AssertionError()


    companion object {
        // @JvmField exposes ADAPTER as a static field to Java. It uses LENGTH_DELIMITED encoding
        // and proto3 syntax, with no identity value.
        @JvmField
        val ADAPTER: ProtoAdapter<CaptureSettingRequest> = EncodeConfigAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            CaptureSettingRequest::class,
            Syntax.PROTO_3,
            null,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CaptureSettingRequest) {
            return false
        }
        // b() returns the unknown fields
        if (unknownFields != other.unknownFields) {
            return false
        }
        // Unknown bytes are already matched at this point, so two requests that differ only in
        // unrecognized fields still compare unequal.
        if (fps != other.fps) {
            return false
        }
        if (frameQuality != other.frameQuality) {
            return false
        }
        if (cursorCapture != other.cursorCapture) {
            return false
        }
        if (screenId != other.screenId) {
            return false
        }
        if (resolutionWidth != other.resolutionWidth) {
            return false
        }
        if (resolutionHeight != other.resolutionHeight) {
            return false
        }
        if (chormaFormat != other.chormaFormat) {
            return false
        }
        if (maxCustomBitrate != other.maxCustomBitrate) {
            return false
        }
        if (dpiScale != other.dpiScale) {
            return false
        }
        if (resolutionType != other.resolutionType) {
            return false
        }
        if (enableHdr != other.enableHdr) {
            return false
        }
        if (autoFrameQuality != other.autoFrameQuality) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // hashCode caches the computed hash code
        var result = hashCode
        // 0 means the hash is not computed yet. A message whose real hash is 0 is recomputed on
        // every call, which gives the same value each time because all fields are read-only.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next hash, and Int
            // overflow wraps silently. For example, a running value of 2 and an fps hash of 5 give
            // 2*37+5 = 79. Boolean fields add 1231 for true and 1237 for false.
            result = result * 37 + fps.hashCode()
            result = result * 37 + frameQuality.hashCode()
            result = result * 37 + cursorCapture.hashCode()
            result = result * 37 + screenId.hashCode()
            result = result * 37 + resolutionWidth.hashCode()
            result = result * 37 + resolutionHeight.hashCode()
            result = result * 37 + chormaFormat.hashCode()
            result = result * 37 + maxCustomBitrate.hashCode()
            result = result * 37 + dpiScale.hashCode()
            result = result * 37 + resolutionType.hashCode()
            result = result * 37 + enableHdr.hashCode()
            result = result * 37 + autoFrameQuality.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Every field is printed even at its default, and nothing goes through sanitize because no
        // field is a String; unknown fields are not shown.
        val result = buildList {
            add("fps=$fps")
            add("frameQuality=$frameQuality")
            add("cursorCapture=$cursorCapture")
            add("screenId=$screenId")
            add("resolutionWidth=$resolutionWidth")
            add("resolutionHeight=$resolutionHeight")
            add("chormaFormat=$chormaFormat")
            add("maxCustomBitrate=$maxCustomBitrate")
            add("dpiScale=$dpiScale")
            add("resolutionType=$resolutionType")
            add("enableHdr=$enableHdr")
            add("autoFrameQuality=$autoFrameQuality")
        }
        return result.joinToString(", ", prefix = "CaptureSettingRequest{", postfix = "}")
    }
}
