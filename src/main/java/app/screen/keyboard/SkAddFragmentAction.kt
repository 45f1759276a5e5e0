/*
 * Dispatches on caseIndex: it launches SkAddFragmentJob, closes the fragment, returns its key
 * parts or required parent, or otherwise reads the key to replace.
 */
package app.screen.keyboard

import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import app.remote.entity.CustomShortcutKey
import com.ixsavo.app.ui.fragment.screen.SKAddFragment
import kotlinx.coroutines.launch

class SkAddFragmentAction(
    private val fragment: SKAddFragment,
    private val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val f = fragment
            f.lifecycleScope.launch(block = SkAddFragmentJob(f))
            Unit
        }
        1 -> {
            fragment.closeFragment()
            Unit
        }
        2 ->
            fragment.keyParts
        3 ->
            fragment.requireParentFragment()
        else -> {
            // The key being replaced, if the fragment was opened for one.
            val args = fragment.arguments
            // Returns null when the fragment has no arguments or holds no CustomShortcutKey under
            // arg_key_replace, the key that KeyboardStateCollector writes.
            if (args != null)
                BundleCompat.getParcelable(args, "arg_key_replace", CustomShortcutKey::class.java)
            else null
        }
    }
}
