package accountdialog

import androidx.compose.foundation.layout.ColumnScope
import app.state.ComposeHelper
import app.state.Composer
import com.ixsavo.account.ui.dialog.RealNameDialog

/** Composes the content of [dialog] again with the arguments of its last pass. */
class RealNameDialogRecompose(
    private val dialog: RealNameDialog,
    private val scope: ColumnScope,
    private val wideLayout: Boolean,
    private val expanded: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        with(dialog) { scope.drawContent(wideLayout, expanded, composer, ComposeHelper.updateChangedFlags(changed or 1)) }
    }
}
