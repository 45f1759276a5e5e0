/*
 * Keeps every argument that RealNameForm took on one pass, so the composer can call this object
 * later to compose the form again with the same name, identity number, callbacks, loading flag and
 * modifier.
 */
package account.ui

import androidx.compose.ui.Modifier
import app.state.ComposeHelper
import app.state.Composer

/** Composes RealNameForm again with the arguments of its last pass. */
class RealNameFormRestarter(
    private val name: String,
    private val onNameChange: (String) -> Unit,
    private val identityNumber: String,
    private val onIdentityNumberChange: (String) -> Unit,
    private val confirmInfo: () -> Unit,
    private val loading: Boolean,
    private val modifier: Modifier,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * The force argument is not read; the call uses only the captured fields.
     */
    override fun invoke(composer: Composer, force: Int) {
        // The stored flags get their lowest bit set (changed or 1) and pass through
        // ComposeHelper.updateChangedFlags on the way to RealNameForm.
        RealNameForm(
            name, onNameChange, identityNumber, onIdentityNumberChange, confirmInfo, loading, modifier, composer,
            ComposeHelper.updateChangedFlags(changed or 1),
        )
    }
}
