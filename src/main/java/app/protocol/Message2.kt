/*
 * Holds one proto3 message for the app protocol: a sequence number, a timestamp, and at most one
 * of 22 nullable payload fields that together act as a oneof. The constructor enforces that rule
 * before any field is read. equals, hashCode and toString all walk the same fields in declaration
 * order. Instances are immutable: newBuilder always throws, so copy is the only helper here for
 * deriving a changed message. Encoding and decoding go through the companion ADAPTER, which is
 * passed to the Message base class on every construction.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.countNonNull
import okio.ByteString

class Message2(
    seq: Long = 0L,
    timestamp: Long = 0L,
    simpleAction: SimpleAction? = null,
    launchApp: LaunchApp? = null,
    showApp: ShowApp? = null,
    mumuOperate: MumuOperate? = null,
    screens: ScreenSources? = null,
    captureChange: CaptureChange? = null,
    captureConfig: CaptureConfig? = null,
    romMessage: RomMessage? = null,
    sendToRom: SendToRom? = null,
    reportError: ReportError? = null,
    systemMetrics: SystemMetrics? = null,
    reportQosStats: ReportQosStats? = null,
    systemStateChange: SystemStateChange? = null,
    querySystemState: QuerySystemState? = null,
    clipboardChange: ClipboardChange? = null,
    codecNegotiation: CodecNegotiation? = null,
    captureConfigResponse: CaptureConfigResponse? = null,
    inputEvent: InputEvent? = null,
    rpcRequest: RpcRequest? = null,
    rpcResponse: RpcResponse? = null,
    activeWindowChange: ActiveWindowChange? = null,
    launchObnoDexApp: LaunchObnoDexApp? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<Message2, Nothing>(ADAPTER, unknownFields) {
    /**
     * Runs before any property is read. Passing two payloads, for example inputEvent and
     * rpcRequest, makes countNonNull return 2, and require then throws IllegalArgumentException
     * with the message below. Passing none is allowed, which leaves only seq and timestamp.
     */
    init {
        require(
            countNonNull(
                simpleAction, launchApp, showApp, mumuOperate, screens, captureChange, captureConfig,
                romMessage, sendToRom, reportError, systemMetrics, reportQosStats, systemStateChange,
                querySystemState, clipboardChange, codecNegotiation, captureConfigResponse, inputEvent,
                rpcRequest, rpcResponse, activeWindowChange, launchObnoDexApp
            ) <= 1
        ) {
            "At most one of simpleAction, launchApp, showApp, mumuOperate, screens, captureChange, captureConfig, romMessage, sendToRom, reportError, systemMetrics, reportQosStats, systemStateChange, querySystemState, clipboardChange, codecNegotiation, captureConfigResponse, inputEvent, rpcRequest, rpcResponse, activeWindowChange, launchObnoDexApp may be non-null"
        }
    }

    /**
     * Defaults to 0, and ADAPTER receives the value as the Message base's adapter. Zero-valued seq
     * and timestamp cannot be told apart from unset ones at this level.
     */
    @JvmField
    val seq: Long = seq

    @JvmField
    val timestamp: Long = timestamp

    @JvmField
    val simpleAction: SimpleAction? = simpleAction

    @JvmField
    val launchApp: LaunchApp? = launchApp

    @JvmField
    val showApp: ShowApp? = showApp

    @JvmField
    val mumuOperate: MumuOperate? = mumuOperate

    @JvmField
    val screens: ScreenSources? = screens

    @JvmField
    val captureChange: CaptureChange? = captureChange

    @JvmField
    val captureConfig: CaptureConfig? = captureConfig

    @JvmField
    val romMessage: RomMessage? = romMessage

    @JvmField
    val sendToRom: SendToRom? = sendToRom

    @JvmField
    val reportError: ReportError? = reportError

    @JvmField
    val systemMetrics: SystemMetrics? = systemMetrics

    @JvmField
    val reportQosStats: ReportQosStats? = reportQosStats

    @JvmField
    val systemStateChange: SystemStateChange? = systemStateChange

    @JvmField
    val querySystemState: QuerySystemState? = querySystemState

    @JvmField
    val clipboardChange: ClipboardChange? = clipboardChange

    @JvmField
    val codecNegotiation: CodecNegotiation? = codecNegotiation

    @JvmField
    val captureConfigResponse: CaptureConfigResponse? = captureConfigResponse

    @JvmField
    val inputEvent: InputEvent? = inputEvent

    @JvmField
    val rpcRequest: RpcRequest? = rpcRequest

    @JvmField
    val rpcResponse: RpcResponse? = rpcResponse

    @JvmField
    val activeWindowChange: ActiveWindowChange? = activeWindowChange

    @JvmField
    val launchObnoDexApp: LaunchObnoDexApp? = launchObnoDexApp

    /**
     * Always throws IllegalStateException. The return type Nothing tells callers that this never
     * returns normally.
     */
    override fun newBuilder(): Nothing {
        throw IllegalStateException()
    }

    /**
     * Only 12 of the 22 payload fields can be replaced here. seq, timestamp, unknownFields and the
     * other payloads are passed through unchanged. Because the constructor check runs again,
     * setting a new payload while another is still non-null throws. To switch from launchApp to
     * inputEvent, pass launchApp = null along with the new inputEvent. Payloads without a
     * parameter here, such as showApp, cannot be cleared through copy.
     */
    fun copy(
        simpleAction: SimpleAction? = this.simpleAction, launchApp: LaunchApp? = this.launchApp,
        mumuOperate: MumuOperate? = this.mumuOperate, romMessage: RomMessage? = this.romMessage,
        sendToRom: SendToRom? = this.sendToRom, systemMetrics: SystemMetrics? = this.systemMetrics,
        systemStateChange: SystemStateChange? = this.systemStateChange, querySystemState: QuerySystemState? = this.querySystemState,
        inputEvent: InputEvent? = this.inputEvent, rpcRequest: RpcRequest? = this.rpcRequest,
        rpcResponse: RpcResponse? = this.rpcResponse, launchObnoDexApp: LaunchObnoDexApp? = this.launchObnoDexApp
    ): Message2 = Message2(
        seq, timestamp, simpleAction, launchApp, showApp, mumuOperate, screens, captureChange,
        captureConfig, romMessage, sendToRom, reportError, systemMetrics, reportQosStats,
        systemStateChange, querySystemState, clipboardChange, codecNegotiation, captureConfigResponse,
        inputEvent, rpcRequest, rpcResponse, activeWindowChange, launchObnoDexApp, unknownFields
    )

    /**
     * unknownFields is compared first as a cheap early exit. Two messages are equal only if seq,
     * timestamp and every payload match; a null payload equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Message2) return false
        if (unknownFields != other.unknownFields) return false
        return seq == other.seq && timestamp == other.timestamp && simpleAction == other.simpleAction &&
            launchApp == other.launchApp && showApp == other.showApp && mumuOperate == other.mumuOperate &&
            screens == other.screens && captureChange == other.captureChange &&
            captureConfig == other.captureConfig && romMessage == other.romMessage &&
            sendToRom == other.sendToRom && reportError == other.reportError &&
            systemMetrics == other.systemMetrics && reportQosStats == other.reportQosStats &&
            systemStateChange == other.systemStateChange && querySystemState == other.querySystemState &&
            clipboardChange == other.clipboardChange && codecNegotiation == other.codecNegotiation &&
            captureConfigResponse == other.captureConfigResponse && inputEvent == other.inputEvent &&
            rpcRequest == other.rpcRequest && rpcResponse == other.rpcResponse &&
            activeWindowChange == other.activeWindowChange && launchObnoDexApp == other.launchObnoDexApp
    }

    /**
     * The result is cached in the base class's hashCode slot, with 0 meaning not computed yet. If
     * the real hash happens to be 0, it is recomputed on every call, which still gives the same
     * value. Each step multiplies by 37 and adds the next field's hash, with null counting as 0,
     * so the field order here affects the result. It must stay consistent with equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + seq.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + (simpleAction?.hashCode() ?: 0)
            result = result * 37 + (launchApp?.hashCode() ?: 0)
            result = result * 37 + (showApp?.hashCode() ?: 0)
            result = result * 37 + (mumuOperate?.hashCode() ?: 0)
            result = result * 37 + (screens?.hashCode() ?: 0)
            result = result * 37 + (captureChange?.hashCode() ?: 0)
            result = result * 37 + (captureConfig?.hashCode() ?: 0)
            result = result * 37 + (romMessage?.hashCode() ?: 0)
            result = result * 37 + (sendToRom?.hashCode() ?: 0)
            result = result * 37 + (reportError?.hashCode() ?: 0)
            result = result * 37 + (systemMetrics?.hashCode() ?: 0)
            result = result * 37 + (reportQosStats?.hashCode() ?: 0)
            result = result * 37 + (systemStateChange?.hashCode() ?: 0)
            result = result * 37 + (querySystemState?.hashCode() ?: 0)
            result = result * 37 + (clipboardChange?.hashCode() ?: 0)
            result = result * 37 + (codecNegotiation?.hashCode() ?: 0)
            result = result * 37 + (captureConfigResponse?.hashCode() ?: 0)
            result = result * 37 + (inputEvent?.hashCode() ?: 0)
            result = result * 37 + (rpcRequest?.hashCode() ?: 0)
            result = result * 37 + (rpcResponse?.hashCode() ?: 0)
            result = result * 37 + (activeWindowChange?.hashCode() ?: 0)
            result = result * 37 + (launchObnoDexApp?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * seq and timestamp are always printed, but a payload appears only when it is non-null. A
     * message with seq 3, timestamp 10 and an inputEvent prints as "Message{seq=3, timestamp=10,
     * inputEvent=...}". The prefix is "Message{", not the class name.
     */
    override fun toString(): String {
        val parts = mutableListOf<String>().apply {
            add("seq=$seq")
            add("timestamp=$timestamp")
            simpleAction?.let { add("simpleAction=$it") }
            launchApp?.let { add("launchApp=$it") }
            showApp?.let { add("showApp=$it") }
            mumuOperate?.let { add("mumuOperate=$it") }
            screens?.let { add("screens=$it") }
            captureChange?.let { add("captureChange=$it") }
            captureConfig?.let { add("captureConfig=$it") }
            romMessage?.let { add("romMessage=$it") }
            sendToRom?.let { add("sendToRom=$it") }
            reportError?.let { add("reportError=$it") }
            systemMetrics?.let { add("systemMetrics=$it") }
            reportQosStats?.let { add("reportQosStats=$it") }
            systemStateChange?.let { add("systemStateChange=$it") }
            querySystemState?.let { add("querySystemState=$it") }
            clipboardChange?.let { add("clipboardChange=$it") }
            codecNegotiation?.let { add("codecNegotiation=$it") }
            captureConfigResponse?.let { add("captureConfigResponse=$it") }
            inputEvent?.let { add("inputEvent=$it") }
            rpcRequest?.let { add("rpcRequest=$it") }
            rpcResponse?.let { add("rpcResponse=$it") }
            activeWindowChange?.let { add("activeWindowChange=$it") }
            launchObnoDexApp?.let { add("launchObnoDexApp=$it") }
        }
        return parts.joinToString(", ", "Message{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Message2> = ConfigAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            Message2::class,
            Syntax.PROTO_3,
            null
        )
    }
}
