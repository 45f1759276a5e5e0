/*
 * Turns a byte count into text by dividing by 1024, rounding up to one decimal place and adding
 * the unit found at that step count.
 */
package app.transfer

import app.screen.PluginLookupFactory
import kotlin.math.ceil
import kotlin.math.pow

abstract class FileSizeFormat {

    companion object {
        fun formatBytes(bytes: Long): String {
            var size = bytes.toDouble()
            var index = 0

            // 单位转换（1024 基数）
            while ((size >= base || index < 1) && index < units.size) {
                size /= base
                index++
            }
            val df = 10.0.pow(1.0)
            val res = ceil(size * df) / df

            // Whole results, such as 2.0 from 2048, drop the decimal and print as "2".
            return if (res % 1 == 0.0) {
                "${res.toLong()}${units[index]}"
            } else {
                "%.${1}f".format(res) + units[index]
            }
        }

        @Suppress("UNCHECKED_CAST")
        private val units by lazy { PluginLookupFactory(28).invoke() as Array<String> }

        private val base = 2.0.pow(10.0)
    }
}
