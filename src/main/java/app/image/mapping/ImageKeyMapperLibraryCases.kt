package app.image.mapping

// Library-internal cases of ImageKeyMapper moved here unchanged: kinds 0-4 are the served Coil's own
// mappers (android Uri, File, okio Path, resource id and String to a Coil Uri), which its image
// loader registers itself; no app code constructs these kinds. Kept out of the build (see
// out-of-build.txt).

import android.content.res.Resources
import android.net.Uri
import app.util2.ContextUtil
import imageuri.ImageUri
import imageuri.OptionUtils
import path.FilePath
import replay.state.ImageOptions
import java.io.File

@Suppress("KotlinConstantConditions")
class ImageKeyMapperLibraryCases(val kind: Int) {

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
            else -> throw ClassCastException()
        }
    }
}
