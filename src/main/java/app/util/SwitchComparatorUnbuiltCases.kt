package app.util

/**
 * Case 7 of [SwitchComparator] (ordering by an `index` of a class that exists nowhere in the tree);
 * no code constructs a SwitchComparator of this kind. Moved here unchanged. Kept out of the build
 * (a `keep:` line in out-of-build.txt).
 */
internal class SwitchComparatorUnbuiltCases(val mode: Int) {
	fun compare(t1: Any?, t2: Any?): Int {
		return when (mode) {
			7 -> (t1 as app.startup3.N_2).index.compareTo((t2 as app.startup3.N_2).index)
			else -> throw IllegalArgumentException("Unknown mode: $mode")
		}
	}
}
