package app.dispatch2

import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

// Stops the previous job, then switches controller.c between 1 and 0 every 500 ms
// (or holds 1 when controller.a is off); it is set back to 0 when the loop ends.
suspend fun progressLoop(coroutineScope: Job?, controller: s_2): Unit {
    // If the previous job also writes controller.c, waiting lets its final 0 land before the 1
    // below.
    coroutineScope?.cancelAndJoin()
    try {
        val sc = 1f
        val innerCornerRadiusPx = controller.c
        innerCornerRadiusPx.h(sc)
        val kernelSuProgressEnabled = controller.a
        if (!kernelSuProgressEnabled) {
            // Never returns; 1 holds until cancellation, then the finally writes 0.
            awaitCancellation()
        }
        val sc2 = 500L
        delay(sc2)
        do {
            val hiddenAlpha = 0f
            innerCornerRadiusPx.h(hiddenAlpha)
            delay(sc2)
            val visibleAlpha = sc
            innerCornerRadiusPx.h(visibleAlpha)
            delay(sc2)
        } while (true)
    } finally {
        // Runs on cancellation as well.
        controller.c.h(0f)
    }
}
