package app.util

import android.util.Size
import D.c_2
import io.sentry.ISpan
import java.io.File

/**
 * Library-internal cases of [SwitchComparator], moved here unchanged out of its `when`: they are the
 * internal lambdas of CameraX, Compose (slot and layout-node ordering) and Sentry (span ordering), which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class SwitchComparatorLibraryCases {
	fun compare(t1: Any?, t2: Any?): Int {
		return when (mode) {
			0 -> (t1 as c_2).a.compareTo((t2 as c_2).a)
			2 -> (t1 as F0.S_2).b.compareTo((t2 as F0.S_2).b)
			// Compares the integer before the first ':'. For example, "10:30" sorts after "9:00".
			// A non-numeric prefix throws NumberFormatException.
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
			6 -> {
				val first = t1 as m0.l0_2
				(t2 as m0.l0_2).a.compareTo(first.a)
			}
			8 -> {
				val first = t1 as r1.H_2
				val second = t2 as r1.H_2
				if (first.J() == second.J()) {
					first.G().compareTo(second.G())
				} else {
					first.J().compareTo(second.J())
				}
			}
   else -> throw IllegalArgumentException()
		}
}
}
