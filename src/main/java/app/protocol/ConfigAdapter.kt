/*
 * Converts Message2 to and from the protobuf wire format for the Wire runtime. decode walks the
 * tags of one message. It keeps each field it knows in a local, saves every other tag as unknown
 * bytes, and then builds the Message2 in one constructor call. The two encode methods write the
 * same fields in opposite orders, one for a forward ProtoWriter and one for a ReverseProtoWriter.
 * encodedSize adds up the bytes the forward writer emits, so all three must use the same tags and
 * the same skip rules, while each nested field is handled by the ADAPTER of its own type.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Adapter for Message2 that passes a null type URL to ProtoAdapter; defaultValue must be null or a
 * Message2, because the cast throws ClassCastException for any other type.
 */
class ConfigAdapter (fieldEncoding: FieldEncoding, typeClass: KClass<*>, syntax: Syntax, defaultValue: Any?) : ProtoAdapter<Message2>(fieldEncoding, typeClass, null, syntax, defaultValue as Message2?) {
    // No field of Message2 is redacted.
    override fun redact(value: Message2): Message2 = value

    /**
     * Reads fields until the reader reports the end of this message; a field that never appears
     * keeps its starting value, so an empty input gives a Message2 with seq and timestamp 0, every
     * nested field null and no unknown fields.
     */
    public override fun decode(reader: ProtoReader): Message2 {
        // seq and timestamp start at 0L, the proto3 default, which is also the value encode leaves
        // off the wire, so a zero survives a round trip.
        var seq: Long = 0L
        var timestamp: Long = 0L
        // Nested messages start as null, meaning absent, and encode writes nothing for a null one.
        var simpleAction: SimpleAction? = null
        var launchApp: LaunchApp? = null
        var showApp: ShowApp? = null
        var mumuOperate: MumuOperate? = null
        var screens: ScreenSources? = null
        var captureChange: CaptureChange? = null
        var captureConfig: CaptureConfig? = null
        var romMessage: RomMessage? = null
        var sendToRom: SendToRom? = null
        var reportError: ReportError? = null
        var systemMetrics: SystemMetrics? = null
        var reportQosStats: ReportQosStats? = null
        var systemStateChange: SystemStateChange? = null
        var querySystemState: QuerySystemState? = null
        var clipboardChange: ClipboardChange? = null
        var codecNegotiation: CodecNegotiation? = null
        var captureConfigResponse: CaptureConfigResponse? = null
        var inputEvent: InputEvent? = null
        var rpcRequest: RpcRequest? = null
        var rpcResponse: RpcResponse? = null
        var activeWindowChange: ActiveWindowChange? = null
        var launchObnoDexApp: LaunchObnoDexApp? = null
        // The returned position marks where this message ends; it must be handed back to
        // endMessageAndGetUnknownFields after the loop so the reader closes this message and
        // returns the unknown bytes collected inside it.
        val unknownFieldsEndPos: Long = reader.beginMessage()
        while (true) {
            // nextTag gives -1 once the bytes of this message are used up, which is the only way
            // out of the loop.
            val tag: Int = reader.nextTag()
            if (tag == -1) break
            // Tags 1 to 24 go to their fields; any other tag is read and kept as an unknown field
            // instead of being dropped, so encode writes it back out. If a tag repeats, the later
            // value replaces the earlier one: two tag 1 entries of 5 and then 9 leave seq at 9.
            when (tag) {
                1 -> seq = ProtoAdapter.INT64.decode(reader)!!
                2 -> timestamp = ProtoAdapter.INT64.decode(reader)!!
                // Each nested message is decoded by its own adapter, which reads only the
                // length-delimited bytes of that one field.
                3 -> simpleAction = SimpleAction.Companion.ADAPTER.decode(reader)
                4 -> launchApp = LaunchApp.Companion.ADAPTER.decode(reader)
                5 -> showApp = ShowApp.Companion.ADAPTER.decode(reader)
                6 -> mumuOperate = MumuOperate.Companion.ADAPTER.decode(reader)
                7 -> screens = ScreenSources.Companion.ADAPTER.decode(reader)
                8 -> captureChange = CaptureChange.Companion.ADAPTER.decode(reader)
                9 -> captureConfig = CaptureConfig.Companion.ADAPTER.decode(reader)
                10 -> romMessage = RomMessage.Companion.ADAPTER.decode(reader)
                11 -> sendToRom = SendToRom.Companion.ADAPTER.decode(reader)
                12 -> reportError = ReportError.Companion.ADAPTER.decode(reader)
                13 -> systemMetrics = SystemMetrics.Companion.ADAPTER.decode(reader)
                14 -> reportQosStats = ReportQosStats.Companion.ADAPTER.decode(reader)
                15 -> systemStateChange = SystemStateChange.Companion.ADAPTER.decode(reader)
                16 -> querySystemState = QuerySystemState.Companion.ADAPTER.decode(reader)
                17 -> clipboardChange = ClipboardChange.Companion.ADAPTER.decode(reader)
                18 -> codecNegotiation = CodecNegotiation.Companion.ADAPTER.decode(reader)
                19 -> captureConfigResponse = CaptureConfigResponse.Companion.ADAPTER.decode(reader)
                20 -> inputEvent = InputEvent.Companion.ADAPTER.decode(reader)
                21 -> rpcRequest = RpcRequest.Companion.ADAPTER.decode(reader)
                22 -> rpcResponse = RpcResponse.Companion.ADAPTER.decode(reader)
                23 -> activeWindowChange = ActiveWindowChange.Companion.ADAPTER.decode(reader)
                24 -> launchObnoDexApp = LaunchObnoDexApp.Companion.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return Message2(seq, timestamp, simpleAction, launchApp, showApp, mumuOperate, screens, captureChange, captureConfig, romMessage, sendToRom, reportError, systemMetrics, reportQosStats, systemStateChange, querySystemState, clipboardChange, codecNegotiation, captureConfigResponse, inputEvent, rpcRequest, rpcResponse, activeWindowChange, launchObnoDexApp, reader.endMessageAndGetUnknownFields(unknownFieldsEndPos))

    }

    /**
     * Writes fields in ascending tag order, 1 to 24, then the unknown bytes, which is the same set
     * of fields and skip rules that decode reads and encodedSize counts.
     */
    public override fun encode(writer: ProtoWriter, `value`: Message2) {
        // A zero seq or timestamp is the proto3 default and is left out, costing no bytes; decode
        // restores it as 0L.
        if (`value`.seq != 0L) ProtoAdapter.INT64.encodeWithTag(writer!!, 1, `value`!!.seq)
        if (`value`.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer!!, 2, `value`!!.timestamp)
        // For a null nested field, encodeWithTag writes nothing, so only the fields that are set
        // reach the wire and no null check is needed here.
        SimpleAction.Companion.ADAPTER.encodeWithTag(writer!!, 3, `value`!!.simpleAction)
        LaunchApp.Companion.ADAPTER.encodeWithTag(writer!!, 4, `value`!!.launchApp)
        ShowApp.Companion.ADAPTER.encodeWithTag(writer!!, 5, `value`!!.showApp)
        MumuOperate.Companion.ADAPTER.encodeWithTag(writer!!, 6, `value`!!.mumuOperate)
        ScreenSources.Companion.ADAPTER.encodeWithTag(writer!!, 7, `value`!!.screens)
        CaptureChange.Companion.ADAPTER.encodeWithTag(writer!!, 8, `value`!!.captureChange)
        CaptureConfig.Companion.ADAPTER.encodeWithTag(writer!!, 9, `value`!!.captureConfig)
        RomMessage.Companion.ADAPTER.encodeWithTag(writer!!, 10, `value`!!.romMessage)
        SendToRom.Companion.ADAPTER.encodeWithTag(writer!!, 11, `value`!!.sendToRom)
        ReportError.Companion.ADAPTER.encodeWithTag(writer!!, 12, `value`!!.reportError)
        SystemMetrics.Companion.ADAPTER.encodeWithTag(writer!!, 13, `value`!!.systemMetrics)
        ReportQosStats.Companion.ADAPTER.encodeWithTag(writer!!, 14, `value`!!.reportQosStats)
        SystemStateChange.Companion.ADAPTER.encodeWithTag(writer!!, 15, `value`!!.systemStateChange)
        QuerySystemState.Companion.ADAPTER.encodeWithTag(writer!!, 16, `value`!!.querySystemState)
        ClipboardChange.Companion.ADAPTER.encodeWithTag(writer!!, 17, `value`!!.clipboardChange)
        CodecNegotiation.Companion.ADAPTER.encodeWithTag(writer!!, 18, `value`!!.codecNegotiation)
        CaptureConfigResponse.Companion.ADAPTER.encodeWithTag(writer!!, 19, `value`!!.captureConfigResponse)
        InputEvent.Companion.ADAPTER.encodeWithTag(writer!!, 20, `value`!!.inputEvent)
        RpcRequest.Companion.ADAPTER.encodeWithTag(writer!!, 21, `value`!!.rpcRequest)
        RpcResponse.Companion.ADAPTER.encodeWithTag(writer!!, 22, `value`!!.rpcResponse)
        ActiveWindowChange.Companion.ADAPTER.encodeWithTag(writer!!, 23, `value`!!.activeWindowChange)
        LaunchObnoDexApp.Companion.ADAPTER.encodeWithTag(writer!!, 24, `value`!!.launchObnoDexApp)
        // Unknown fields kept by decode are appended unchanged after the known ones.
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Produces the same bytes as the forward encode: this writer fills its buffer from the end, so
     * whatever is written first ends up last in the output.
     */
    public override fun encode(writer: ReverseProtoWriter, `value`: Message2) {
        // The reverse writer takes the fields from last to first.
        writer.writeBytes(`value`.unknownFields)
        LaunchObnoDexApp.Companion.ADAPTER.encodeWithTag(writer, 24, `value`!!.launchObnoDexApp)
        ActiveWindowChange.Companion.ADAPTER.encodeWithTag(writer, 23, `value`!!.activeWindowChange)
        RpcResponse.Companion.ADAPTER.encodeWithTag(writer, 22, `value`!!.rpcResponse)
        RpcRequest.Companion.ADAPTER.encodeWithTag(writer, 21, `value`!!.rpcRequest)
        InputEvent.Companion.ADAPTER.encodeWithTag(writer, 20, `value`!!.inputEvent)
        CaptureConfigResponse.Companion.ADAPTER.encodeWithTag(writer, 19, `value`!!.captureConfigResponse)
        CodecNegotiation.Companion.ADAPTER.encodeWithTag(writer, 18, `value`!!.codecNegotiation)
        ClipboardChange.Companion.ADAPTER.encodeWithTag(writer, 17, `value`!!.clipboardChange)
        QuerySystemState.Companion.ADAPTER.encodeWithTag(writer, 16, `value`!!.querySystemState)
        SystemStateChange.Companion.ADAPTER.encodeWithTag(writer, 15, `value`!!.systemStateChange)
        ReportQosStats.Companion.ADAPTER.encodeWithTag(writer, 14, `value`!!.reportQosStats)
        SystemMetrics.Companion.ADAPTER.encodeWithTag(writer, 13, `value`!!.systemMetrics)
        ReportError.Companion.ADAPTER.encodeWithTag(writer, 12, `value`!!.reportError)
        SendToRom.Companion.ADAPTER.encodeWithTag(writer, 11, `value`!!.sendToRom)
        RomMessage.Companion.ADAPTER.encodeWithTag(writer, 10, `value`!!.romMessage)
        CaptureConfig.Companion.ADAPTER.encodeWithTag(writer, 9, `value`!!.captureConfig)
        CaptureChange.Companion.ADAPTER.encodeWithTag(writer, 8, `value`!!.captureChange)
        ScreenSources.Companion.ADAPTER.encodeWithTag(writer, 7, `value`!!.screens)
        MumuOperate.Companion.ADAPTER.encodeWithTag(writer, 6, `value`!!.mumuOperate)
        ShowApp.Companion.ADAPTER.encodeWithTag(writer, 5, `value`!!.showApp)
        LaunchApp.Companion.ADAPTER.encodeWithTag(writer, 4, `value`!!.launchApp)
        SimpleAction.Companion.ADAPTER.encodeWithTag(writer, 3, `value`!!.simpleAction)
        // The same zero rule as the forward encode applies to timestamp and seq; they are written
        // last so they come first in the output.
        if (`value`.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, `value`!!.timestamp)
        if (`value`.seq != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, `value`!!.seq)
    }

    /**
     * Must equal the byte count of the forward encode for the same value, because a parent message
     * uses it as the length prefix of this one; any field added to encode needs the same skip rule
     * here.
     */
    public override fun encodedSize(`value`: Message2): Int {
        var size: Int = `value`.unknownFields.size
        // An INT64 varint plus a one-byte tag: seq 300 costs 1 + 2 = 3 bytes, while a negative seq
        // such as -1 takes the full 10-byte varint, giving 11.
        if (`value`.seq != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, `value`!!.seq)
        if (`value`.timestamp != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, `value`!!.timestamp)
        // A null field adds 0; a set one adds its tag, its length prefix and its own encodedSize.
        size += SimpleAction.Companion.ADAPTER.encodedSizeWithTag(3, `value`!!.simpleAction)
        size += LaunchApp.Companion.ADAPTER.encodedSizeWithTag(4, `value`!!.launchApp)
        size += ShowApp.Companion.ADAPTER.encodedSizeWithTag(5, `value`!!.showApp)
        size += MumuOperate.Companion.ADAPTER.encodedSizeWithTag(6, `value`!!.mumuOperate)
        size += ScreenSources.Companion.ADAPTER.encodedSizeWithTag(7, `value`!!.screens)
        size += CaptureChange.Companion.ADAPTER.encodedSizeWithTag(8, `value`!!.captureChange)
        size += CaptureConfig.Companion.ADAPTER.encodedSizeWithTag(9, `value`!!.captureConfig)
        size += RomMessage.Companion.ADAPTER.encodedSizeWithTag(10, `value`!!.romMessage)
        size += SendToRom.Companion.ADAPTER.encodedSizeWithTag(11, `value`!!.sendToRom)
        size += ReportError.Companion.ADAPTER.encodedSizeWithTag(12, `value`!!.reportError)
        size += SystemMetrics.Companion.ADAPTER.encodedSizeWithTag(13, `value`!!.systemMetrics)
        size += ReportQosStats.Companion.ADAPTER.encodedSizeWithTag(14, `value`!!.reportQosStats)
        size += SystemStateChange.Companion.ADAPTER.encodedSizeWithTag(15, `value`!!.systemStateChange)
        size += QuerySystemState.Companion.ADAPTER.encodedSizeWithTag(16, `value`!!.querySystemState)
        size += ClipboardChange.Companion.ADAPTER.encodedSizeWithTag(17, `value`!!.clipboardChange)
        size += CodecNegotiation.Companion.ADAPTER.encodedSizeWithTag(18, `value`!!.codecNegotiation)
        size += CaptureConfigResponse.Companion.ADAPTER.encodedSizeWithTag(19, `value`!!.captureConfigResponse)
        size += InputEvent.Companion.ADAPTER.encodedSizeWithTag(20, `value`!!.inputEvent)
        size += RpcRequest.Companion.ADAPTER.encodedSizeWithTag(21, `value`!!.rpcRequest)
        size += RpcResponse.Companion.ADAPTER.encodedSizeWithTag(22, `value`!!.rpcResponse)
        size += ActiveWindowChange.Companion.ADAPTER.encodedSizeWithTag(23, `value`!!.activeWindowChange)
        size += LaunchObnoDexApp.Companion.ADAPTER.encodedSizeWithTag(24, `value`!!.launchObnoDexApp)
        return size
    }
}
