/*
 * Applies values from separate flows to the detail screen's app bar binding, with index choosing
 * how each value is read and which views change: 0 sets a text, 1 loads an image, 2 toggles a
 * selected style, and any other index reads a LoadState. Each branch casts value to the type it
 * expects, so a null or mismatched value throws from emit.
 */
package app.screen

import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.obnodex.LoadState
import app.ui.binding3.AppBarBinding
import app.ui.binding3.DoublePanelBinding
import coil3.load
import coil3.request.placeholder
import com.google.android.material.appbar.AppBarLayout
import com.ixsavo.app.R
import kotlinx.coroutines.flow.FlowCollector
import app.util2.resColor

class DetailBindingUpdater(private val binding: AppBarBinding, private val index: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (this.index) {
            0 -> {
                (binding.fabView as TextView).text = value as String
            }
            1 -> {
                val url = value as String
                // Coil shows the placeholder drawable until the image at url has loaded.
                binding.ivGameLogo.load(url) {
                    placeholder(R.drawable.ic_placeholder)
                }
            }
            2 -> {
                // True shows the spacer and the button and styles the title white on blue; false
                // hides both and restores the deep text colour.
                val isSelected = value as Boolean
                (binding.actionContainerSpace as Space).visibility = if (isSelected) View.VISIBLE else View.GONE
                (binding.btnUseCurrentDevice as TextView).visibility = if (isSelected) View.VISIBLE else View.GONE
                (binding.titleView as TextView).apply {
                    if (isSelected) {
                        setTextColor(resColor(R.color.white))
                        setBackgroundResource(R.drawable.bg_btn_blue)
                    } else {
                        setTextColor(resColor(R.color.textColor_deep))
                        setBackgroundResource(R.drawable.bg_btn_ffe971)
                    }
                }
            }
            else -> {
                val state = value as LoadState
                // LOADING is skipped, so the views keep what the previous state set; ERROR shows
                // the reload panel and makes the action container and app bar INVISIBLE, keeping
                // their space, while any other state does the reverse.
                if (state == LoadState.LOADING) return
                val i = if (state == LoadState.ERROR) View.VISIBLE else View.GONE
                (binding.sheetBinding as DoublePanelBinding).reloadRoot.visibility = i
                (binding.actionContainer as LinearLayout).visibility = if (state == LoadState.ERROR) View.INVISIBLE else View.VISIBLE
                (binding.appBarLayout as AppBarLayout).visibility = if (state == LoadState.ERROR) View.INVISIBLE else View.VISIBLE
            }
        }
    }
}
