package app.ui3

import androidx.lifecycle.A_2
import androidx.lifecycle.C_2
import androidx.lifecycle.s_2
import androidx.lifecycle.t_2
import androidx.lifecycle.y_2

/**
 * Lifecycle observer that fires [action] on the next ON_RESUME after the
 * lifecycle was paused/stopped, or on the first ON_RESUME when it was not
 * resumed at registration time.
 */
class ResumeObserver(
    val owner: C_2,
    val action: () -> Unit
) : y_2 {
    /**
     * When already resumed at registration, ON_RESUME does nothing until a pause or stop arms it.
     */
    var pending = owner.d != t_2.RESUMED

    override fun m(source: A_2, event: s_2) {
        when (event) {
            // Either event arms the action for the next ON_RESUME.
            s_2.ON_PAUSE, s_2.ON_STOP -> pending = true
            s_2.ON_RESUME -> {
                if (pending) {
                    action()
                    // One-shot: remove so the action doesn't re-fire on the
                    // next pause/resume cycle.
                    owner.f(this)
                }
            }
            else -> {}
        }
    }
}
