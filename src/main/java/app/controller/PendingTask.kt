/*
 * Wraps a TimedRequest with its result callback, copying its id, timeout and exclusivity when
 * constructed.
 */
package app.controller

import app.action.TimedRequest

class PendingTask(
    val request: TimedRequest,
    val callback: (Any?) -> Unit
) {
    val tag = request::class
    val requestId: Long = request.requestId
    val timeoutMillis: Long = request.timeoutMs
    val cancellable: Boolean = request.isExclusive()
}
