/*
 * Coil mapper that, for kind 5, adds an "fop" screen-width query to image URLs on two hosts;
 * returning null leaves the data unmapped.
 */
package app.image.mapping

import android.net.Uri
import app.util2.ContextUtil
import coil3.Uri as ImageUri
import coil3.map.Mapper
import coil3.toUri
import coil3.request.Options as ImageOptions

@Suppress("KotlinConstantConditions")
class ImageKeyMapper(val kind: Int) : Mapper<Any, ImageUri> {

    override fun map(data: Any, options: ImageOptions): ImageUri? {
        // Any kind other than 5 throws ClassCastException on every call.
        return when (kind) {
            5 -> {
                val url = (data as String)
                // An unparseable string makes the mapper decline with null.
                val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return null
                val host = uri.authority
                return if ((host?.contains("img-primary.example") ?: false
                            || host?.contains("img-secondary.example") ?: false)
                    && !uri.queryParameterNames.contains("fop")
                ) {
                    val width = ContextUtil.getAppScreenSize().x
                    uri.buildUpon()
                        .appendQueryParameter("fop", "imageView/2/l/${width}")
                        .build()
                        .let { parsedUrl -> parsedUrl.toString().toUri() }
                } else {
                    null
                }
            }

            else -> throw ClassCastException()
        }
    }
}
