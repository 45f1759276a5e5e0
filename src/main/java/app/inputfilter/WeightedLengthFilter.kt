/*
 * Caps input at a weighted length of 12, where characters in the range U+4E00–U+9FA5 count 2 and
 * all others count 1. filter removes the replaced span's weight from the existing text, then
 * accepts the insertion whole, rejects it, or trims it.
 */
package app.inputfilter

import android.text.InputFilter
import android.text.Spanned
import kotlin.text.Regex

class WeightedLengthFilter : InputFilter {

    val cjkPattern = Regex("[\\u4e00-\\u9fa5]") // 用于判断中文字符的正则表达式

    // 计算加权长度：中文字符计为2个单位，其他字符计为1个单位
    fun weightedLength(s: CharSequence): Int {
        val chineseCount = cjkPattern.findAll(s).count()
        return chineseCount * 2 + (s.length - chineseCount)
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val limit = 12 // 所需的长度
        // For example, dest "ab中" replacing nothing weighs 4, leaving 8.
        val dstLength = weightedLength(dest) - weightedLength(dest.subSequence(dstart, dend)) // 计算目标文本的加权长度
        var insertCount = limit - dstLength // 计算剩余可插入的长度

        if (insertCount <= 0) {
            return "" // 如果已经达到或超过限制，不允许插入
        }

        // 如果剩余可插入长度大于或等于新插入字符的加权长度，则允许所有字符
        if (insertCount >= weightedLength(source.subSequence(start, end))) {
            // Returning null keeps source unchanged.
            return null
        }

        var keep = 0
        for (i in start until end) {
            val char = source[i].toString()
            insertCount -= if (cjkPattern.matches(char)) 2 else 1
            if (insertCount < 0) break
            keep++
        }
        // Dropping a trailing high surrogate avoids splitting a surrogate pair.
        if (keep > 0 && source[start + keep - 1].isHighSurrogate()) keep--
        return source.subSequence(start, start + keep)
    }
}
