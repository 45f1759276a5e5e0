/*
 * Holds one RPC response: an optional responseHeader plus ten response bodies, of which at most
 * one may be set, as checked in init. It is an immutable Wire message without a builder; copy2
 * derives a changed instance and goes through the same check. Serialization is delegated to the
 * companion ADAPTER. equals, hashCode and toString are written out field by field, and hashCode
 * caches its result in the Message base class.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.countNonNull
import okio.ByteString

/**
 * All properties are public fields; unknownFields keeps the bytes of tags this class does not
 * model so they survive re-encoding.
 */
class RpcResponse(
    @JvmField val responseHeader: ResponseHeader? = null,
    @JvmField val captureSetting: CaptureSettingResponse? = null,
    @JvmField val privateScreenSetting: PrivateScreenSettingResponse? = null,
    @JvmField val fileTransferFtpResponse: FileTransferFtpResponse? = null,
    @JvmField val clipResponse: ClipboardResponse? = null,
    @JvmField val textChangeResponse: ClipboardTextChangeResponse? = null,
    @JvmField val mouseSwitchResponse: VirtualMouseSwitchResponse? = null,
    @JvmField val createVirtualDisplayRsp: CreateVirtualDisplayResponse? = null,
    @JvmField val removeVirtualDisplayRsp: RemoveVirtualDisplayResponse? = null,
    @JvmField val quitSuperScreen: QuitSuperScreenResponse? = null,
    @JvmField val sendVideoTrackRsp: SendVideoTrackResponse? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RpcResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Builders are not offered; calling newBuilder always throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        // The Message constructor receives this ADAPTER, so encoding any RpcResponse goes through
        // OperateCommandAdapter.
        @JvmField
        val ADAPTER: OperateCommandAdapter = OperateCommandAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            RpcResponse::class,
            Syntax.PROTO_3,
            null
        )
    }
    /**
     * Replaces only responseHeader, fileTransferFtpResponse and clipResponse and keeps the rest,
     * unknownFields included. The result is a new object, so init runs again: setting clipResponse
     * on an instance that already has captureSetting throws IllegalArgumentException, as does
     * passing both bodies non-null.
     */
    fun copy2(responseHeader: ResponseHeader? = this.responseHeader, fileTransferFtpResponse: FileTransferFtpResponse? = this.fileTransferFtpResponse, clipResponse: ClipboardResponse? = this.clipResponse): RpcResponse = RpcResponse(responseHeader = responseHeader, captureSetting = this.captureSetting, privateScreenSetting = this.privateScreenSetting, fileTransferFtpResponse = fileTransferFtpResponse, clipResponse = clipResponse, textChangeResponse = this.textChangeResponse, mouseSwitchResponse = this.mouseSwitchResponse, createVirtualDisplayRsp = this.createVirtualDisplayRsp, removeVirtualDisplayRsp = this.removeVirtualDisplayRsp, quitSuperScreen = this.quitSuperScreen, sendVideoTrackRsp = this.sendVideoTrackRsp, unknownFields = this.unknownFields)
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RpcResponse) return false
        // Unknown fields take part in equality, so two responses with equal known fields but
        // different extra bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (responseHeader != other.responseHeader) return false
        if (captureSetting != other.captureSetting) return false
        if (privateScreenSetting != other.privateScreenSetting) return false
        if (fileTransferFtpResponse != other.fileTransferFtpResponse) return false
        if (clipResponse != other.clipResponse) return false
        if (textChangeResponse != other.textChangeResponse) return false
        if (mouseSwitchResponse != other.mouseSwitchResponse) return false
        if (createVirtualDisplayRsp != other.createVirtualDisplayRsp) return false
        if (removeVirtualDisplayRsp != other.removeVirtualDisplayRsp) return false
        if (quitSuperScreen != other.quitSuperScreen) return false
        if (sendVideoTrackRsp != other.sendVideoTrackRsp) return false
        return true
    }
    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means not yet computed, so a hash that itself comes out as 0 is recomputed on every
        // call.
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, or 0 for null. With every
            // field null, the result is unknownFields.hashCode() times 37 to the eleventh power,
            // wrapping on overflow.
            val hashCode = unknownFields.hashCode() * 37 + (responseHeader?.hashCode() ?: 0)
            result = hashCode * 37 + (captureSetting?.hashCode() ?: 0)
            result = result * 37 + (privateScreenSetting?.hashCode() ?: 0)
            result = result * 37 + (fileTransferFtpResponse?.hashCode() ?: 0)
            result = result * 37 + (clipResponse?.hashCode() ?: 0)
            result = result * 37 + (textChangeResponse?.hashCode() ?: 0)
            result = result * 37 + (mouseSwitchResponse?.hashCode() ?: 0)
            result = result * 37 + (createVirtualDisplayRsp?.hashCode() ?: 0)
            result = result * 37 + (removeVirtualDisplayRsp?.hashCode() ?: 0)
            result = result * 37 + (quitSuperScreen?.hashCode() ?: 0)
            result = result * 37 + (sendVideoTrackRsp?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }
    
    /**
     * Lists only the non-null fields, in declaration order, and never unknownFields; a response
     * with every field null prints RpcResponse{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (responseHeader != null) result.add("responseHeader=$responseHeader")
        if (captureSetting != null) result.add("captureSetting=$captureSetting")
        if (privateScreenSetting != null) result.add("privateScreenSetting=$privateScreenSetting")
        if (fileTransferFtpResponse != null) result.add("fileTransferFtpResponse=$fileTransferFtpResponse")
        if (clipResponse != null) result.add("clipResponse=$clipResponse")
        if (textChangeResponse != null) result.add("textChangeResponse=$textChangeResponse")
        if (mouseSwitchResponse != null) result.add("mouseSwitchResponse=$mouseSwitchResponse")
        if (createVirtualDisplayRsp != null) result.add("createVirtualDisplayRsp=$createVirtualDisplayRsp")
        if (removeVirtualDisplayRsp != null) result.add("removeVirtualDisplayRsp=$removeVirtualDisplayRsp")
        if (quitSuperScreen != null) result.add("quitSuperScreen=$quitSuperScreen")
        if (sendVideoTrackRsp != null) result.add("sendVideoTrackRsp=$sendVideoTrackRsp")
        return result.joinToString(prefix = "RpcResponse{", separator = ", ", postfix = "}")
    }
    init {
        // responseHeader is left out of the count, so it may accompany any one body; setting two
        // bodies together fails with IllegalArgumentException carrying the message below.
        require(countNonNull(captureSetting, privateScreenSetting, fileTransferFtpResponse, clipResponse, textChangeResponse, mouseSwitchResponse, createVirtualDisplayRsp, removeVirtualDisplayRsp, quitSuperScreen, sendVideoTrackRsp) <= 1) {
            "At most one of captureSetting, privateScreenSetting, fileTransferFtpResponse, clipResponse, textChangeResponse, mouseSwitchResponse, createVirtualDisplayRsp, removeVirtualDisplayRsp, quitSuperScreen, sendVideoTrackRsp may be non-null"
        }
    }
    
    /**
     * Builds a response whose only field is the given file transfer body, with no header and no
     * unknown fields.
     */
    constructor(fileTransferFtpResponse: FileTransferFtpResponse) : this(
        null, null, null, fileTransferFtpResponse, null, null, null, null, null, null, null, ByteString.EMPTY
    )
}
