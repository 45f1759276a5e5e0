/*
 * Wire adapter for MumuOperate that maps its six optional sub-messages to tags 1 to 6 and passes
 * every other tag through as unknown bytes. decode collects whatever fields appear and builds the
 * message at the end, so the one-field rule is checked only there. The forward encoder, the
 * reverse encoder and encodedSize each visit the same six fields.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class MumuOperateAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<MumuOperate>(fieldEncoding, type, null, syntax, identity as MumuOperate?) {
    // No field of MumuOperate is redacted.
    override fun redact(value: MumuOperate): MumuOperate = value

  override fun decode(reader: ProtoReader): MumuOperate {
    var playerList: MumuPlayerList? = null
    var control: MumuControl? = null
    var setting: MumuSetting? = null
    var settingRange: MumuSettingRange? = null
    var notifyProcess: MumuNotifyProcess? = null
    var notifyResult: MumuNotifySimple? = null
    val unknownFields = reader.beginMessage()
    var tag: Int
    // nextTag returns -1 once the message's bytes are used up, which ends the loop.
    while (reader.nextTag().also { tag = it } != -1) {
      when (tag) {
        // Each tag sets its own variable, so a later repeat of the same tag replaces the earlier
        // value. Input carrying two different tags, say 1 and 2, leaves two non-null values, and
        // the MumuOperate constructor then throws.
        1 -> playerList = MumuPlayerList.ADAPTER.decode(reader)
        2 -> control = MumuControl.ADAPTER.decode(reader)
        3 -> setting = MumuSetting.ADAPTER.decode(reader)
        4 -> settingRange = MumuSettingRange.ADAPTER.decode(reader)
        5 -> notifyProcess = MumuNotifyProcess.ADAPTER.decode(reader)
        6 -> notifyResult = MumuNotifySimple.ADAPTER.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return MumuOperate(
      playerList = playerList,
      control = control,
      setting = setting,
      settingRange = settingRange,
      notifyProcess = notifyProcess,
      notifyResult = notifyResult,
      unknownFields = reader.endMessageAndGetUnknownFields(unknownFields),
    )
  }

  override fun encode(writer: ProtoWriter, value: MumuOperate) {
    // Values are passed without a null check because Wire's encodeWithTag writes nothing for null.
    // Only the one set field, if any, produces bytes.
    MumuPlayerList.ADAPTER.encodeWithTag(writer, 1, value.playerList)
    MumuControl.ADAPTER.encodeWithTag(writer, 2, value.control)
    MumuSetting.ADAPTER.encodeWithTag(writer, 3, value.setting)
    MumuSettingRange.ADAPTER.encodeWithTag(writer, 4, value.settingRange)
    MumuNotifyProcess.ADAPTER.encodeWithTag(writer, 5, value.notifyProcess)
    MumuNotifySimple.ADAPTER.encodeWithTag(writer, 6, value.notifyResult)
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: MumuOperate) {
    // This runs in the reverse order of the forward encoder: unknown bytes first, then tags 6 down
    // to 1. The finished buffer reads tags 1 to 6 followed by the unknown bytes.
    writer.writeBytes(value.unknownFields)
    MumuNotifySimple.ADAPTER.encodeWithTag(writer, 6, value.notifyResult)
    MumuNotifyProcess.ADAPTER.encodeWithTag(writer, 5, value.notifyProcess)
    MumuSettingRange.ADAPTER.encodeWithTag(writer, 4, value.settingRange)
    MumuSetting.ADAPTER.encodeWithTag(writer, 3, value.setting)
    MumuControl.ADAPTER.encodeWithTag(writer, 2, value.control)
    MumuPlayerList.ADAPTER.encodeWithTag(writer, 1, value.playerList)
  }

  override fun encodedSize(`value`: MumuOperate): Int {
    var size = value.unknownFields.size
    // encodedSizeWithTag gives 0 for null, which keeps this sum equal to what encode writes.
    size += MumuPlayerList.ADAPTER.encodedSizeWithTag(1, value.playerList)
    size += MumuControl.ADAPTER.encodedSizeWithTag(2, value.control)
    size += MumuSetting.ADAPTER.encodedSizeWithTag(3, value.setting)
    size += MumuSettingRange.ADAPTER.encodedSizeWithTag(4, value.settingRange)
    size += MumuNotifyProcess.ADAPTER.encodedSizeWithTag(5, value.notifyProcess)
    size += MumuNotifySimple.ADAPTER.encodedSizeWithTag(6, value.notifyResult)
    return size
  }
}
