/*
 * Immutable width-and-height message whose wire format is handled by ScreenResolutionAdapter in
 * the companion. unknownFields defaults to empty, so a value can be built from the two numbers
 * alone.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

public class ScreenResolution(
  width: Int,
  height: Int,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ScreenResolution, Nothing>(ADAPTER, unknownFields) {
	/**
	 * No builder exists; construct directly or decode through ADAPTER.
	 */
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val width: Int

	@JvmField
	public val height: Int

	init {
		this.width = width
		this.height = height
	}

	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is ScreenResolution) return false
		if (unknownFields != other.unknownFields) return false
		if (this.width != other.width) return false
		if (this.height != other.height) return false
		return true
	}

	public override fun hashCode(): Int {
		// The hash is cached in super.hashCode, with 0 meaning not computed. For unknown-field
		// hash u, width 1920 and height 1080 it is (u*37+1920)*37+1080, wrapping on Int overflow.
		var result: Int = super.hashCode
		if (result == 0) {
			result = (((unknownFields.hashCode()) * (37)) + (this.width)) * (37)
			result = (result) + (this.height)
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result += "width=" + this.width
		result += "height=" + this.height
		return result.joinToString(separator = ", ", prefix = "ScreenResolution{", postfix = "}")
	}

	public companion object {
		@JvmField
		public val ADAPTER: ScreenResolutionAdapter =
			ScreenResolutionAdapter(FieldEncoding.LENGTH_DELIMITED,
		ScreenResolution::class, Syntax.PROTO_3, null)
	}
}
