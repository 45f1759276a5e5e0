/*
 * Holds a directory-removal order as an immutable proto3 message: the task id (nullable), the path
 * and a recursive flag, plus any unknown fields kept from decoding. Equality, the cached hash and
 * the text form all cover the same four values.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Message read and written by TaskStatusAdapter; fields in its tag order. unknownFields defaults to
 * empty.
 */
public class FileRemoveDir(
  fileId: TaskId?,
  path: String,
  recursive: Boolean,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileRemoveDir, Nothing>(ADAPTER, unknownFields) {
	// There is no builder type. Calling newBuilder always throws.
	override fun newBuilder(): Nothing = throw AssertionError()

	@JvmField
	public val fileId: TaskId? = fileId

	@JvmField
	public val path: String = path

	@JvmField
	public val recursive: Boolean = recursive

	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is FileRemoveDir) return false
		// Unknown fields count too, so two messages with the same three values but different
		// unread wire data are not equal.
		if (unknownFields != other.unknownFields) return false
		if (this.fileId != other.fileId) return false
		if (this.path != other.path) return false
		if (this.recursive != other.recursive) return false
		return true
	}

	public override fun hashCode(): Int {
		// A cached value of 0 means the hash has not been computed yet.
		var result: Int = super.hashCode
		// A hash that truly works out to 0 cannot be told apart from "not computed", so it is
		// recomputed on every call.
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + (fileId?.hashCode() ?: 0)
			result = result * 37 + path.hashCode()
			result = result * 37 + recursive.hashCode()
			super.hashCode = result
		}
		return result
	}

	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		// A null fileId is left out, while path and recursive are always printed. For example,
		// FileRemoveDir(null, "a", true) reads FileRemoveDir{path=a, recursive=true}.
		if (this.fileId != null) result += "fileId=" + this.fileId
		result += "path=" + sanitize(this.path)
		result += "recursive=" + this.recursive
		return result.joinToString(separator = ", ", prefix = "FileRemoveDir{", postfix = "}")
	}

	public companion object {
		@JvmField
		public val ADAPTER: TaskStatusAdapter =
			TaskStatusAdapter(FieldEncoding.LENGTH_DELIMITED, FileRemoveDir::class, Syntax.PROTO_3, null)
	}
}
