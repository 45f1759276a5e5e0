package app.image

import androidx.compose.ui.Modifier
import app.state.Composer
import app.state.ContentScales
import app.state.Elements

/** An image loaded from a URL, in compiled form on the stand-in runtime. */
object NetworkImage {
    /**
     * The image at [url] in [modifier]'s size: the stand-in fetches nothing, so it records the
     * [placeholder] painter (none when null, or when bit 3 of [defaults] leaves it at its default)
     * as the image shown while loading.
     */
    @JvmStatic
    fun image(
        url: String?, contentDescription: String?, modifier: Modifier?, placeholder: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        composer.startReplaceGroup(-1594867022)
        val shown = if (defaults and 8 != 0) null else placeholder
        Elements.image(shown, modifier ?: Modifier, null, ContentScales.fitted, 1f, composer, 0, 0)
        composer.endGroup()
    }
}
