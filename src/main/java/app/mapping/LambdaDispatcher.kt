package app.mapping

import androidx.lifecycle.lifecycleScope
import app.plan2.importPlanByShareCode
import app.toast.showAppToast
import app.util2.resString
import com.ixsavo.app.R
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import kotlinx.coroutines.launch

/**
 * One-argument callback shared by several screens; [kind] selects what it does with the
 * argument, and [target] is the object it acts on.
 */
class LambdaDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Unit,
    (String?, Int?) -> Unit {

    /**
     * Two-argument form (s5frag). Kind 15: the screen keyboard's hidden text field commits text or
     * an Enter/Delete key code (InvisibleInputConnection); text goes to the PC as a text_input
     * event, a key code as a key press and release.
     */
    override fun invoke(text: String?, keyCode: Int?) {
        when (kind) {
            15 -> {
                val fragment = target as keyboard.InputEventSink
                val events = ArrayList<String>()
                if (!text.isNullOrEmpty()) {
                    events.add(
                        org.json.JSONObject().put("action", "text_input").put("content", text).toString()
                    )
                } else if (keyCode != null) {
                    events.add(inputs.KeyUtils.toJson(keyCode, true))
                    events.add(inputs.KeyUtils.toJson(keyCode, false))
                }
                fragment.sendInputEvents(events)
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            28 -> {
                // The plan library's import dialog: the code is imported in the fragment's
                // lifecycle scope and the outcome is reported as a toast.
                val code = p1 as String
                val fragment = target as PelraRixFragment
                fragment.lifecycleScope.launch {
                    val error = fragment.planViewModel.importPlanByShareCode(code)
                    when {
                        error == null -> showAppToast(resString(R.string.plan_imported))
                        error.isEmpty() -> showAppToast(resString(R.string.request_fail))
                        else -> showAppToast(error)
                    }
                }
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
