package app.bootstrap

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader

/**
 * Builds the app-wide Coil image loader the first time an image is loaded; the application installs
 * it at start, before any image is requested.
 */
class BlinkImageLoaderFactory : SingletonImageLoader.Factory {
    override fun newImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context).build()
}
