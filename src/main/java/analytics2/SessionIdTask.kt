/*
 * Runnable for `ActivityTracker`: kind 0 sets the session id to an empty string, and any other
 * kind stores a random UUID only when no id is set.
 */
package analytics2

import java.util.UUID

class SessionIdTask(
    val owner: ActivityTracker,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // ActivityTracker.sidResetTask
            0 -> owner.updateSid("")
            // ActivityTracker.sidGenerateTask
            else -> {
                if (owner.getSid().orEmpty().isEmpty()) {
                    val newSid = UUID.randomUUID().toString()
                    owner.updateSid(newSid)
                }
            }
        }
    }
}
