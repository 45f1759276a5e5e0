/*
 * Sets the content view's horizontal padding from the observed view's width on its first layout
 * change.
 */
package app.screen.keyboard

import android.view.View
import app.ui3.setPaddingOptional
import com.ixsavo.app.databinding.FragmentScreenManageEmulatorBinding

// Pads the content list horizontally by a share of the view's width once, then stops listening
class ContentPaddingListener(
    private val binding: FragmentScreenManageEmulatorBinding,
    private val mode: Int
) : View.OnLayoutChangeListener {
    /**
     * Removing itself first means only one layout pass sets the padding; later width changes are
     * ignored.
     */
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (mode) {
            0 -> {
                v.removeOnLayoutChangeListener(this)
                // Mode 0: a tenth of the width per side, truncated, so 1080 px gives 108.
                val extra = (v.width * 0.1f).toInt()
                binding.content.setPaddingOptional(
                    left = extra, right = extra,
                )
            }
            else -> {
                v.removeOnLayoutChangeListener(this)
                // Any other mode: a twentieth, so 1080 px gives 54.
                val extra = (v.width * 0.05f).toInt()
                binding.content.setPaddingOptional(
                    left = extra, right = extra,
                )
            }
        }
    }
}
