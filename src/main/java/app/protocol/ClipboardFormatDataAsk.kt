/*
 * Immutable message carrying a format id and a block key, serialized by the
 * ClipboardFormatDataAskAdapter held in the companion. Equality and hashing cover both fields and
 * the raw unknown-field bytes. Two values decoded from inputs that differ only in unrecognized
 * fields are therefore not equal.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class ClipboardFormatDataAsk(
  formatId: Int,
  blockKey: String,
  unknownFields: ByteString,
) : Message<ClipboardFormatDataAsk, Nothing>(ADAPTER, unknownFields) {
	/**
	 * There is no builder, so instances come only from the constructor or from the adapter's
	 * decode.
	 */
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val formatId: Int

	@JvmField
	public val blockKey: String

	init {
		this.formatId = formatId
		this.blockKey = blockKey
	}

	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is ClipboardFormatDataAsk) return false
		if (unknownFields != other.unknownFields) return false
		if (this.formatId != other.formatId) return false
		if (this.blockKey != other.blockKey) return false
		return true
	}

	public override fun hashCode(): Int {
		// super.hashCode caches the result, and 0 means not yet computed. For unknown-field hash
		// u, formatId 5 and key hash k, the result is (u*37+5)*37+k. A result that is itself 0 is
		// recomputed on every call.
		var result: Int = super.hashCode
		if (result == 0) {
			result = (((unknownFields.hashCode()) * (37)) + (this.formatId)) * (37)
			result = (result) + (this.blockKey.hashCode())
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result += "formatId=" + this.formatId
		result += "blockKey=" + sanitize(this.blockKey)
		return result.joinToString(separator = ", ", prefix = "ClipboardFormatDataAsk{", postfix = "}")
	}

	public companion object {
		@JvmField
		public val ADAPTER: ClipboardFormatDataAskAdapter =
			ClipboardFormatDataAskAdapter(FieldEncoding.LENGTH_DELIMITED,
		ClipboardFormatDataAsk::class, Syntax.PROTO_3, null)
	}
}
