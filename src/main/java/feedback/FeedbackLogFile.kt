/*
 * Pairs a log file with the name to display for it, which is blank unless given.
 */
package feedback

import java.io.File

internal data class FeedbackLogFile(
    val file: File,
    //显示的名字
    val showName: String = ""
)
