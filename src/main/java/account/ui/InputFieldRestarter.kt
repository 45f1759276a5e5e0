/*
 * Keeps every argument that InputField took on one pass, so the composer can call this object
 * later to compose InputField again with the same title, value, hint, change callback, modifier
 * and keyboard settings.
 */
package account.ui

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import app.state.ComposeHelper
import app.state.Composer

/** Composes InputField again with the arguments of its last pass. */
class InputFieldRestarter(
    private val title: String,
    private val value: String,
    private val valueHint: String,
    private val onValueChange: (String) -> Unit,
    private val modifier: Modifier,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions?,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * The force argument is not read: all that InputField gets comes from the fields captured when
     * this object was built.
     */
    override fun invoke(composer: Composer, force: Int) {
        // The stored flags get their lowest bit set (changed or 1) and then pass through
        // ComposeHelper.updateChangedFlags before InputField receives them.
        InputField(
            title, value, valueHint, onValueChange, modifier, keyboardOptions, keyboardActions, composer,
            ComposeHelper.updateChangedFlags(changed or 1),
        )
    }
}
