/*
 * Watches an add-key text field, with behaviour fixed by caseIndex. Index 0 acts only after a
 * change: when the key text has been emptied while key parts remain, it clears them, refreshes the
 * key list of the current orientation and updates the save button. Any other index refreshes the
 * save button on each change.
 */
package app.screen.keyboard

import android.text.Editable
import android.text.TextWatcher
import com.ixsavo.app.ui.fragment.screen.SKAddFragment
import adapter.SkAddKeyAdapter

class SkAddTextWatcher(
    private val fragment: SKAddFragment,
    private val caseIndex: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) =
        when (caseIndex) {
            0 -> Unit
            else -> Unit
        }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) =
        when (caseIndex) {
            0 -> Unit
            else -> {
                fragment.updateSaveButton()
            }
        }

    override fun afterTextChanged(editable: Editable) {
        when (caseIndex) {
            0 -> {
                val f = fragment
                // Clearing the key text also drops the collected key parts.
                if (f.keyEditText.text.toString().isEmpty() && f.keyParts.isNotEmpty()) {
                    f.keyParts.clear()
                    val adapter = (if (f.isLandscape) {
                        f.landscapeBinding.keyRv
                    } else {
                        f.portraitBinding.keyRv
                    }).adapter as SkAddKeyAdapter
                    // A full refresh is used because every item was removed at once.
                    adapter.notifyDataSetChanged()
                    f.updateSaveButton()
                }
            }

            else -> Unit
        }
    }
}
