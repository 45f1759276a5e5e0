package app.factory

import adapters.SourceInputStream
import android.app.ActivityManager
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import animation.AnimationCallbacks
import binding.Binding
import cache.MemoryCache
import cache.StrongCache
import cache.WeakCache
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity
import com.ixsavo.scan.ui.ScanCodeActivity
import com.ixsavo.web.ui.bridge.BridgeWebActivity
import compat.OptionsHelper
import component.ScopeComponent
import core.Component
import core.Container
import decode.BitmapDecoder
import decode.DecodeResult
import decode.DecodeUtils
import decode.ExceptionCatchingSource
import decode.ExifData
import decode.ExifInputStream
import decode.ImageSource
import di.KoinHolder
import display.PanelImpl
import errors.BranchException
import exif.ExifReader
import extras.Extras
import filter.EntryPredicate
import flows.Flows
import fragmentscope.ScopeArchetypes
import fragmentscope.ScopeCallback
import fragmentscope.ScopeObserver
import gif.GifKeys
import gif.MovieDecoder
import gif.MovieDrawable
import gif.PixelOpacity
import io.sentry.internal.debugmeta.c_2
import java.io.File
import java.net.URI
import java.util.Collections
import java.util.concurrent.Callable
import logging.Logger
import math.Rounding
import model.StateOwner
import nodes.AttachableNode
import org.koin.androidx.scope.ScopeFragment
import paths.FilePaths
import prefs.Preference
import qualifier.TypeQualifier
import app.reflect.Reflection
import request.RequestExtras
import request.SizeKeys
import resolver.NodeResolver
import resource.Item
import resourcefs.ClasspathFileSystem
import resourcefs.ZipOpener
import app.router.Router
import scanner.ScanController
import scope.Scope
import scopes.ScopeRegistry
import size.Precision
import size.Size
import sources.SourceConverter
import state.FloatState
import state.ValueProducer
import stream.Sources
import support.Defaults
import support.Releasable
import ui.Element
import units.PackedValue
import units.PackedValueProvider
import util.Helpers

