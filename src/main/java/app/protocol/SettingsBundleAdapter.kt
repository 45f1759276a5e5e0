/*
 * Serializes RpcRequest: an optional RequestHeader at tag 1 and fourteen optional nested request
 * or setting messages at tags 2 through 15, each length-delimited. Every field is nullable. Encode
 * and size skip nulls, and decode leaves any tag that never appears as null, so absence survives a
 * round trip. Nothing in this adapter limits how many of tags 2 through 15 may be set together.
 * Each nested message is sized, written and read by its own ADAPTER, and the three encode paths
 * must stay in step tag for tag.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * identity is cast to RpcRequest?, so a non-null value of another type throws when the adapter is
 * constructed.
 */
class SettingsBundleAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<RpcRequest>(
    fieldEncoding,
    type,
    null,
    syntax,
    identity as RpcRequest?
) {


    /**
     * Every tag here is below 16, so each key is one byte: tag * 8 + 2 for a length-delimited
     * field, for example 122 for tag 15. A nested message then adds a varint length and its body,
     * so a field whose body is 3 bytes costs 5.
     */
    override fun encodedSize(value: RpcRequest): Int {
        var size = value.unknownFields.size + 0
        if (value.requestHeader != null) {
            size += RequestHeader.ADAPTER.encodedSizeWithTag(1, value.requestHeader)
        }
        // Tags 2 through 15 rely on Wire's encodedSizeWithTag returning 0 for a null value rather
        // than on an explicit check. A non-null payload whose own fields are all defaults still
        // costs 2 bytes, key and zero length, which is what lets decode return it as non-null.
        size += CaptureSettingRequest.ADAPTER.encodedSizeWithTag(2, value.captureSetting)
        size += FpsSettingRequest.ADAPTER.encodedSizeWithTag(3, value.fpsSetting)
        size += VideoQualitySettingRequest.ADAPTER.encodedSizeWithTag(4, value.videoQualitySetting)
        size += CursorSetting.ADAPTER.encodedSizeWithTag(5, value.cursorSetting)
        size += ResolutionSettingRequest.ADAPTER.encodedSizeWithTag(6, value.resolutionSetting)
        size += PrivateScreenSettingRequest.ADAPTER.encodedSizeWithTag(
                7,
                value.privateScreenSetting
        )
        size += FileTransferFtpRequest.ADAPTER.encodedSizeWithTag(8, value.fileTransferFtpRequest)
        size += ClipboardRequest.ADAPTER.encodedSizeWithTag(9, value.clipRequest)
        size += ClipboardTextChangeRequest.ADAPTER.encodedSizeWithTag(10, value.textChangeRequest)
        size += VirtualMouseSwitchRequest.ADAPTER.encodedSizeWithTag(11, value.mouseSwitchRequest)
        size +=
            CreateVirtualDisplayRequest.ADAPTER.encodedSizeWithTag(
                12,
                value.createVirtualDisplayReq
            )
        size +=
            RemoveVirtualDisplayRequest.ADAPTER.encodedSizeWithTag(
                13,
                value.removeVirtualDisplayReq
            )
        size += QuitSuperScreenRequest.ADAPTER.encodedSizeWithTag(14, value.quitSuperScreen)
        size += SendVideoTrackRequest.ADAPTER.encodedSizeWithTag(15, value.sendVideoTrackReq)
        return size
    }

    /**
     * Writes tags in ascending order with the unknown fields last. A null field writes nothing
     * because Wire's encodeWithTag returns early on null.
     */
    override fun encode(writer: ProtoWriter, value: RpcRequest) {
        if (value.requestHeader != null) {
            RequestHeader.ADAPTER.encodeWithTag(writer, 1, value.requestHeader)
        }
        CaptureSettingRequest.ADAPTER.encodeWithTag(writer, 2, value.captureSetting)
        FpsSettingRequest.ADAPTER.encodeWithTag(writer, 3, value.fpsSetting)
        VideoQualitySettingRequest.ADAPTER.encodeWithTag(writer, 4, value.videoQualitySetting)
        CursorSetting.ADAPTER.encodeWithTag(writer, 5, value.cursorSetting)
        ResolutionSettingRequest.ADAPTER.encodeWithTag(writer, 6, value.resolutionSetting)
        PrivateScreenSettingRequest.ADAPTER.encodeWithTag(writer, 7, value.privateScreenSetting)
        FileTransferFtpRequest.ADAPTER.encodeWithTag(writer, 8, value.fileTransferFtpRequest)
        ClipboardRequest.ADAPTER.encodeWithTag(writer, 9, value.clipRequest)
        ClipboardTextChangeRequest.ADAPTER.encodeWithTag(writer, 10, value.textChangeRequest)
        VirtualMouseSwitchRequest.ADAPTER.encodeWithTag(writer, 11, value.mouseSwitchRequest)
        CreateVirtualDisplayRequest.ADAPTER.encodeWithTag(writer, 12, value.createVirtualDisplayReq)
        RemoveVirtualDisplayRequest.ADAPTER.encodeWithTag(writer, 13, value.removeVirtualDisplayReq)
        QuitSuperScreenRequest.ADAPTER.encodeWithTag(writer, 14, value.quitSuperScreen)
        SendVideoTrackRequest.ADAPTER.encodeWithTag(writer, 15, value.sendVideoTrackReq)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Mirror of the forward encode: the reverse writer prepends, so unknown fields come first and
     * tags run in descending order, giving ascending tags followed by unknown fields in the
     * output. A new field must be added at the matching spot here, in the forward encode, in
     * encodedSize and in decode.
     */
    override fun encode(writer: ReverseProtoWriter, value: RpcRequest) {
        writer.writeBytes(value.unknownFields)
        SendVideoTrackRequest.ADAPTER.encodeWithTag(writer, 15, value.sendVideoTrackReq)
        QuitSuperScreenRequest.ADAPTER.encodeWithTag(writer, 14, value.quitSuperScreen)
        RemoveVirtualDisplayRequest.ADAPTER.encodeWithTag(
            writer,
            13,
            value.removeVirtualDisplayReq
        )
        CreateVirtualDisplayRequest.ADAPTER.encodeWithTag(
            writer,
            12,
            value.createVirtualDisplayReq
        )
        VirtualMouseSwitchRequest.ADAPTER.encodeWithTag(writer, 11, value.mouseSwitchRequest)
        ClipboardTextChangeRequest.ADAPTER.encodeWithTag(writer, 10, value.textChangeRequest)
        ClipboardRequest.ADAPTER.encodeWithTag(writer, 9, value.clipRequest)
        FileTransferFtpRequest.ADAPTER.encodeWithTag(writer, 8, value.fileTransferFtpRequest)
        PrivateScreenSettingRequest.ADAPTER.encodeWithTag(
            writer,
            7,
            value.privateScreenSetting
        )
        ResolutionSettingRequest.ADAPTER.encodeWithTag(writer, 6, value.resolutionSetting)
        CursorSetting.ADAPTER.encodeWithTag(writer, 5, value.cursorSetting)
        VideoQualitySettingRequest.ADAPTER.encodeWithTag(writer, 4, value.videoQualitySetting)
        FpsSettingRequest.ADAPTER.encodeWithTag(writer, 3, value.fpsSetting)
        CaptureSettingRequest.ADAPTER.encodeWithTag(writer, 2, value.captureSetting)
        if (value.requestHeader != null) {
            RequestHeader.ADAPTER.encodeWithTag(writer, 1, value.requestHeader)
        }
    }

    /**
     * Each local starts as null and is set only when its tag is read, so the result carries
     * exactly the payloads present on the wire.
     */
    override fun decode(reader: ProtoReader): RpcRequest {
        var requestHeader: RequestHeader? = null
        var captureSetting: CaptureSettingRequest? = null
        var fpsSetting: FpsSettingRequest? = null
        var videoQualitySetting: VideoQualitySettingRequest? = null
        var cursorSetting: CursorSetting? = null
        var resolutionSetting: ResolutionSettingRequest? = null
        var privateScreenSetting: PrivateScreenSettingRequest? = null
        var fileTransferFtpRequest: FileTransferFtpRequest? = null
        var clipRequest: ClipboardRequest? = null
        var textChangeRequest: ClipboardTextChangeRequest? = null
        var mouseSwitchRequest: VirtualMouseSwitchRequest? = null
        var createVirtualDisplayReq: CreateVirtualDisplayRequest? = null
        var removeVirtualDisplayReq: RemoveVirtualDisplayRequest? = null
        var quitSuperScreen: QuitSuperScreenRequest? = null
        var sendVideoTrackReq: SendVideoTrackRequest? = null
        val token = reader.beginMessage()
        while (true) {
            when (val tag = reader.nextTag()) {
                -1 -> break
                // If a tag appears more than once, the later payload replaces the earlier one; the
                // two are not merged.
                1 -> requestHeader = RequestHeader.ADAPTER.decode(reader)
                2 -> captureSetting = CaptureSettingRequest.ADAPTER.decode(reader)
                3 -> fpsSetting = FpsSettingRequest.ADAPTER.decode(reader)
                4 -> videoQualitySetting = VideoQualitySettingRequest.ADAPTER.decode(reader)
                5 -> cursorSetting = CursorSetting.ADAPTER.decode(reader)
                6 -> resolutionSetting = ResolutionSettingRequest.ADAPTER.decode(reader)
                7 -> privateScreenSetting = PrivateScreenSettingRequest.ADAPTER.decode(reader)
                8 -> fileTransferFtpRequest = FileTransferFtpRequest.ADAPTER.decode(reader)
                9 -> clipRequest = ClipboardRequest.ADAPTER.decode(reader)
                10 -> textChangeRequest = ClipboardTextChangeRequest.ADAPTER.decode(reader)
                11 -> mouseSwitchRequest = VirtualMouseSwitchRequest.ADAPTER.decode(reader)
                12 ->
                    createVirtualDisplayReq = CreateVirtualDisplayRequest.ADAPTER.decode(reader)
                13 ->
                    removeVirtualDisplayReq = RemoveVirtualDisplayRequest.ADAPTER.decode(reader)
                14 -> quitSuperScreen = QuitSuperScreenRequest.ADAPTER.decode(reader)
                15 -> sendVideoTrackReq = SendVideoTrackRequest.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        // Must follow the loop. It closes the message opened by beginMessage with the same token
        // and returns the bytes of every tag that went through readUnknownField.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return RpcRequest(
                requestHeader,
                captureSetting,
                fpsSetting,
                videoQualitySetting,
                cursorSetting,
                resolutionSetting,
                privateScreenSetting,
                fileTransferFtpRequest,
                clipRequest,
                textChangeRequest,
                mouseSwitchRequest,
                createVirtualDisplayReq,
                removeVirtualDisplayReq,
                quitSuperScreen,
                sendVideoTrackReq,
                unknownFields
        )
    }

    /**
     * Passes every nested message through as it is and sets only this level's unknown fields to
     * empty.
     */
    override fun redact(value: RpcRequest): RpcRequest =
        RpcRequest(
                value.requestHeader,
                value.captureSetting,
                value.fpsSetting,
                value.videoQualitySetting,
                value.cursorSetting,
                value.resolutionSetting,
                value.privateScreenSetting,
                value.fileTransferFtpRequest,
                value.clipRequest,
                value.textChangeRequest,
                value.mouseSwitchRequest,
                value.createVirtualDisplayReq,
                value.removeVirtualDisplayReq,
                value.quitSuperScreen,
                value.sendVideoTrackReq,
                ByteString.EMPTY
        )
}
