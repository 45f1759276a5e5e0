/*
 * Tracks a single press. It waits for a pointer down and calls onPressStart. It then reads
 * Main-pass events until no change with the down pointer's id is still pressed, and finally calls
 * onPressEnd.
 */
package app.pipeline

import app.filetransfer.PointerAwait
import app.input.Handle
import app.input.HandleIds
import app.input.Pass
import app.input.Producer

class FrameCollector(
    private val viewModel: FileTransferViewModel
) : suspend (Producer) -> Unit {

    override suspend fun invoke(scope: Producer) {
        val down = PointerAwait.awaitDown(scope)
        val downTime = down.uptime
        viewModel.onPressStart()
        var event = scope.awaitEvent(Pass.Main)

        // keep waiting while the first pointer is still pressed
        while (true) {
            val changes = event.changes as List<*>
            var stillPressed = false
            for (index in 0 until changes.size) {
                val change = changes[index] as Handle
                // Only the first pointer counts, so a second finger that stays down does not keep
                // the loop going. An event that leaves out the first pointer counts as a release.
                if (HandleIds.matches(change.id, down.id) && change.pressed) {
                    stillPressed = true
                    break
                }
            }
            if (!stillPressed) {
                viewModel.onPressEnd()
                return
            }
            event = scope.awaitEvent(Pass.Main)
        }
    }
}