/**
 * Library-internal cases of [FactoryLambda], moved here unchanged out of its `when`: they are the
 * internal lambdas of Coil (memory cache sizing, bitmap and gif decoders), okio's classpath file system and Compose (state holders, text context menu actions, node locals), which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class FactoryLambdaLibraryCases(@JvmField val kind: Int, @JvmField val value: Any?) {
    fun invoke(): Any? = when (kind) {
        2 -> {
            val context = (value as Container).content as Context
            // Worked example with the default 256 MiB memory class: 0.2 × 268435456 bytes gives
            // 53687091 bytes, and a low-RAM device (0.15) gives 40265318 bytes.
            var memoryCacheSizePercent = 0.2
            // A failed ActivityManager lookup keeps the defaults of 0.2 and 256 MiB instead of
            // failing the cache build.
            try {
                val activityManager =
                    context.getSystemService(ActivityManager::class.java)!!
                if (activityManager.isLowRamDevice) {
                    memoryCacheSizePercent = 0.15
                }
            } catch (e: Exception) {
            }
            require(memoryCacheSizePercent in 0.0..1.0) {
                "percent must be in the range [0.0, 1.0]."
            }
            // The same WeakCache instance goes to both the StrongCache and the MemoryCache.
            val weakCache = WeakCache(0, 0.toByte())
            var memoryClassMegabytes = 256
            try {
                val activityManager =
                    context.getSystemService(ActivityManager::class.java)!!
                // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP.
                memoryClassMegabytes = if ((context.applicationInfo.flags and 0x100000) != 0) {
                    activityManager.largeMemoryClass
                } else {
                    activityManager.memoryClass
                }
            } catch (e: Exception) {
            }
            // The size is in bytes: percent × memory class in MiB × 1048576.
            val strongCache = StrongCache(
                (memoryCacheSizePercent * (memoryClassMegabytes * 1048576L)).toLong(),
                weakCache,
            )
            MemoryCache(strongCache, weakCache)
        }

        3 -> {
            val fileSystem = value as ClasspathFileSystem
            val classLoader = fileSystem.classLoader
            // An empty resource name yields the classpath directory roots. Only "file" URLs are
            // kept, so other protocols add no root.
            val directoryRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                if (url.protocol == "file") {
                    fileSystem.systemFileSystem to FilePaths.toPath(File(url.toURI()))
                } else {
                    null
                }
            }
            // Each jar is found through its manifest. URLs that do not start with "jar:file:" or
            // have no "!" are skipped.
            val jarRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                val urlString = url.toString()
                if (!urlString.startsWith("jar:file:")) {
                    return@mapNotNull null
                }
                // For example, "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" gives substring(4,
                // suffixStart) = "file:/a/b.jar", the jar's own file URI.
                val suffixStart = urlString.indexOf("!")
                if (suffixStart == -1) {
                    return@mapNotNull null
                }
                // Drop the "jar:" prefix and everything from the entry separator on.
                val jarPath = FilePaths.toPath(File(URI.create(urlString.substring(4, suffixStart))))
                // Each jar is opened as a zip file system and paired with ROOT, so its entries are
                // read from its top level.
                ZipOpener.openZip(
                    jarPath,
                    fileSystem.systemFileSystem,
                    EntryPredicate(11),
                ) to ClasspathFileSystem.ROOT
            }
            // Directory roots come before jar roots in the returned list.
            directoryRoots + jarRoots
        }

        5 -> {
            val owner = value as StateOwner
            FloatState(owner, 0.0f)
        }

        6 -> {
            val varProducer = value as ValueProducer
            varProducer.produce()
        }

        7 -> {
            val provider = value as PackedValueProvider
            PackedValue(provider.packedValue())
        }

        10 -> {
            val decodeBoundsOptions = BitmapFactory.Options()
            val decoder = value as BitmapDecoder
            // Fetch the image bounds and MIME type.
            val source = ExceptionCatchingSource((decoder.source as ImageSource).source())
            // Buffering lets the bounds pass and the Exif pass each read through a peek while the
            // full data stays unread for the final decode.
            val bufferedSource = Sources.buffer(source)
            decodeBoundsOptions.inJustDecodeBounds = true
            // With inJustDecodeBounds set, decodeStream returns null and only fills outWidth,
            // outHeight, outMimeType and outConfig.
            BitmapFactory.decodeStream(SourceInputStream(bufferedSource.peek(), 2), null, decodeBoundsOptions)
            // Read errors are held by the source rather than thrown through BitmapFactory. They
            // are rethrown after each pass so an I/O failure is not reported as an undecodable
            // image.
            source.exception?.let { throw it }
            // This must be cleared before the final decode, or that call would also return only
            // bounds and hit the null-bitmap error.
            decodeBoundsOptions.inJustDecodeBounds = false
            val mimeType = decodeBoundsOptions.outMimeType

            // Only these MIME types are checked for Exif. Every other type decodes with no
            // rotation and no flip.
            val decoderResult =
                if (mimeType != null &&
                    (
                            mimeType == "image/jpeg" ||
                                    mimeType == "image/webp" ||
                                    mimeType == "image/heic" ||
                                    mimeType == "image/heif"
                            )
                ) {
                    // Parse the Exif data.
                    val exifInterface = ExifReader(ExifInputStream(SourceInputStream(bufferedSource.peek(), 2)))
                    val orientation = exifInterface.attributeInt(1, "Orientation")
                    // Exif orientations 2, 4, 5 and 7 are the mirrored ones. With the table below,
                    // 4 is a flip plus 180, 5 a flip plus 270 and 7 a flip plus 90.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    // For example, orientation 6 gives 90 degrees with no flip, and a missing tag
                    // (1) gives 0.
                    val rotationDegrees = when (exifInterface.attributeInt(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(rotationDegrees, isFlipped)
                } else {
                    ExifData.NONE
                }
            source.exception?.let { throw it }

            decodeBoundsOptions.inMutable = false
            val options = decoder.options

            // Set the colorspace.
            if (RequestExtras.colorSpace(options) != null) {
                decodeBoundsOptions.inPreferredColorSpace =
                    Extras.get(options, RequestExtras.COLOR_SPACE) as ColorSpace?
            }

            // Set the alpha flag.
            decodeBoundsOptions.inPremultiplied = Extras.get(options, RequestExtras.PREMULTIPLIED) as Boolean

            // Set the config.
            var config = Extras.get(options, RequestExtras.BITMAP_CONFIG) as Bitmap.Config?
            val rotationDegrees = decoderResult.rotationDegrees
            val isFlipped = decoderResult.isFlipped
            if ((isFlipped || rotationDegrees > 0) &&
                (config == null || Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE)
            ) {
                // If we're rotating this bitmap due to mirroring/exif rotation, we're going to draw it
                // with a Canvas and thus need a software bitmap.
                config = Bitmap.Config.ARGB_8888
            }
            // The RGB_565 swap applies only to JPEG and only when the config is ARGB_8888 at this
            // point. That includes the case where rotation forced ARGB_8888 above.
            if (Extras.get(options, RequestExtras.ALLOW_RGB565) as Boolean &&
                config == Bitmap.Config.ARGB_8888 &&
                decodeBoundsOptions.outMimeType == "image/jpeg"
            ) {
                config = Bitmap.Config.RGB_565
            }
            // F16 source pixels override the requested config unless HARDWARE was requested.
            decodeBoundsOptions.inPreferredConfig = if (
                decodeBoundsOptions.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) {
                // If the source bitmap contains F16 pixels, keep them in RGBA_F16.
                Bitmap.Config.RGBA_F16
            } else {
                config
            }

            // Set the size.
            val outWidth = decodeBoundsOptions.outWidth
            val outHeight = decodeBoundsOptions.outHeight
            // Unknown or non-positive bounds skip all scaling, and the image decodes at full size.
            if (outWidth > 0 && outHeight > 0) {
                // For 90 or 270 degrees the sides swap, so the target is compared with the image
                // as it will be shown.
                val isRotated = rotationDegrees == 90 || rotationDegrees == 270
                val srcWidth = if (isRotated) outHeight else outWidth
                val srcHeight = if (isRotated) outWidth else outHeight
                val targetDstSize = Extras.get(options, SizeKeys.MAX_SIZE) as Size?
                val scale = options.scale
                // The destination width and height come back packed into one long.
                val size = Helpers.computeDstSize(srcWidth, srcHeight, options.size, scale, targetDstSize)
                // For example, a packed 0x00000190_0000012C gives width 400 and height 300.
                val dstWidth = (size shr 32).toInt()
                val dstHeight = (size and 0xffffffffL).toInt()
                // highestOneBit rounds each ratio down to a power of two. 4000/1000 gives 4 and
                // 3000/1000 gives 2, while a ratio of 0 gives 0 and is raised to 1 below.
                val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)

                // Calculate the power-of-two sample size for the scale mode.
                decodeBoundsOptions.inSampleSize =
                    when (scale.ordinal) {
                        // Ordinal 0 keeps the smaller sample so neither side is cut more than
                        // needed. Ordinal 1 takes the larger one.
                        0 -> minOf(widthSampleSize, heightSampleSize)
                        1 -> maxOf(widthSampleSize, heightSampleSize)
                        else -> throw BranchException(0)
                    }.coerceAtLeast(1)

                // Calculate the 'inScaled', 'inDensity' and 'inTargetDensity' parameters to scale the
                // image in addition to using 'inSampleSize'.
                val sampleSize = decodeBoundsOptions.inSampleSize.toDouble()
                // For example, src 4000×3000, dst 1000×1000 and ordinal 0 give sample 2. The
                // scales are 1000/2000 = 0.5 and 1000/1500 ≈ 0.667, and max picks 0.667.
                val widthScale = dstWidth / (srcWidth / sampleSize)
                val heightScale = dstHeight / (srcHeight / sampleSize)
                var scaleFactor = when (scale.ordinal) {
                    0 -> maxOf(widthScale, heightScale)
                    1 -> minOf(widthScale, heightScale)
                    else -> throw BranchException(0)
                }
                // INEXACT never scales above the sampled size. Only downscaling is left to the
                // density pair.
                if (options.precision == Precision.INEXACT && scaleFactor > 1.0) {
                    scaleFactor = 1.0
                }
                val isUnscaled = scaleFactor == 1.0
                decodeBoundsOptions.inScaled = !isUnscaled
                if (!isUnscaled) {
                    if (scaleFactor > 1.0) {
                        // Upsample the image.
                        decodeBoundsOptions.inDensity = Rounding.roundToInt(Int.MAX_VALUE / scaleFactor)
                        decodeBoundsOptions.inTargetDensity = Int.MAX_VALUE
                    } else {
                        // Downsample the image.
                        decodeBoundsOptions.inDensity = Int.MAX_VALUE
                        decodeBoundsOptions.inTargetDensity = Rounding.roundToInt(Int.MAX_VALUE * scaleFactor)
                    }
                }
            } else {
                decodeBoundsOptions.inSampleSize = 1
                decodeBoundsOptions.inScaled = false
            }

            // Decode the bitmap.
            var bitmap: Bitmap? = bufferedSource.use {
                // This final decode reads from the start, because peeks do not advance the buffer.
                // use then closes the source.
                BitmapFactory.decodeStream(SourceInputStream(it, 2), null, decodeBoundsOptions)
            }
            source.exception?.let { throw it }
            // Read errors were rethrown just above, so a null here means the data itself could not
            // be decoded.
            if (bitmap == null) {
                error(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not " +
                            "decode the image data read from the image source (e.g. network, disk, or memory) as it's not " +
                            "encoded as a valid image format.",
                )
            }

            // Set the density.
            val context = options.context
            // Matching the display density keeps BitmapDrawable from rescaling the bitmap when it
            // is drawn.
            bitmap.density = context.resources.displayMetrics.densityDpi

            // Rotate or mirror the bitmap.
            if (isFlipped || rotationDegrees > 0) {
                val matrix = Matrix()

                // Apply the mirror matrix.
                val px = bitmap.width / 2f
                val py = bitmap.height / 2f
                if (isFlipped) {
                    matrix.postScale(-1f, 1f, px, py)
                }

                // Apply the rotate matrix.
                if (rotationDegrees > 0) {
                    matrix.postRotate(rotationDegrees.toFloat(), px, py)
                }

                // Align the top left of the bitmap to the origin. This ensures that mirrored or rotated
                // bitmaps that have no alpha channel are not drawn with transparent pixels in some areas.
                RectF(
                    0f,
                    0f,
                    bitmap.width.toFloat(),
                    bitmap.height.toFloat(),
                ).run {
                    // Rotating a non-square rect about its center offsets it. For example, 400×300
                    // turned 90 degrees maps to left 50, top -50, and the translate moves it back
                    // to 0,0.
                    matrix.mapRect(this)
                    if (left != 0f || top != 0f) matrix.postTranslate(-left, -top)
                }

                // For 90 or 270 degrees the output takes swapped sides.
                val newBitmap = if (rotationDegrees == 90 || rotationDegrees == 270) {
                    Bitmap.createBitmap(
                        bitmap.height,
                        bitmap.width,
                        bitmap.config ?: Bitmap.Config.ARGB_8888,
                    )
                } else {
                    Bitmap.createBitmap(
                        bitmap.width,
                        bitmap.height,
                        bitmap.config ?: Bitmap.Config.ARGB_8888,
                    )
                }
                Canvas(newBitmap).drawBitmap(bitmap, matrix, DecodeUtils.PAINT)
                // The source bitmap is recycled after drawing, so only newBitmap is returned.
                bitmap.recycle()
                bitmap = newBitmap
            }

            // The flag is true whenever the decode was sampled or density-scaled.
            DecodeResult(
                Extras.asImage(BitmapDrawable(context.resources, bitmap)),
                decodeBoundsOptions.inSampleSize > 1 || decodeBoundsOptions.inScaled,
            )
        }

        20 -> {
            val pendingIntent = (value as RemoteAction).actionIntent
            // On API 34 and above the intent is sent with configured options, and a cancelled
            // intent is only logged. Below that, CanceledException reaches the caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    pendingIntent.send(
                        OptionsHelper.configure(ActivityOptions.makeBasic())
                            .toBundle(),
                    )
                } catch (e: PendingIntent.CanceledException) {
                    Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                }
            } else {
                pendingIntent.send()
            }
            Unit
        }

        21 -> {
            val decoder = value as MovieDecoder
            val imageSource = SourceConverter.convert(decoder.source, true)
            // use closes the source once Movie has read the stream.
            val movie: Movie? = imageSource.use {
                Movie.decodeStream(it.source().inputStream())
            }
            // A null movie and zero-sized frames are both treated as a decode failure.
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                error("Failed to decode GIF.")
            }

            // Set the config.
            val options = decoder.options
            // RGB_565 is used only for opaque movies, because it has no alpha channel.
            val config = if (movie.isOpaque && Extras.get(options, RequestExtras.ALLOW_RGB565) as Boolean) {
                Bitmap.Config.RGB_565
            } else if (Build.VERSION.SDK_INT >= 26 && RequestExtras.bitmapConfig(options) == Bitmap.Config.HARDWARE) {
                Bitmap.Config.ARGB_8888
            } else {
                Extras.get(options, RequestExtras.BITMAP_CONFIG) as Bitmap.Config?
            }

            val drawable = MovieDrawable(movie, config, options.scale)

            // Set the repeat count; -2 leaves the drawable's own value.
            val repeatCountKey = GifKeys.REPEAT_COUNT
            // Any value other than -2 must be -1 or greater, otherwise this throws. Accepted
            // values are assigned to the drawable.
            if ((Extras.get(options, repeatCountKey) as Number).toInt() != -2) {
                val repeatCount = (Extras.get(options, repeatCountKey) as Number).toInt()
                if (repeatCount < -1) {
                    throw IllegalArgumentException("Invalid repeatCount: " + repeatCount.toString())
                }
                drawable.repeatCount = repeatCount
            }

            val onStart = Extras.get(options, GifKeys.ON_START) as Function0<*>?
            val onEnd = Extras.get(options, GifKeys.ON_END) as Function0<*>?
            if (onStart != null || onEnd != null) {
                // One callback entry holds both hooks. Either hook may be null.
                drawable.callbacks.add(AnimationCallbacks(onStart, onEnd))
            }
            // Any frame listener value fails the cast to the listener type.
            if (Extras.get(options, GifKeys.FRAME_LISTENER) != null) {
                throw ClassCastException()
            }

            // These reset the drawable's transform state, and invalidateSelf requests a redraw.
            drawable.transformation = null
            drawable.pixelOpacity = PixelOpacity.UNCHANGED
            drawable.isTransformed = false
            drawable.invalidateSelf()

            // Movies are never sampled, so the flag is always false.
            DecodeResult(Extras.asImage(drawable), false)
        }

        22 -> {
            val node = value as AttachableNode
            // A detached node yields Defaults.EMPTY without being resolved.
            if (node.isAttached) NodeResolver.resolve(node) else Defaults.EMPTY
        }

        else -> throw IllegalArgumentException()
    }
}
