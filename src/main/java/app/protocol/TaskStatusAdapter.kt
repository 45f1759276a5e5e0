/*
 * Serializes FileRemoveDir, which has three known fields: a nested TaskId message at tag 1, a path
 * string at tag 2 and a recursive flag at tag 3. decode starts from null, an empty string and
 * false, so absent tags yield those values, and it keeps other tags as unknown bytes. The encoders
 * and encodedSize all skip a null fileId, an empty path and a false flag, checking the same three
 * conditions.
 */
package app.protocol

import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class TaskStatusAdapter(
	fieldEncoding: FieldEncoding,
	type: KClass<*>,
	syntax: Syntax,
	obj: Any?
) : ProtoAdapter<FileRemoveDir>(fieldEncoding, type, null, syntax, obj as FileRemoveDir?) {
	// No field of FileRemoveDir is redacted.
	override fun redact(value: FileRemoveDir): FileRemoveDir = value

	override fun decode(reader: ProtoReader): FileRemoveDir {
		val beginMessage:Long = reader.beginMessage()
		var path: String = ""
		var nextTag = -1
		var recursive: Boolean = false
		var fileId: TaskId? = null
		while (true) {
			nextTag = reader.nextTag()
			if (nextTag != -1) {
				if (nextTag != 1) {
					if (nextTag != 2) {
						if (nextTag != 3) {
							reader.readUnknownField(nextTag)
						} else {
							recursive = ProtoAdapter.BOOL.decode(reader) as Boolean
						}
					} else {
						path = ProtoAdapter.STRING.decode(reader) as String
					}
				} else {
					// A second tag-1 record replaces the earlier TaskId rather than merging with
					// it.
					fileId = TaskId.ADAPTER.decode(reader)
				}
			} else {
				return FileRemoveDir(fileId, path, recursive,reader.endMessageAndGetUnknownFields(beginMessage))
			}
		}

	}

	override fun encode(
		writer: com.squareup.wire.ProtoWriter,
		value: FileRemoveDir
	) {
		val fileId: TaskId? = value.fileId
		if (fileId != null) {
			TaskId.ADAPTER.encodeWithTag(writer, 1, fileId)
		}
		val path: String = value.path
		if (path != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, path)
		}
		val recursive: Boolean = value.recursive
		if (recursive) {
			ProtoAdapter.BOOL.encodeWithTag(writer, 3, recursive)
		}
		writer.writeBytes(value.unknownFields)
	}

	/**
	 * Writes unknown bytes first, then tags 3, 2 and 1, because the reverse writer lays them out
	 * back to front.
	 */
	override fun encode(writer: ReverseProtoWriter, value: FileRemoveDir) {
		writer.writeBytes(value.unknownFields)
		val recursive: Boolean = value.recursive
		if (recursive) {
			ProtoAdapter.BOOL.encodeWithTag(writer, 3, recursive)
		}
		val path: String = value.path
		if (path != "") {
			ProtoAdapter.STRING.encodeWithTag(writer, 2, path)
		}
		val fileId: TaskId? = value.fileId
		if (fileId != null) {
			TaskId.ADAPTER.encodeWithTag(writer, 1, fileId)
		}
	}

	override fun encodedSize(value: FileRemoveDir): Int {
		var encodedSizeWithTag = value.unknownFields.size
		val fileId: TaskId? = value.fileId
		if (fileId != null) {
			encodedSizeWithTag += TaskId.ADAPTER.encodedSizeWithTag(1, fileId)
		}
		val path: String = value.path
		if (path != "") {
			encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(2, path)
		}
		val recursive: Boolean = value.recursive
		// With path "ab", recursive true and no fileId or unknown bytes, the path costs key 1 +
		// length 1 + 2 characters = 4. The flag adds key 1 + value 1, for a total of 6.
		return if (recursive) encodedSizeWithTag + ProtoAdapter.BOOL.encodedSizeWithTag(3, recursive) else encodedSizeWithTag
	}
}
