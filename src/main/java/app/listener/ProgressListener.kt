package app.listener

/**
 * Told by a countdown how far it has got: [setProgressText] with the seconds left on each tick,
 * [resetProgress] when the count starts again from zero.
 */
interface ProgressListener {
    fun setProgressText(value: Int)

    fun resetProgress()
}
