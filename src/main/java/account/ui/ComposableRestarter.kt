package account.ui

import androidx.compose.ui.Modifier
import app.state.ComposeHelper
import app.state.Composer

/**
 * Composes a composable of this package that takes only a modifier again with the arguments of its
 * last pass; [kind] says which: 0 is InfoBanner.
 */
class ComposableRestarter(
    private val modifier: Modifier,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        when (kind) {
            0 -> InfoBanner(modifier, composer, ComposeHelper.updateChangedFlags(changed or 1))
            else -> throw IllegalArgumentException("no composable of kind $kind")
        }
    }
}
