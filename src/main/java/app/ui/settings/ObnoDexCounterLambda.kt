package app.ui.settings

import app.device.model.CostSample
import app.state.IntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import ext.orZero

// Starts from the sampled amount and then counts up once per second
suspend fun ObnoDexCounterLambda(billingCell: MutableState<CostSample?>?, counterHolder: IntState) {
    counterHolder.intValue = billingCell?.value?.value.orZero()
    delay(1000L)
    // Loops until the coroutine is cancelled. Each delay is where cancellation takes effect.
    while (true) {
        counterHolder.intValue = counterHolder.intValue + 1
        delay(1000L)
    }
}
