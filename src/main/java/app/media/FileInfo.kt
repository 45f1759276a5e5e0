package app.media

/**
 * Information about a file
 */
data class FileInfo(
    val displayName: String,  // Display name
    val size: Long,           // File size (bytes)
    val mineType: String      // MIME type
)
