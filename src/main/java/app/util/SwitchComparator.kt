/*
 * Compares two values in a way chosen by mode: 1 orders pairs by second minus first, 3 orders
 * strings by the integer before their first colon, 5 orders files by last-modified time, 9 orders
 * byte arrays by length and then by first differing byte, and any other mode orders Size objects
 * by area.
 */
package app.util

import android.util.Size


import java.io.File

class SwitchComparator(@JvmField val mode: Int) : Comparator<Any?> {

	override fun compare(t1: Any?, t2: Any?): Int {
		return when (mode) {
			1 -> {
				val first = t1 as Pair<*, *>
				val second = t2 as Pair<*, *>
				(first.second as Number).toInt() - (first.first as Number).toInt() -
					((second.second as Number).toInt() - (second.first as Number).toInt())
			}
			3 -> (t1 as String).split(":")[0].toInt() - (t2 as String).split(":")[0].toInt()
			5 -> java.lang.Long.compare((t1 as File).lastModified(), (t2 as File).lastModified())
			9 -> {
				val th = t1 as ByteArray
				val tn = t2 as ByteArray
				if (th.size == tn.size) {
					for (index in th.indices) {
						if (th[index] != tn[index]) {
							return th[index] - tn[index]
						}
					}
					0
				} else {
					th.size - tn.size
				}
			}
			else -> {
				val s1 = t1 as Size
				val s2 = t2 as Size
				java.lang.Long.signum(s1.height.toLong() * s1.width.toLong() - s2.height.toLong() * s2.width.toLong())
			}
		}
	}
}
