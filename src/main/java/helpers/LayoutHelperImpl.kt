package helpers

import app.device2.ScreenViewModel
import app.protocol.Screen
import binding.TextItemBinding
import feedback.ColorResources

/**
 * The control center's display entry (shown for every session but a cloud PC's): its text names
 * the remote display in use. The fragment gives it [binding] and [viewModel], then observes
 * ScreenViewModel.remoteSettings with UiLambdaDispatcher kind 26, which calls [update].
 */
class LayoutHelperImpl {
    var binding: TextItemBinding? = null
    var viewModel: ScreenViewModel? = null

    /**
     * Shows the display's name as the session names it (e.g. its number among the PC's screens),
     * or its resolution when it has no name; with no display known yet the text stays as it is.
     */
    fun update(screen: Screen?) {
        val textView = binding?.textView ?: return
        val vm = viewModel ?: return
        if (screen == null) return
        val screens = vm.screenList.value ?: emptyList()
        val name = vm.getScreenName(screens.indexOfFirst { it.id == screen.id }, screens)
        val resolution = screen.currentResolution
        textView.text = when {
            !name.isNullOrEmpty() -> name
            resolution != null -> ColorResources.formatResolution(resolution)
            else -> return
        }
    }
}
