package app.util

import android.util.Size

import D.c_2
import io.sentry.ISpan

import java.io.File

class SwitchComparator(@JvmField val mode: Int) : Comparator<Any?> {

	override fun compare(t1: Any?, t2: Any?): Int {
		return when (mode) {
			0 -> (t1 as c_2).a.compareTo((t2 as c_2).a)
			1 -> {
				val first = t1 as Pair<*, *>
				val second = t2 as Pair<*, *>
				(first.second as Number).toInt() - (first.first as Number).toInt() -
					((second.second as Number).toInt() - (second.first as Number).toInt())
			}
			2 -> (t1 as F0.S_2).b.compareTo((t2 as F0.S_2).b)
			// Compares the integer before the first ':'. For example, "10:30" sorts after "9:00".
			// A non-numeric prefix throws NumberFormatException.
			3 -> (t1 as String).split(":")[0].toInt() - (t2 as String).split(":")[0].toInt()
			4 -> {
				val span = t1 as ISpan
				val otherSpan = t2 as ISpan
				val result: Int
				if (span === otherSpan) {
					result = 0
				} else {
					val byStart = span.x().a(otherSpan.x())
					result = if (byStart != 0) {
						byStart
					} else {
						// Equal start values fall back to comparing p().e as strings.
						span.p().e.toString().compareTo(otherSpan.p().e.toString())
					}
				}
				result
			}
			5 -> java.lang.Long.compare((t1 as File).lastModified(), (t2 as File).lastModified())
			6 -> {
				val first = t1 as m0.l0_2
				(t2 as m0.l0_2).a.compareTo(first.a)
			}
			7 -> (t1 as app.startup3.N_2).index.compareTo((t2 as app.startup3.N_2).index)
			8 -> {
				val first = t1 as r1.H_2
				val second = t2 as r1.H_2
				if (first.J() == second.J()) {
					first.G().compareTo(second.G())
				} else {
					first.J().compareTo(second.J())
				}
			}
			9 -> {
				val th = t1 as ByteArray
				val tn = t2 as ByteArray
				// Shorter arrays come first. Equal lengths compare signed bytes.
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
				// Areas use Long because 50000×50000 is 2.5 billion, which would overflow Int.
				java.lang.Long.signum(s1.height.toLong() * s1.width.toLong() - s2.height.toLong() * s2.width.toLong())
			}
		}
	}
}
