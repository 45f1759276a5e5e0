package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those FileTransferStatusType maps back to
 * constants; FT_UNSPECIFIED is the default that is left out when encoding.
 */
enum class FileError(override val value: Int) : WireEnum {
    FT_UNSPECIFIED(0),
    FT_SUCCEEDED(1),
    FT_UNEXPECTED_ERROR(2),
    FT_PROTOCOL_ERROR(3),
    FT_PERMISSION_DENIED(4),
    FT_OUT_OF_DISK_SPACE(5),
    FT_IO_ERROR(6),
    FT_CANCELED(7),
    FT_NOT_LOGGED_IN(8),
    FT_FILE_NOT_FOUND(9),
    FT_PAUSED(10),
    FT_FILE_NOT_RESUMABLE(11);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<FileError> =
            FileTransferStatusType(FileError::class, Syntax.PROTO_3, FT_UNSPECIFIED) as ProtoAdapter<FileError>
    }
}
