package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Message read and written by NameMessageAdapter; fields in its tag order. unknownFields defaults to
 * empty.
 */
public class FileDirCreate(
  path: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileDirCreate, Nothing>(ADAPTER, unknownFields) {
	// There is no builder type. Calling newBuilder always throws.
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val path: String = path

	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is FileDirCreate) return false
		if (unknownFields != other.unknownFields) return false
		if (this.path != other.path) return false
		return true
	}

	public override fun hashCode(): Int {
		// A cached value of 0 means the hash has not been computed yet.
		var result: Int = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + path.hashCode()
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result += "path=" + sanitize(this.path)
		return result.joinToString(separator = ", ", prefix = "FileDirCreate{", postfix = "}")
	}

	public companion object {
		@JvmField
		public val ADAPTER: ProtoAdapter<FileDirCreate> =
			NameMessageAdapter(FieldEncoding.LENGTH_DELIMITED, FileDirCreate::class, Syntax.PROTO_3)
	}
}
