// Stands in for zxing-cpp (a native library): BarcodeReader decodes camera frames with ZXing's Java
// library (com.google.zxing:core), which runs on the JVM.
package zxingcpp

import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Stands in for zxing-cpp's Android reader (zxingcpp.BarcodeReader), whose decoding runs in a
 * native library that the JVM host cannot load. It reads the luminance plane of a camera frame
 * with ZXing's Java decoder instead. Only the members the scanner uses are here.
 */
class BarcodeReader(var options: Options = Options()) {

    /** The symbologies a reader can be asked for; the stand-in decodes the QR family. */
    enum class Format(internal val zxing: BarcodeFormat?) {
        NONE(null),
        QR_CODE(BarcodeFormat.QR_CODE),
        MICRO_QR_CODE(null),
        RMQR_CODE(null),
    }

    class Options(
        var formats: Set<Format> = emptySet(),
        var tryRotate: Boolean = false,
        var tryInvert: Boolean = false,
    )

    class Result(
        val format: Format,
        val text: String?,
    )

    /**
     * Decodes the frame's Y plane; an empty list when no code is found. The frame is not closed
     * here: the analyzer that received it closes it.
     */
    fun read(image: ImageProxy): List<Result> {
        val plane = image.planes[0]
        val buffer = plane.buffer.duplicate()
        val rowStride = plane.rowStride
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        val source = PlanarYUVLuminanceSource(
            bytes, rowStride, bytes.size / rowStride, 0, 0, image.width, image.height, false
        )
        return decode(source)
            ?: (if (options.tryInvert) decode(source.invert()) else null)
            ?: (if (options.tryRotate && source.isRotateSupported) decode(source.rotateCounterClockwise()) else null)
            ?: emptyList()
    }

    private fun decode(source: LuminanceSource): List<Result>? {
        val wanted = options.formats.mapNotNull { it.zxing }
        val hints = HashMap<DecodeHintType, Any>()
        if (wanted.isNotEmpty()) hints[DecodeHintType.POSSIBLE_FORMATS] = wanted
        val reader = MultiFormatReader()
        reader.setHints(hints)
        return try {
            val found = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            val format = Format.entries.firstOrNull { it.zxing == found.barcodeFormat } ?: Format.NONE
            listOf(Result(format, found.text))
        } catch (e: NotFoundException) {
            null
        } finally {
            reader.reset()
        }
    }
}
