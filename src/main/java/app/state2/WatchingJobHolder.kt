package app.state2

import kotlinx.coroutines.Job

/**
 * Held per key in openedNotifiers; removing the entry cancels this job.
 */
class WatchingJobHolder(val watchingJob: Job)
