package converter

import app.filetransfer.File
import app.util2.DateFormatter
import com.ixsavo.file.api.model.TransferFile
import java.util.Date

/**
 * One explorer row for a file the PC listed. modifyTimestamp is in seconds, so 90 is shown as the
 * date of 90 000 ms.
 */
fun TransferFile.toFileItem(showDesc: Boolean, selectState: Boolean?, dateFormatter: DateFormatter): File =
    File(
        fileType = type,
        name = name,
        iconType = iconType,
        path = uri,
        dateString = dateFormatter.formatDate(Date(modifyTimestamp * 1000)),
        size = size,
        selectState = selectState,
        showDesc = showDesc,
    )
