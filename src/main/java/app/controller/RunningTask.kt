/*
 * Links a PendingTask to the coroutine Job running it.
 */
package app.controller

import kotlinx.coroutines.Job

data class RunningTask(
    val task: PendingTask,
    val job: Job
)
