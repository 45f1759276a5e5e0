package app.device.detail

import app.font.CancellableTask
import app.image.ImageRequest
import app.image.ImageSource
import app.image.ImageTarget

/**
 * Kind 1 of DeviceDetailTask, moved here unchanged: updating a pending image request's target,
 * key and source. No code builds a DeviceDetailTask of this kind (DeviceDetailDialogInit builds
 * kind 0, RealNameAnimatedContent kind 2).
 */
internal class DeviceDetailTaskUnbuiltCases(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            1 -> {
                val request = first as ImageRequest
                val newTarget = third as ImageTarget
                // The target is compared by identity and the key by equality.
                val targetChanged = request.target !== newTarget
                if (targetChanged) {
                    request.target = newTarget
                }
                val newKey = fourth as String
                val keyChanged = request.key != newKey
                if (keyChanged) {
                    request.key = newKey
                }
                // Source, tag and args are always overwritten. Only a key or target change cancels
                // the pending listener.
                request.source = second as ImageSource
                request.tag = fifth
                request.args = sixth as Array<Any?>
                val listener = request.listener
                // Cancelling and clearing drops a load started for the old key or target.
                if (listener != null && (keyChanged || targetChanged)) {
                    (listener as CancellableTask).cancel()
                    request.listener = null
                    request.clear()
                }
            }

            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
