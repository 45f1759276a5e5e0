package app.image.mapping

import android.content.res.Resources
import android.net.Uri
import app.util2.ContextUtil
import imageuri.ImageUri
import imageuri.OptionUtils
import path.FilePath
import replay.state.ImageOptions
import java.io.File

@Suppress("KotlinConstantConditions")
class ImageKeyMapper(val kind: Int) {

    /**
     * Each kind expects a specific type for data and a mismatch throws ClassCastException; a null
     * result means the input was not mapped.
     */
    fun map(data: Any, options: ImageOptions): ImageUri? {
        return when (kind) {
            0 -> return OptionUtils.parse((data as Uri).toString())
            1 -> return OptionUtils.fromPath((data as File).path)
            2 -> {
                val url = (data as FilePath).encoded.asString()
                return OptionUtils.fromPath(url)
            }

            3 -> {
                val context = options.context
                val resourceId = (data as Number).toInt()

                // getResourceEntryName throws NotFoundException for an unknown id, so such ids
                // yield null instead of failing.
                val shouldMap = try {
                    // Only ids that resolve to an existing resource entry are mapped.
                    context.resources.getResourceEntryName(resourceId) != null
                } catch (e: Resources.NotFoundException) {
                    false
                }

                if (shouldMap) {
                    OptionUtils.parse("android.resource://${context.packageName}/$resourceId")
                } else {
                    null
                }
            }

            4 -> return OptionUtils.parse(data as String)
            5 -> {
                val url = (data as String)
                // A string that Uri.parse rejects returns null.
                val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return null
                val host = uri.authority
                // Hosts are matched by substring, and a URL that already has "fop" is left alone
                // so the parameter is never added twice.
                return if ((host?.contains("img-primary.example") ?: false
                            || host?.contains("img-secondary.example") ?: false)
                    && !uri.queryParameterNames.contains("fop")
                ) {
                    // With a screen width of 1080, this appends fop=imageView/2/l/1080.
                    val width = ContextUtil.getAppScreenSize().x
                    uri.buildUpon()
                        .appendQueryParameter("fop", "imageView/2/l/${width}")
                        .build()
                        .let { parsedUrl -> OptionUtils.parse(parsedUrl.toString()) }
                } else {
                    null
                }
            }

            else -> throw ClassCastException()
        }
    }
}
