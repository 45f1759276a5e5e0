package app.protocol

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel. The wire values are those FileTransferFtp2Type maps back to
 * constants; FF_FILE_TRANSFER_FTP2_UNKNOWN is the default that is left out when encoding.
 */
enum class FileTransferFtp2Constants(override val value: Int) : WireEnum {
    FF_FILE_TRANSFER_FTP2_UNKNOWN(0),
    FF_FILE_TRANSFER_FTP2_RESUMABLE(1),
    FF_FILE_TRANSFER_FTP2_SPEEDY(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<FileTransferFtp2Constants> =
            FileTransferFtp2Type(FileTransferFtp2Constants::class, Syntax.PROTO_3, FF_FILE_TRANSFER_FTP2_UNKNOWN) as ProtoAdapter<FileTransferFtp2Constants>
    }
}
