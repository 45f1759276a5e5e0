package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those CbResultType maps back to
 * constants; CB_UNSPECIFIED is the default that is left out when encoding.
 */
enum class ClipboardError(override val value: Int) : WireEnum {
    CB_UNSPECIFIED(0),
    CB_SUCCEEDED(1),
    CB_FAILED(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardError> =
            CbResultType(ClipboardError::class, Syntax.PROTO_3, CB_UNSPECIFIED) as ProtoAdapter<ClipboardError>
    }
}
