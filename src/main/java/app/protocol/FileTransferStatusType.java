package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class FileTransferStatusType extends EnumAdapter {
    public FileTransferStatusType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        // Maps 0 to 11 onto FileError; 0 is FT_UNSPECIFIED and 1 is FT_SUCCEEDED, so success is
        // not zero here.
        switch (value) {
            case 0:
                return FileError.FT_UNSPECIFIED;
            case 1:
                return FileError.FT_SUCCEEDED;
            case 2:
                return FileError.FT_UNEXPECTED_ERROR;
            case 3:
                return FileError.FT_PROTOCOL_ERROR;
            case 4:
                return FileError.FT_PERMISSION_DENIED;
            case 5:
                return FileError.FT_OUT_OF_DISK_SPACE;
            case 6:
                return FileError.FT_IO_ERROR;
            case 7:
                return FileError.FT_CANCELED;
            case 8:
                return FileError.FT_NOT_LOGGED_IN;
            case 9:
                return FileError.FT_FILE_NOT_FOUND;
            case 10:
                return FileError.FT_PAUSED;
            case 11:
                return FileError.FT_FILE_NOT_RESUMABLE;
            // Values of 12 and up, or below 0, return null, which is distinct from FT_UNSPECIFIED
            // and must be handled separately.
            default:
                return null;
        }
    }
}
