/*
 * Carries the URL, MIME type and size from a successful upload response; equality and hashing use
 * all three.
 */
package app.media.fetch

class FPResult(
    val url: String,
    val mimeType: String,
    val fileSize: Long
) {
    override fun hashCode(): Int = (url.hashCode() * 31 + mimeType.hashCode()) * 31 + fileSize.hashCode()

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is FPResult -> false
        url != other.url -> false
        mimeType != other.mimeType -> false
        else -> fileSize == other.fileSize
    }

    override fun toString() = "FPResult(url=$url, mimeType=$mimeType, fileSize=$fileSize)"
}
