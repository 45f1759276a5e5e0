package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class FileTransferFtpType extends e_2 {
    public FileTransferFtpType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        if (value == 0) {
            return FileTransferFtpConstants.FF_FILE_TRANSFER_FTP_UNKNOWN;
        }
        if (value == 1) {
            return FileTransferFtpConstants.FF_FILE_TRANSFER_FTP_INIT_VERION;
        }
        // Recognised values stop at 2 with LIST_COMPRESS; 3 and above, or negatives, return null,
        // not FF_FILE_TRANSFER_FTP_UNKNOWN.
        if (value != 2) {
            return null;
        }
        return FileTransferFtpConstants.FF_FILE_TRANSFER_FTP_LIST_COMPRESS;
    }
}
