/*
 * Holds four strings as an immutable Wire message whose codec is the FourStringAdapter stored in
 * ADAPTER. equals checks unknown fields and then each string. hashCode caches its result in the
 * slot the base Message class provides. toString runs every value through sanitize before joining
 * them.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Message read and written by FourStringAdapter; fields in its tag order. unknownFields defaults to
 * empty.
 */
public class ShowApp(
  dappId: String,
  name: String,
  targetPath: String,
  args: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ShowApp, Nothing>(ADAPTER, unknownFields) {
	// There is no builder type. Calling newBuilder always throws.
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val dappId: String = dappId

	@JvmField
	public val name: String = name

	@JvmField
	public val targetPath: String = targetPath

	@JvmField
	public val args: String = args

	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is ShowApp) return false
		// Two messages with the same strings but different unknown bytes are not equal.
		if (unknownFields != other.unknownFields) return false
		if (this.dappId != other.dappId) return false
		if (this.name != other.name) return false
		if (this.targetPath != other.targetPath) return false
		if (this.args != other.args) return false
		return true
	}

	public override fun hashCode(): Int {
		// A cached value of 0 means the hash has not been computed yet.
		var result: Int = super.hashCode
		// A hash that happens to come out 0 is recomputed on every call, which costs time but
		// never changes the result.
		if (result == 0) {
			result = unknownFields.hashCode()
			// Multiplying by 37 before each addition mixes the fields in order, so swapping two
			// strings usually changes the hash.
			result = result * 37 + dappId.hashCode()
			result = result * 37 + name.hashCode()
			result = result * 37 + targetPath.hashCode()
			result = result * 37 + args.hashCode()
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		// Wire's sanitize escapes characters such as commas and braces, so a value containing them
		// cannot break the ShowApp{...} layout.
		result += "dappId=" + sanitize(this.dappId)
		result += "name=" + sanitize(this.name)
		result += "targetPath=" + sanitize(this.targetPath)
		result += "args=" + sanitize(this.args)
		return result.joinToString(separator = ", ", prefix = "ShowApp{", postfix = "}")
	}

	public companion object {
		@JvmField
		public val ADAPTER: FourStringAdapter =
			FourStringAdapter(FieldEncoding.LENGTH_DELIMITED, ShowApp::class, Syntax.PROTO_3, null)
	}
}
