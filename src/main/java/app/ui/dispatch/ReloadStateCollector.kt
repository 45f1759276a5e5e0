package app.ui.dispatch

import android.view.View
import app.cloud.ModeSpec as ObnoDexState
import app.cloud.Failure as ErrorResult
import kotlinx.coroutines.flow.FlowCollector
import app.ui.binding.PageBinding
import app.ui.binding3.DoublePanelBinding as ReloadBinding

/**
 * Kind 0 expects ObnoDexState values and toggles the reload footer. Any other kind expects a
 * Boolean and fades fadeView.
 */
class ReloadStateCollector(
    private val binding: PageBinding,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (kind != 0) {
            // Fade the view in or out unless it already has the target alpha
            val visible = value as Boolean
            val fadeView = binding.bodyView as View
            val currentAlpha = fadeView.getAlpha()
            // The fade is skipped only when alpha already equals the target. A partial alpha such
            // as 0.5 still animates, over 250 ms.
            val needAnimate = if (visible && currentAlpha != 1.0f) {
                true
            } else {
                if (!visible && currentAlpha != 0.0f) {
                    true
                } else {
                    false
                }
            }
            if (needAnimate) {
                val targetAlpha = if (visible) 1.0f else 0.0f
                fadeView.animate().alpha(targetAlpha).setDuration(250L).start()
            }
            return
        }
        // Any state other than ErrorResult hides the reload footer with GONE, so it takes no
        // layout space.
        val isError = (value as ObnoDexState) is ErrorResult
        if (isError) {
            val reloadRoot = (binding.footerView as ReloadBinding).reloadRoot
            reloadRoot.setVisibility(View.VISIBLE)
        } else {
            val reloadRoot = (binding.footerView as ReloadBinding).reloadRoot
            reloadRoot.setVisibility(View.GONE)
        }
    }
}
