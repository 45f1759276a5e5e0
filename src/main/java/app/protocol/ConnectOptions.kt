package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The connect request handed to the streaming SDK (StreamerControllerUtil.createConnection sends
 * its bytes): what is captured, which display, the video settings, the local display modes, this
 * device's id, the control kind, the features this client supports and the protocol version.
 * The screen session (ScreenBridge) and the file transfer (FileTransferActivity) both build it.
 * Field numbers 1 to 8 follow the order the screen session constructs it in; they are this build's
 * own because the tree gives none (the remote PC here is this build's own stand-in using the same
 * class). Not the same thing as app.device.model.ConnectOptions, the JSON launch options of an app.
 */
class ConnectOptions(
    @JvmField val connectType: ConnectType = ConnectType.CT_UNKNOWN,
    @JvmField val displayIndex: Int = 0,
    @JvmField val captureParams: CaptureParams? = null,
    @JvmField val displayModes: List<VirtualDisplayMode> = emptyList(),
    @JvmField val deviceId: String = "",
    @JvmField val controlConnectType: ControlConnectTypeConstants = ControlConnectTypeConstants.ControlConnectType_UNKNOWN,
    @JvmField val features: FeatureFlag? = null,
    @JvmField val version: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectOptions, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConnectOptions) return false
        if (unknownFields != other.unknownFields) return false
        return connectType == other.connectType &&
            displayIndex == other.displayIndex &&
            captureParams == other.captureParams &&
            displayModes == other.displayModes &&
            deviceId == other.deviceId &&
            controlConnectType == other.controlConnectType &&
            features == other.features &&
            version == other.version
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + connectType.hashCode()
            result = result * 37 + displayIndex
            result = result * 37 + (captureParams?.hashCode() ?: 0)
            result = result * 37 + displayModes.hashCode()
            result = result * 37 + deviceId.hashCode()
            result = result * 37 + controlConnectType.hashCode()
            result = result * 37 + (features?.hashCode() ?: 0)
            result = result * 37 + version
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "connectType=$connectType"
        result += "displayIndex=$displayIndex"
        if (captureParams != null) result += "captureParams=$captureParams"
        if (displayModes.isNotEmpty()) result += "displayModes=$displayModes"
        result += "deviceId=${sanitize(deviceId)}"
        result += "controlConnectType=$controlConnectType"
        if (features != null) result += "features=$features"
        result += "version=$version"
        return result.joinToString(prefix = "ConnectOptions{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConnectOptions> = ConnectOptionsAdapter(
            FieldEncoding.LENGTH_DELIMITED, ConnectOptions::class, Syntax.PROTO_3, null
        )
    }
}
