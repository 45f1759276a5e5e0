package app.lambdas

import androidx.compose.runtime.mutableStateOf

/**
 * Gives the first value of a remembered state; [kind] selects which one.
 * Kind 8: the scan-login screen's "scan again" flag, false until a login request fails with a
 * code that needs a new scan.
 */
class InitialStateLambda(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        8 -> mutableStateOf(false)
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}
