package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Message read and written by StringAndListAdapter; fields in its tag order. unknownFields defaults to
 * empty.
 */
public class FileExist(
  path: String,
  names: List<String>,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileExist, Nothing>(ADAPTER, unknownFields) {
	// There is no builder type. Calling newBuilder always throws.
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val path: String = path

	@JvmField
	public val names: List<String> = immutableCopyOf("names", names)

	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is FileExist) return false
		if (unknownFields != other.unknownFields) return false
		if (this.path != other.path) return false
		if (this.names != other.names) return false
		return true
	}

	public override fun hashCode(): Int {
		// A cached value of 0 means the hash has not been computed yet.
		var result: Int = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + path.hashCode()
			result = result * 37 + names.hashCode()
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result += "path=" + sanitize(this.path)
		if (this.names.isNotEmpty()) result += "names=" + this.names
		return result.joinToString(separator = ", ", prefix = "FileExist{", postfix = "}")
	}

	public companion object {
		@JvmField
		public val ADAPTER: StringAndListAdapter =
			StringAndListAdapter(FieldEncoding.LENGTH_DELIMITED, FileExist::class, Syntax.PROTO_3, null)
	}
}
