package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Message read and written by VideoQualityInfoAdapter; fields in its tag order. unknownFields defaults to
 * empty.
 */
public class VideoQualitySetting(
  frameQuality: VideoQuality,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<VideoQualitySetting, Nothing>(ADAPTER, unknownFields) {
	// There is no builder type. Calling newBuilder always throws.
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val frameQuality: VideoQuality = frameQuality

	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is VideoQualitySetting) return false
		if (unknownFields != other.unknownFields) return false
		if (this.frameQuality != other.frameQuality) return false
		return true
	}

	public override fun hashCode(): Int {
		// A cached value of 0 means the hash has not been computed yet.
		var result: Int = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + frameQuality.hashCode()
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result += "frameQuality=" + this.frameQuality
		return result.joinToString(separator = ", ", prefix = "VideoQualitySetting{", postfix = "}")
	}

	public companion object {
		@JvmField
		public val ADAPTER: ProtoAdapter<VideoQualitySetting> =
			VideoQualityInfoAdapter(FieldEncoding.LENGTH_DELIMITED, VideoQualitySetting::class, Syntax.PROTO_3, null)
	}
}
