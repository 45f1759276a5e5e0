package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class FileTransferFtp2Type extends e_2 {
    public FileTransferFtp2Type(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return FileTransferFtp2Constants.FF_FILE_TRANSFER_FTP2_UNKNOWN;
        }
        if (value == 1) {
            return FileTransferFtp2Constants.FF_FILE_TRANSFER_FTP2_RESUMABLE;
        }
        // Only 0, 1 and 2 decode, with RESUMABLE at 1 and SPEEDY at 2; others return null instead
        // of the UNKNOWN constant.
        if (value != 2) {
            return null;
        }
        return FileTransferFtp2Constants.FF_FILE_TRANSFER_FTP2_SPEEDY;
    }
}
