package app.ui.settings

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.device2.ScreenViewModel
import app.model2.BarVisibilityEvent
import app.config.ConfigHolder
import app.protocol.Screen
import app.stacktrace.Logger2
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Callbacks of the display settings page ([fragment] is that page); [kind] selects one:
 * - 0: its back arrow, leaves the page;
 * - 2: observer of ScreenViewModel.uiRefresh (the PC's screen list). The first list it gets is the
 *   one the page was built from; when a different list arrives later, the page's view is built
 *   again (detach and attach), so every row re-reads the new screens;
 * - 3: the resolution row, opens the resolution picker (RemoteDisplayDialogLambda kind 2);
 * - 4: a screen picked in the manage-screen list: the session switches to that screen.
 */
class RemoteDisplaySettingsLambda(
    private val fragment: Fragment,
    private val kind: Int,
) : (Any?) -> Unit {

    /** Kind 2: the screen list the page's current view was built from. */
    private var shownScreens: Any? = null
    private var hasShownScreens = false

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                if (fragment.isAdded) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
            2 -> {
                if (!hasShownScreens) {
                    hasShownScreens = true
                    shownScreens = arg
                    return
                }
                if (arg == shownScreens || !fragment.isAdded || fragment.view == null) return
                shownScreens = arg
                Logger2.log("display settings: screen list changed, rebuilding the page")
                fragment.parentFragmentManager.beginTransaction()
                    .detach(fragment)
                    .attach(fragment)
                    .commitAllowingStateLoss()
            }
            3 -> RemoteDisplayDialogLambda(fragment as RemoteDisplaySettingsFragment, 2).invoke()
            4 -> {
                val screen = arg as? Screen ?: return
                val viewModel = fragment.viewModel<ScreenViewModel>(ownerProducer = { fragment.requireParentFragment() }).value
                Logger2.log("display settings: switch to screen ${screen.id}")
                viewModel.changeScreen(screen.id) {
                    // The toolbar shows again over the new screen, as after the other display changes.
                    ConfigHolder.DEFAULT_CONFIG.post(BarVisibilityEvent(true))
                }
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
