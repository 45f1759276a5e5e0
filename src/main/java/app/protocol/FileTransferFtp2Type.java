package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class FileTransferFtp2Type extends EnumAdapter {
    public FileTransferFtp2Type(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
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
