package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Message read and written by SingleValueAdapter; fields in its tag order. unknownFields defaults to
 * empty.
 */
public class RequestHeader(
  requestId: Long,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RequestHeader, Nothing>(ADAPTER, unknownFields) {
	// There is no builder type. Calling newBuilder always throws.
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val requestId: Long = requestId

	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is RequestHeader) return false
		if (unknownFields != other.unknownFields) return false
		if (this.requestId != other.requestId) return false
		return true
	}

	public override fun hashCode(): Int {
		// A cached value of 0 means the hash has not been computed yet.
		var result: Int = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + requestId.hashCode()
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result += "requestId=" + this.requestId
		return result.joinToString(separator = ", ", prefix = "RequestHeader{", postfix = "}")
	}

	public companion object {
		@JvmField
		public val ADAPTER: SingleValueAdapter =
			SingleValueAdapter(FieldEncoding.LENGTH_DELIMITED, RequestHeader::class, Syntax.PROTO_3, null)
	}
}
