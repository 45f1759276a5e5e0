/*
 * Immutable response carrying one error code, serialized by VirtualMouseSwitchResponseAdapter from
 * the companion. Equality compares the code and the raw unknown-field bytes.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

public class VirtualMouseSwitchResponse(
  errorCode: Int,
  unknownFields: ByteString,
) : Message<VirtualMouseSwitchResponse, Nothing>(ADAPTER, unknownFields) {
	/**
	 * No builder is available; use the constructor, which requires unknownFields explicitly.
	 */
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val errorCode: Int

	init {
		this.errorCode = errorCode
	}

	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is VirtualMouseSwitchResponse) return false
		if (unknownFields != other.unknownFields) return false
		if (this.errorCode != other.errorCode) return false
		return true
	}

	public override fun hashCode(): Int {
		// Cached in super.hashCode, with 0 meaning not computed. For unknown-field hash u and
		// errorCode 3 the result is u*37+3, wrapping on Int overflow.
		var result: Int = super.hashCode
		if (result == 0) {
			result = ((unknownFields.hashCode()) * (37)) + (this.errorCode)
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result += "errorCode=" + this.errorCode
		return result.joinToString(separator = ", ", prefix = "VirtualMouseSwitchResponse{", postfix = "}")
	}

	public companion object {
		@JvmField
		public val ADAPTER: VirtualMouseSwitchResponseAdapter =
			VirtualMouseSwitchResponseAdapter(FieldEncoding.LENGTH_DELIMITED,
		VirtualMouseSwitchResponse::class, Syntax.PROTO_3,
				null)
	}
}
