/*
 * Immutable holder of five numeric fields plus the wire's unknown fields. Message receives the
 * BitrateStatsAdapter held in ADAPTER, which does all encoding and decoding, so this class only
 * stores, compares, hashes and prints the values.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Message read and written by BitrateStatsAdapter; fields in its tag order. unknownFields defaults to
 * empty.
 */
public class ClipboardFileContentsRequest(
  taskId: Int,
  listIndex: Int,
  flags: Int,
  posOffset: Long,
  requestedLen: Int,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClipboardFileContentsRequest, Nothing>(ADAPTER, unknownFields) {
	// There is no builder type. Calling newBuilder always throws.
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val taskId: Int = taskId

	@JvmField
	public val listIndex: Int = listIndex

	@JvmField
	public val flags: Int = flags

	@JvmField
	public val posOffset: Long = posOffset

	@JvmField
	public val requestedLen: Int = requestedLen

	/**
	 * Two requests are equal only when their unknown field bytes and all five fields match, so a
	 * value that decoded extra tags differs from one built in code with the same fields.
	 */
	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is ClipboardFileContentsRequest) return false
		if (unknownFields != other.unknownFields) return false
		if (this.taskId != other.taskId) return false
		if (this.listIndex != other.listIndex) return false
		if (this.flags != other.flags) return false
		if (this.posOffset != other.posOffset) return false
		if (this.requestedLen != other.requestedLen) return false
		return true
	}

	/**
	 * Folds each field into the seed with multiplier 37. Int fields add their own value, and
	 * posOffset adds the usual Long fold of its high and low halves. With unknownFields hash h,
	 * taskId 2 and every other field 0, the result is ((((h*37+2)*37)*37)*37)*37.
	 */
	public override fun hashCode(): Int {
		// A cached value of 0 means the hash has not been computed yet.
		var result: Int = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + taskId.hashCode()
			result = result * 37 + listIndex.hashCode()
			result = result * 37 + flags.hashCode()
			result = result * 37 + posOffset.hashCode()
			result = result * 37 + requestedLen.hashCode()
			super.hashCode = result
		}
		return result
	}

	/**
	 * All five fields appear even when they are zero, and unknown fields never appear in the text.
	 */
	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result += "taskId=" + this.taskId
		result += "listIndex=" + this.listIndex
		result += "flags=" + this.flags
		result += "posOffset=" + this.posOffset
		result += "requestedLen=" + this.requestedLen
		return result.joinToString(separator = ", ", prefix = "ClipboardFileContentsRequest{", postfix = "}")
	}

	public companion object {
		/**
		 * ADAPTER is typed as BitrateStatsAdapter rather than ProtoAdapter, so callers reach it
		 * without a cast.
		 */
		@JvmField
		public val ADAPTER: BitrateStatsAdapter =
			BitrateStatsAdapter(FieldEncoding.LENGTH_DELIMITED, ClipboardFileContentsRequest::class, Syntax.PROTO_3, null)
	}
}
