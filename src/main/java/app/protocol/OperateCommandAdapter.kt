/*
 * Wire adapter that turns an RpcResponse into proto3 bytes and back, with a response header under
 * tag 1 and ten kinds of response body under tags 2 to 11. Decoding starts every field as null,
 * fills them from whatever tags arrive, and builds the RpcResponse once the reader runs out of
 * tags. Tags outside 1 to 11 are kept as unknown bytes. The forward encoder, the reverse encoder
 * and encodedSize walk the same eleven fields and must stay in step, so the computed size equals
 * the bytes written.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class OperateCommandAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<RpcResponse>(fieldEncoding, type, null, syntax, identity as RpcResponse?) {
    // No field of RpcResponse is redacted.
    override fun redact(value: RpcResponse): RpcResponse = value

  override fun decode(reader: ProtoReader): RpcResponse {
    // All eleven fields start as null, so any field missing from the input is null in the result.
    var responseHeader: ResponseHeader? = null
    var captureSetting: CaptureSettingResponse? = null
    var privateScreenSetting: PrivateScreenSettingResponse? = null
    var fileTransferFtpResponse: FileTransferFtpResponse? = null
    var clipResponse: ClipboardResponse? = null
    var textChangeResponse: ClipboardTextChangeResponse? = null
    var mouseSwitchResponse: VirtualMouseSwitchResponse? = null
    var createVirtualDisplayRsp: CreateVirtualDisplayResponse? = null
    var removeVirtualDisplayRsp: RemoveVirtualDisplayResponse? = null
    var quitSuperScreen: QuitSuperScreenResponse? = null
    var sendVideoTrackRsp: SendVideoTrackResponse? = null
    val unknownFields = reader.beginMessage()
    var tag: Int
    // This loops until nextTag returns -1 at the end of the message. beginMessage and
    // endMessageAndGetUnknownFields bracket the loop and must be called in that order with the
    // same token.
    while (reader.nextTag().also { tag = it } != -1) {
      when (tag) {
        // If a tag occurs more than once, the last decoded value wins, since each branch simply
        // assigns its variable.
        1 -> responseHeader = ResponseHeader.ADAPTER.decode(reader)
        2 -> captureSetting = CaptureSettingResponse.ADAPTER.decode(reader)
        3 -> privateScreenSetting = PrivateScreenSettingResponse.ADAPTER.decode(reader)
        4 -> fileTransferFtpResponse = FileTransferFtpResponse.ADAPTER.decode(reader)
        5 -> clipResponse = ClipboardResponse.ADAPTER.decode(reader)
        6 -> textChangeResponse = ClipboardTextChangeResponse.ADAPTER.decode(reader)
        7 -> mouseSwitchResponse = VirtualMouseSwitchResponse.ADAPTER.decode(reader)
        8 -> createVirtualDisplayRsp = CreateVirtualDisplayResponse.ADAPTER.decode(reader)
        9 -> removeVirtualDisplayRsp = RemoveVirtualDisplayResponse.ADAPTER.decode(reader)
        10 -> quitSuperScreen = QuitSuperScreenResponse.ADAPTER.decode(reader)
        11 -> sendVideoTrackRsp = SendVideoTrackResponse.ADAPTER.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    // Every decoded field is passed on as found, even when several bodies are present. No count of
    // set bodies is checked here.
    return RpcResponse(
      responseHeader = responseHeader,
      captureSetting = captureSetting,
      privateScreenSetting = privateScreenSetting,
      fileTransferFtpResponse = fileTransferFtpResponse,
      clipResponse = clipResponse,
      textChangeResponse = textChangeResponse,
      mouseSwitchResponse = mouseSwitchResponse,
      createVirtualDisplayRsp = createVirtualDisplayRsp,
      removeVirtualDisplayRsp = removeVirtualDisplayRsp,
      quitSuperScreen = quitSuperScreen,
      sendVideoTrackRsp = sendVideoTrackRsp,
      unknownFields = reader.endMessageAndGetUnknownFields(unknownFields),
    )
  }

  override fun encode(writer: ProtoWriter, value: RpcResponse) {
    // The header gets an explicit null check, while the body fields rely on encodeWithTag writing
    // nothing for null. Both paths emit a field only when it is set.
    value.responseHeader?.let { ResponseHeader.ADAPTER.encodeWithTag(writer, 1, it) }
    CaptureSettingResponse.ADAPTER.encodeWithTag(writer, 2, value.captureSetting)
    PrivateScreenSettingResponse.ADAPTER.encodeWithTag(writer, 3, value.privateScreenSetting)
    FileTransferFtpResponse.ADAPTER.encodeWithTag(writer, 4, value.fileTransferFtpResponse)
    ClipboardResponse.ADAPTER.encodeWithTag(writer, 5, value.clipResponse)
    ClipboardTextChangeResponse.ADAPTER.encodeWithTag(writer, 6, value.textChangeResponse)
    VirtualMouseSwitchResponse.ADAPTER.encodeWithTag(writer, 7, value.mouseSwitchResponse)
    CreateVirtualDisplayResponse.ADAPTER.encodeWithTag(writer, 8, value.createVirtualDisplayRsp)
    RemoveVirtualDisplayResponse.ADAPTER.encodeWithTag(writer, 9, value.removeVirtualDisplayRsp)
    QuitSuperScreenResponse.ADAPTER.encodeWithTag(writer, 10, value.quitSuperScreen)
    SendVideoTrackResponse.ADAPTER.encodeWithTag(writer, 11, value.sendVideoTrackRsp)
    // Unknown bytes go last, after tag 11. Re-encoding a decoded response keeps them but places
    // them behind the known fields.
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: RpcResponse) {
    // ReverseProtoWriter builds from the end, so unknown bytes are written first and tags run from
    // 11 down to 1. The result matches the forward encoder byte for byte.
    writer.writeBytes(value.unknownFields)
    SendVideoTrackResponse.ADAPTER.encodeWithTag(writer, 11, value.sendVideoTrackRsp)
    QuitSuperScreenResponse.ADAPTER.encodeWithTag(writer, 10, value.quitSuperScreen)
    RemoveVirtualDisplayResponse.ADAPTER.encodeWithTag(writer, 9, value.removeVirtualDisplayRsp)
    CreateVirtualDisplayResponse.ADAPTER.encodeWithTag(writer, 8, value.createVirtualDisplayRsp)
    VirtualMouseSwitchResponse.ADAPTER.encodeWithTag(writer, 7, value.mouseSwitchResponse)
    ClipboardTextChangeResponse.ADAPTER.encodeWithTag(writer, 6, value.textChangeResponse)
    ClipboardResponse.ADAPTER.encodeWithTag(writer, 5, value.clipResponse)
    FileTransferFtpResponse.ADAPTER.encodeWithTag(writer, 4, value.fileTransferFtpResponse)
    PrivateScreenSettingResponse.ADAPTER.encodeWithTag(writer, 3, value.privateScreenSetting)
    CaptureSettingResponse.ADAPTER.encodeWithTag(writer, 2, value.captureSetting)
    value.responseHeader?.let { ResponseHeader.ADAPTER.encodeWithTag(writer, 1, it) }
  }

  override fun encodedSize(`value`: RpcResponse): Int {
    var size = value.unknownFields.size
    // Each term must use the same tag and the same null rule as the encoders. A null header or
    // body adds 0.
    value.responseHeader?.let { size += ResponseHeader.ADAPTER.encodedSizeWithTag(1, it) }
    size += CaptureSettingResponse.ADAPTER.encodedSizeWithTag(2, value.captureSetting)
    size += PrivateScreenSettingResponse.ADAPTER.encodedSizeWithTag(3, value.privateScreenSetting)
    size += FileTransferFtpResponse.ADAPTER.encodedSizeWithTag(4, value.fileTransferFtpResponse)
    size += ClipboardResponse.ADAPTER.encodedSizeWithTag(5, value.clipResponse)
    size += ClipboardTextChangeResponse.ADAPTER.encodedSizeWithTag(6, value.textChangeResponse)
    size += VirtualMouseSwitchResponse.ADAPTER.encodedSizeWithTag(7, value.mouseSwitchResponse)
    size += CreateVirtualDisplayResponse.ADAPTER.encodedSizeWithTag(8, value.createVirtualDisplayRsp)
    size += RemoveVirtualDisplayResponse.ADAPTER.encodedSizeWithTag(9, value.removeVirtualDisplayRsp)
    size += QuitSuperScreenResponse.ADAPTER.encodedSizeWithTag(10, value.quitSuperScreen)
    size += SendVideoTrackResponse.ADAPTER.encodedSizeWithTag(11, value.sendVideoTrackRsp)
    return size
  }
}
