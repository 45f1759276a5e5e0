package app.storage

import java.io.File

/**
 * Why a download directory could not be made: these tell a refused write (the storage is not
 * writable for the app) from any other I/O failure.
 */
object StorageUtils {

    /**
     * True when the nearest existing parent of [file] exists but the app may not write to it, so
     * creating [file] was refused rather than failing.
     */
    fun isRestricted(file: File): Boolean {
        var dir: File? = file
        while (dir != null && !dir.exists()) {
            dir = dir.parentFile
        }
        return dir != null && !dir.canWrite()
    }

    /** Same test as [isRestricted], as the directory-creating code of the download asks it. */
    fun isAccessDenied(file: File): Boolean = isRestricted(file)
}
