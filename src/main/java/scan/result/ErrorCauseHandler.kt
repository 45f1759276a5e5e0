/*
 * Takes a throwable, a flag and a coroutine context, and ignores all three; the two shared
 * instances differ only by ordinal.
 */
package scan.result

import kotlin.coroutines.CoroutineContext

class ErrorCauseHandler(val ordinal: Int) : (Throwable, Boolean, CoroutineContext) -> Unit {
        companion object {
            val instances = ErrorCauseHandler(0)
            val instances2 = ErrorCauseHandler(1)
        }

        override fun invoke(
            p1: Throwable,
            p2: Boolean,
            p3: CoroutineContext,
        ) {
        }
    }
