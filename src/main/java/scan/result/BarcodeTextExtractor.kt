/*
 * Returns a barcode result's text, or null when that text is null, empty or blank.
 */
package scan.result

import zxingcpp.BarcodeReader

object BarcodeTextExtractor : (BarcodeReader.Result) -> String? {
    override fun invoke(result: BarcodeReader.Result): String? {
        val text = result.text
        return if (text.isNullOrBlank()) null else text
    }
}
