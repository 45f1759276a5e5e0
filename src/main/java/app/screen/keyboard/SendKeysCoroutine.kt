/*
 * Sends suffix and then command as two separate inputs through the view model, with a random pause
 * between them.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SendKeysCoroutine(
    private val fragment: ScreenGestureFragment,
    private val suffix: String,
    private val command: String,

) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.sendInput(suffix)
        // Random pause between the two inputs
        val delayMillis = Random.nextLong(70, 100)
        // If the coroutine is cancelled here, command is never sent.
        delay(delayMillis)
        fragment.viewModel.sendInput(command)
    }
}
