package app.transfer3.event

import java.util.Collections

/**
 * Ids of the tasks that were resumed after a pause in this process, so a finished task can be
 * reported as a resumed one.
 */
object ResumedTasks {
    val ids: MutableSet<Long> = Collections.synchronizedSet(HashSet())
}
