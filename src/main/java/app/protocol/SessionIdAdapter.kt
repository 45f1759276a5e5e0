package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for QuerySystemState: id on tag 1, in the order the message declares them.
 * A default value is never written, so default and absent decode the same.
 */
public class SessionIdAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?,
) : ProtoAdapter<QuerySystemState>(fieldEncoding, type, null, syntax, identity as QuerySystemState?) {
	// No field of QuerySystemState is redacted.
	override fun redact(value: QuerySystemState): QuerySystemState = value

	override fun decode(reader: ProtoReader): QuerySystemState {
		var id: QuerySystemId = QuerySystemId.SS_ID_NONE
		val unknownFieldsStartPos: Long = reader.beginMessage()
		while (true) {
			val tag: Int = reader.nextTag()
			when (tag) {
				-1 -> break
				1 -> try {
					id = QuerySystemId.ADAPTER.decode(reader)
				} catch (e: ProtoAdapter.EnumConstantNotFoundException) {
					// An unknown enum number is kept as an unknown varint.
					reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
				}
				else -> reader.readUnknownField(tag)
			}
		}
		return QuerySystemState(id, reader.endMessageAndGetUnknownFields(unknownFieldsStartPos))
	}

	override fun encode(writer: ProtoWriter, `value`: QuerySystemState) {
		if (`value`.id != QuerySystemId.SS_ID_NONE) {
			QuerySystemId.ADAPTER.encodeWithTag(writer, 1, `value`.id)
		}
		writer.writeBytes(`value`.unknownFields)
	}

	/**
	 * Fields go in falling tag order because the reverse writer fills the output from the end.
	 */
	override fun encode(writer: ReverseProtoWriter, `value`: QuerySystemState) {
		writer.writeBytes(`value`.unknownFields)
		if (`value`.id != QuerySystemId.SS_ID_NONE) {
			QuerySystemId.ADAPTER.encodeWithTag(writer, 1, `value`.id)
		}
	}

	/**
	 * This must skip defaults exactly as encode does.
	 */
	override fun encodedSize(`value`: QuerySystemState): Int {
		var size: Int = `value`.unknownFields.size
		if (`value`.id != QuerySystemId.SS_ID_NONE) {
			size += QuerySystemId.ADAPTER.encodedSizeWithTag(1, `value`.id)
		}
		return size
	}
}
