/*
 * Shows the ClipRequest's tip row and fills its text with the no-shared-desktop string parsed as
 * HTML.
 */
package app.allavio

import com.ixsavo.app.R
import android.text.Html
import kotlinx.coroutines.CoroutineScope
import app.util2.resString

class TipTextTask(val owner: ClipRequest) {
    suspend fun CoroutineScope.run() {
        val root = owner.binding.tipBinding.rootLayout
        owner.showView(root, shouldShow = true)
        owner.binding.tipBinding.tipTextView.text = Html.fromHtml(resString(R.string.no_shared_desktop))
    }
}
