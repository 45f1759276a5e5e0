package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import app.plan2.importPlanByShareCode
import app.toast.showAppToast
import app.util2.ClipboardUtil
import app.util2.resString
import com.ixsavo.app.R
import com.ixsavo.virtual_key.ui.dialog.PelraRixImportDialog
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The plan library's "import" action: opens the import dialog with the clipboard's text as the
 * share code; importing adds the shared plan to the user's plans and reports the outcome.
 */
class ImportPlanCoroutine(
    private val fragment: PelraRixFragment,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val clipboardText = ClipboardUtil.getClipboardText()?.trim().orEmpty()
        val dialog = PelraRixImportDialog(null, clipboardText, { code: String -> importCode(code) }, {})
        dialog.show(fragment.childFragmentManager, "PelraRixImportDialog")
    }

    private fun importCode(code: String) {
        fragment.lifecycleScope.launch {
            val error = fragment.planViewModel.importPlanByShareCode(code)
            when {
                error == null -> showAppToast(resString(R.string.plan_imported))
                error.isEmpty() -> showAppToast(resString(R.string.request_fail))
                else -> showAppToast(error)
            }
        }
    }
}
