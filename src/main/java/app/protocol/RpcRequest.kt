/*
 * Represents one RPC request: an optional requestHeader plus at most one of fourteen request
 * payloads, ranging from capture and video settings to clipboard, file transfer and virtual
 * display requests. The constructor enforces the one-payload rule on every instance, including
 * instances made by copy, while ADAPTER handles the wire form. equals and hashCode walk all
 * fifteen fields and unknownFields in the same order, and toString lists only the non-null fields.
 * copy lets callers replace the header and two of the payloads while keeping everything else.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.countNonNull
import okio.ByteString

/**
 * Every field defaults to null, so RpcRequest() is a valid request with no header and no payload.
 */
class RpcRequest(
    val requestHeader: RequestHeader? = null,
    val captureSetting: CaptureSettingRequest? = null,
    val fpsSetting: FpsSettingRequest? = null,
    val videoQualitySetting: VideoQualitySettingRequest? = null,
    val cursorSetting: CursorSetting? = null,
    val resolutionSetting: ResolutionSettingRequest? = null,
    val privateScreenSetting: PrivateScreenSettingRequest? = null,
    val fileTransferFtpRequest: FileTransferFtpRequest? = null,
    val clipRequest: ClipboardRequest? = null,
    val textChangeRequest: ClipboardTextChangeRequest? = null,
    val mouseSwitchRequest: VirtualMouseSwitchRequest? = null,
    val createVirtualDisplayReq: CreateVirtualDisplayRequest? = null,
    val removeVirtualDisplayReq: RemoveVirtualDisplayRequest? = null,
    val quitSuperScreen: QuitSuperScreenRequest? = null,
    val sendVideoTrackReq: SendVideoTrackRequest? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RpcRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * requestHeader is not counted, so it may accompany any payload. Setting two payloads, for
     * example fpsSetting and clipRequest, gives a count of 2, and require then throws
     * IllegalArgumentException with a message naming all fourteen fields.
     */
    init {
        require(countNonNull(captureSetting, fpsSetting, videoQualitySetting, cursorSetting, resolutionSetting, privateScreenSetting, fileTransferFtpRequest, clipRequest, textChangeRequest, mouseSwitchRequest, createVirtualDisplayReq, removeVirtualDisplayReq, quitSuperScreen, sendVideoTrackReq) <= 1) { "At most one of captureSetting, fpsSetting, videoQualitySetting, cursorSetting, resolutionSetting, privateScreenSetting, fileTransferFtpRequest, clipRequest, textChangeRequest, mouseSwitchRequest, createVirtualDisplayReq, removeVirtualDisplayReq, quitSuperScreen, sendVideoTrackReq may be non-null" }
    }

    /**
     * Always throws IllegalStateException, so use the constructor or copy instead.
     */
    override fun newBuilder(): Nothing {
        error("Builder not implemented.")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RpcRequest) return false
        // Unknown bytes take part in equality, so two requests with the same payload but different
        // unknown fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (requestHeader != other.requestHeader) return false
        if (captureSetting != other.captureSetting) return false
        if (fpsSetting != other.fpsSetting) return false
        if (videoQualitySetting != other.videoQualitySetting) return false
        if (cursorSetting != other.cursorSetting) return false
        if (resolutionSetting != other.resolutionSetting) return false
        if (privateScreenSetting != other.privateScreenSetting) return false
        if (fileTransferFtpRequest != other.fileTransferFtpRequest) return false
        if (clipRequest != other.clipRequest) return false
        if (textChangeRequest != other.textChangeRequest) return false
        if (mouseSwitchRequest != other.mouseSwitchRequest) return false
        if (createVirtualDisplayReq != other.createVirtualDisplayReq) return false
        if (removeVirtualDisplayReq != other.removeVirtualDisplayReq) return false
        if (quitSuperScreen != other.quitSuperScreen) return false
        if (sendVideoTrackReq != other.sendVideoTrackReq) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero marks an uncomputed hash. Each null field contributes 0, and the running value is
        // multiplied by 37 before the next field is added, wrapping on Int overflow.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (requestHeader?.hashCode() ?: 0)
            result = result * 37 + (captureSetting?.hashCode() ?: 0)
            result = result * 37 + (fpsSetting?.hashCode() ?: 0)
            result = result * 37 + (videoQualitySetting?.hashCode() ?: 0)
            result = result * 37 + (cursorSetting?.hashCode() ?: 0)
            result = result * 37 + (resolutionSetting?.hashCode() ?: 0)
            result = result * 37 + (privateScreenSetting?.hashCode() ?: 0)
            result = result * 37 + (fileTransferFtpRequest?.hashCode() ?: 0)
            result = result * 37 + (clipRequest?.hashCode() ?: 0)
            result = result * 37 + (textChangeRequest?.hashCode() ?: 0)
            result = result * 37 + (mouseSwitchRequest?.hashCode() ?: 0)
            result = result * 37 + (createVirtualDisplayReq?.hashCode() ?: 0)
            result = result * 37 + (removeVirtualDisplayReq?.hashCode() ?: 0)
            result = result * 37 + (quitSuperScreen?.hashCode() ?: 0)
            result = result * 37 + (sendVideoTrackReq?.hashCode() ?: 0)
            // Cached in the base class, so later calls skip the fifteen-field walk.
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only non-null fields appear, so a request with nothing set prints as RpcRequest{}.
        if (requestHeader != null) result += """requestHeader=$requestHeader"""
        if (captureSetting != null) result += """captureSetting=$captureSetting"""
        if (fpsSetting != null) result += """fpsSetting=$fpsSetting"""
        if (videoQualitySetting != null) result += """videoQualitySetting=$videoQualitySetting"""
        if (cursorSetting != null) result += """cursorSetting=$cursorSetting"""
        if (resolutionSetting != null) result += """resolutionSetting=$resolutionSetting"""
        if (privateScreenSetting != null) result += """privateScreenSetting=$privateScreenSetting"""
        if (fileTransferFtpRequest != null) result += """fileTransferFtpRequest=$fileTransferFtpRequest"""
        if (clipRequest != null) result += """clipRequest=$clipRequest"""
        if (textChangeRequest != null) result += """textChangeRequest=$textChangeRequest"""
        if (mouseSwitchRequest != null) result += """mouseSwitchRequest=$mouseSwitchRequest"""
        if (createVirtualDisplayReq != null) result += """createVirtualDisplayReq=$createVirtualDisplayReq"""
        if (removeVirtualDisplayReq != null) result += """removeVirtualDisplayReq=$removeVirtualDisplayReq"""
        if (quitSuperScreen != null) result += """quitSuperScreen=$quitSuperScreen"""
        if (sendVideoTrackReq != null) result += """sendVideoTrackReq=$sendVideoTrackReq"""
        return result.joinToString(prefix = "RpcRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Only requestHeader, fileTransferFtpRequest and clipRequest can be replaced; the other twelve
     * payloads and unknownFields pass through unchanged. Because the constructor check runs again,
     * copy(clipRequest = x) on a request that already carries fpsSetting throws. To switch
     * payloads, clear the old one in the same call, as in copy(fileTransferFtpRequest = null,
     * clipRequest = x).
     */
    fun copy(
        requestHeader: RequestHeader? = this.requestHeader,
        fileTransferFtpRequest: FileTransferFtpRequest? = this.fileTransferFtpRequest,
        clipRequest: ClipboardRequest? = this.clipRequest,
    ): RpcRequest = RpcRequest(requestHeader, captureSetting, fpsSetting, videoQualitySetting, cursorSetting, resolutionSetting, privateScreenSetting, fileTransferFtpRequest, clipRequest, textChangeRequest, mouseSwitchRequest, createVirtualDisplayReq, removeVirtualDisplayReq, quitSuperScreen, sendVideoTrackReq, unknownFields)

    /**
     * ADAPTER is created once for the class and is passed to the Message base constructor by every
     * instance.
     */
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RpcRequest> = SettingsBundleAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            RpcRequest::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
