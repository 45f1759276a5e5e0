/*
 * Picks download destinations with free names. buildSafeFile strips a device name and a relative
 * path and joins them under DownloadPaths.downloadsDir. findAvailableFile, while the name is
 * taken, bumps or appends a "(n)" counter before the extension and tries again.
 */
package app.transfer3

import app.media.MediaStoreHelper
import kotlinx.coroutines.sync.Mutex
import java.io.File

internal object TransferFileUtils {
  val lock = Mutex()

  val DIGITS = "0123456789".toCharArray()

  /**
   * Builds a path under DownloadPaths.downloadsDir, foldered by device name when that name isn't
   * blank.
   */
  fun buildSafeFile(deviceName: String, relPath: String): File {
    // Invalid filename characters are dropped anywhere and '.' only in first position, so
    // ".hidden" becomes "hidden" while "a.b" stays.
    val safeDeviceName = deviceName.filterIndexed { index, ch ->
      if (index == 0) {
        ch !in MediaStoreHelper.INVALID_FILENAME_CHARS && ch != '.'
      } else {
        ch !in MediaStoreHelper.INVALID_FILENAME_CHARS
      }
    }
    val normalizedRelPath = normalizeRelPath(relPath)
    // A blank name, such as one with every character filtered out, or a ".." name adds no device folder.
    val safeRelPath = if (safeDeviceName.trim().isEmpty() || safeDeviceName == "..") normalizedRelPath else "$safeDeviceName${File.separator}$normalizedRelPath"
    return File(DownloadPaths.downloadsDir, safeRelPath)
  }

  /**
   * Empty, "." and ".." segments are dropped, so "a//./../b" becomes "a", separator, "b".
   */
  private fun normalizeRelPath(relPath: String): String =
    relPath.split('/', File.separatorChar)
      .filter { it.isNotEmpty() && it != "." && it != ".." }
      .joinToString(File.separator)

  fun findAvailableFile(output: File, includeFileExtension: Boolean): File {
    if (!output.exists()) {
      return output
    }
    val fileName = output.name
    val basename: String
    val extension: String
    // With includeFileExtension true the whole name is the base, so "a.txt" becomes "a.txt(1)";
    // otherwise a dotless name gets an empty extension.
    if (includeFileExtension) {
      basename = fileName
      extension = ""
    } else {
      basename = fileName.substringBeforeLast('.')
      extension = fileName.substringAfterLast('.', "")
    }

    var index = -1
    var i = basename.lastIndex
    var state = 0 // 0: init, 2: ')' found, 3: digits found

    var bracketEndIndex = -1

    // Walks back over a trailing "(digits)": in "report(3)" it meets ')' at 8, '3' at 7 and '(' at
    // 6, so index and bracketEndIndex are both 7.
    while (i >= 0) {
      val c = basename[i]
      when {
        (state == 0 && c == ')') -> {
          state = 2
        }

        (state == 2 && c in DIGITS) -> {
          state = 3
          bracketEndIndex = i
        }

        (state == 3 && c in DIGITS) -> {}
        (state == 3 && c == '(') -> {
          index = i + 1
          break
        }

        else -> break
      }
      i--
    }
    // "report(3)" thus yields 4 and "report" yields 1; a digit run past Int range makes toInt
    // throw.
    val num = if (index != -1) {
      basename.substring(index, bracketEndIndex + 1).toInt() + 1
    } else 1

    val name = if (index != -1) {
      val prefix = basename.substring(0, index - 1)
      buildString {
        append(prefix)
        append('(')
        append(num)
        append(')')
        if (extension.isNotEmpty()) {
          append('.')
          append(extension)
        }
      }
    } else {
      buildString {
        append(basename)
        append('(')
        append(num)
        append(')')
        if (extension.isNotEmpty()) {
          append('.')
          append(extension)
        }
      }
    }
    return findAvailableFile(File(output.parentFile, name), includeFileExtension)
  }
}
