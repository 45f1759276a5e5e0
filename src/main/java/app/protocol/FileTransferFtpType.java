package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class FileTransferFtpType extends EnumAdapter {
    public FileTransferFtpType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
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
