package app.dispatch

/**
 * No-argument callback selected by [kind].
 */
class LambdaSelector(@JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // The plan import dialog's "ignore": declining imports nothing, and the dialog closes
        // itself after calling this.
        18 -> Unit
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}
