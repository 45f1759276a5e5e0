package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class EmulatorLaunchWarning(
    private val fragment: ScreenManageEmulatorFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This is a twenty-second wait. The toast below also needs a launching entry and
        // firstAttach still set.
        delay(20000L)
        val f = fragment
        val adapter = f.emulatorAdapter
        // Still launching after the wait: tell the user it could not be launched.
        if (adapter.hasLaunching() && f.firstAttach) {
            f.cannotLaunchToast.showToast()
        }
    }
}
