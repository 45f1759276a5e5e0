/*
 * Suspend callback that re-lays out a ScreenMenuToolbar for the reported orientation after logging
 * the flag through HashUtil.log. In landscape the toolbar stacks vertically and left-to-right, and
 * each item's root takes full width and zero height. Otherwise it runs horizontally and
 * right-to-left, and each item gets full height, zero width and no right padding. Every itemViews
 * value must be an ImageTextBinding, or the cast throws. The existing layout params are changed in
 * place.
 */
package app.toolbar

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding3.ImageTextBinding
import app.stacktrace.Logger2 as LogTags
import app.dispatch2.HashUtil
import app.ui3.setPaddingOptional
import com.ixsavo.app.ui.view.ScreenMenuToolbar

class ToolbarOrientationCollector(private val toolbar: ScreenMenuToolbar) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isLandscape: Boolean) {
        val message = "isLandscape $isLandscape"
        HashUtil.log("[", LogTags.appTag, "][ScreenMenuToolbar]", message)
        with(toolbar) {
            if (isLandscape) {
                orientation = LinearLayout.VERTICAL
                layoutDirection =
                    View.LAYOUT_DIRECTION_LTR
                itemViews.entries.forEach { entry ->

                    val layout = (entry.value as ImageTextBinding).rootLayout.layoutParams
                    layout.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                    layout.height = 0
                }
            } else {
                orientation = LinearLayout.HORIZONTAL
                layoutDirection =
                    View.LAYOUT_DIRECTION_RTL
                itemViews.entries.forEach { entry ->

                    val binding = entry.value as ImageTextBinding
                    val layout = binding.rootLayout.layoutParams
                    layout.height =
                        ViewGroup.LayoutParams.MATCH_PARENT
                    layout.width = 0
                    // Padding is changed only in this branch; the landscape branch leaves each
                    // item's padding as it is.
                    binding.rootLayout.setPaddingOptional(
                        right = 0
                    )
                }
            }
        }
    }
}
