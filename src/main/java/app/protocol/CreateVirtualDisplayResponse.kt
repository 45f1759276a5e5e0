package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Message read and written by IntMessageAdapter; fields in its tag order. unknownFields defaults to
 * empty.
 */
public class CreateVirtualDisplayResponse(
  errorCode: Int,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateVirtualDisplayResponse, Nothing>(ADAPTER, unknownFields) {
	// There is no builder type. Calling newBuilder always throws.
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val errorCode: Int = errorCode

	// IntMessageAdapter.redact copies with the unknown fields cleared.
	public fun copy(errorCode: Int = this.errorCode, unknownFields: ByteString = this.unknownFields):
			CreateVirtualDisplayResponse = CreateVirtualDisplayResponse(errorCode, unknownFields)

	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is CreateVirtualDisplayResponse) return false
		if (unknownFields != other.unknownFields) return false
		if (this.errorCode != other.errorCode) return false
		return true
	}

	public override fun hashCode(): Int {
		// A cached value of 0 means the hash has not been computed yet.
		var result: Int = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + errorCode.hashCode()
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result += "errorCode=" + this.errorCode
		return result.joinToString(separator = ", ", prefix = "CreateVirtualDisplayResponse{", postfix = "}")
	}

	public companion object {
		@JvmField
		public val ADAPTER: IntMessageAdapter =
			IntMessageAdapter(FieldEncoding.LENGTH_DELIMITED, CreateVirtualDisplayResponse::class, Syntax.PROTO_3, null)
	}
}
