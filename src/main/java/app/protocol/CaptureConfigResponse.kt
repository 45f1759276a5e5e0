/*
 * Holds an Int errCode, a Long requestSeq, a Long configFlag and a String errorMessage as an
 * immutable Wire message whose codec is TransferInfoAdapter. None of the four values has a
 * default, so every caller must supply them all. The class adds equality, a cached hash and a
 * printable form over those four values.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Message read and written by TransferInfoAdapter; fields in its tag order. unknownFields defaults to
 * empty.
 */
public class CaptureConfigResponse(
  errCode: Int,
  requestSeq: Long,
  configFlag: Long,
  errorMessage: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CaptureConfigResponse, Nothing>(ADAPTER, unknownFields) {
	// There is no builder type. Calling newBuilder always throws.
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val errCode: Int = errCode

	@JvmField
	public val requestSeq: Long = requestSeq

	@JvmField
	public val configFlag: Long = configFlag

	@JvmField
	public val errorMessage: String = errorMessage

	/**
	 * Unknown fields are checked first, then each value in declaration order, and the first
	 * difference returns false.
	 */
	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is CaptureConfigResponse) return false
		if (unknownFields != other.unknownFields) return false
		if (this.errCode != other.errCode) return false
		if (this.requestSeq != other.requestSeq) return false
		if (this.configFlag != other.configFlag) return false
		if (this.errorMessage != other.errorMessage) return false
		return true
	}

	public override fun hashCode(): Int {
		// A cached value of 0 means the hash has not been computed yet.
		var result: Int = super.hashCode
		// A computed hash of 0 is never cached, so it is recomputed on each call.
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + errCode.hashCode()
			// The Long fields fold their upper and lower 32 bits into an Int hash.
			result = result * 37 + requestSeq.hashCode()
			result = result * 37 + configFlag.hashCode()
			result = result * 37 + errorMessage.hashCode()
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result += "errCode=" + this.errCode
		result += "requestSeq=" + this.requestSeq
		result += "configFlag=" + this.configFlag
		// Only the String goes through sanitize, so text that contains commas or braces cannot
		// blur the separators of the printed form.
		result += "errorMessage=" + sanitize(this.errorMessage)
		// For example, errCode 0, requestSeq 5, configFlag 0 and an empty message print as
		// CaptureConfigResponse{errCode=0, requestSeq=5, configFlag=0, errorMessage=}.
		return result.joinToString(separator = ", ", prefix = "CaptureConfigResponse{", postfix = "}")
	}

	public companion object {
		/**
		 * The adapter is typed as TransferInfoAdapter itself, not as ProtoAdapter.
		 */
		@JvmField
		public val ADAPTER: TransferInfoAdapter =
			TransferInfoAdapter(FieldEncoding.LENGTH_DELIMITED, CaptureConfigResponse::class, Syntax.PROTO_3, null)
	}
}
