package app.allavio

import android.text.Html
import io.sentry.config.U
import kotlinx.coroutines.CoroutineScope

class TipTextTask(val owner: ClipRequest) {
    /**
     * Shows the tip panel and fills it with the no-shared-desktop text, which is parsed as HTML.
     */
    suspend fun CoroutineScope.run() {
        val root = owner.binding.tipBinding.rootLayout
        owner.showView(root, shouldShow = true)
        owner.binding.tipBinding.tipTextView.text = Html.fromHtml(U(R.string.no_shared_desktop))
    }
}
