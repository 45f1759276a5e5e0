package app.ui3
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner


/**
 * Lifecycle observer that fires [action] on the next ON_RESUME after the
 * lifecycle was paused/stopped, or on the first ON_RESUME when it was not
 * resumed at registration time.
 */
class ResumeObserver(
    val owner: Lifecycle,
    val action: () -> Unit
) : LifecycleEventObserver {
    /**
     * When already resumed at registration, ON_RESUME does nothing until a pause or stop arms it.
     */
    var pending = owner.currentState != Lifecycle.State.RESUMED

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Either event arms the action for the next ON_RESUME.
            Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> pending = true
            Lifecycle.Event.ON_RESUME -> {
                if (pending) {
                    action()
                    // One-shot: remove so the action doesn't re-fire on the
                    // next pause/resume cycle.
                    owner.removeObserver(this)
                }
            }
            else -> {}
        }
    }
}
