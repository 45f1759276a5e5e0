package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those FileTransferFtpType maps back to
 * constants; FF_FILE_TRANSFER_FTP_UNKNOWN is the default that is left out when encoding.
 */
enum class FileTransferFtpConstants(override val value: Int) : WireEnum {
    FF_FILE_TRANSFER_FTP_UNKNOWN(0),
    FF_FILE_TRANSFER_FTP_INIT_VERION(1),
    FF_FILE_TRANSFER_FTP_LIST_COMPRESS(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<FileTransferFtpConstants> =
            FileTransferFtpType(FileTransferFtpConstants::class, Syntax.PROTO_3, FF_FILE_TRANSFER_FTP_UNKNOWN) as ProtoAdapter<FileTransferFtpConstants>
    }
}
