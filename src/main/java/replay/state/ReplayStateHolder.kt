/*
 * Holds a replay state and checks which moves from it are allowed. Closed is reachable from every
 * other state, paused only from started or resumed, and nothing leaves closed.
 */
package replay.state

import io.sentry.android.replay.m_2
import zd.I_2
import zd.J_2

class ReplayStateHolder : DownloadCheckpoint {

    // Holds the current replay state; read as the job by current().
    @Volatile
    @JvmField
    var state: Any? = null

    /**
     * Stopped can only start again or close. For example, STOPPED to RESUMED returns false.
     */
    fun canTransitionTo(newState: m_2): Boolean = when (state as m_2) {
        m_2.INITIAL -> newState == m_2.STARTED || newState == m_2.CLOSED
        m_2.STARTED,
        m_2.RESUMED -> newState == m_2.PAUSED || newState == m_2.STOPPED || newState == m_2.CLOSED

        m_2.PAUSED -> newState == m_2.RESUMED || newState == m_2.STOPPED || newState == m_2.CLOSED

        m_2.STOPPED -> newState == m_2.STARTED || newState == m_2.CLOSED
        m_2.CLOSED -> false
    }

    override fun current(): I_2 = state as J_2
}
