/*
 * Accepts a name whose text between the first underscore and the first dot lies in start..end by
 * string order. For example, "log_20.txt" gives "20", and "9" sorts after "10".
 */
package app.config2

import java.io.File
import java.io.FilenameFilter

class FileNameRangeFilter(val start: String, val end: String) : FilenameFilter {

    override fun accept(dir: File, name: String): Boolean {
        val dotIndex = name.indexOf('.')
        // A name with no dot, or with its dot before the first underscore, is rejected. With no
        // underscore, the text runs from index 0.
        if (dotIndex < name.indexOf('_') + 1) return false
        val rangeStr = name.substring(name.indexOf('_') + 1, dotIndex)
        return rangeStr >= start && rangeStr <= end
    }
}
