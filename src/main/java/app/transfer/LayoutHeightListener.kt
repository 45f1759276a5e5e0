/*
 * One-shot layout listener that pushes the chip layout's content view down by its own height, then
 * sets the list decoration's bottom space to that height plus a 16 dp margin.
 */
package app.transfer

import android.view.View
import binding.ChipLayoutBinding
import transfer.BottomSpaceDecoration
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import app.util2.dpToPx

internal class LayoutHeightListener(
    private val binding: ChipLayoutBinding,
    private val offsetHolder: BottomSpaceDecoration,
    private val fragment: RemoteExplorerFragment,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removing itself first means only the first layout pass after registration is handled.
        view.removeOnLayoutChangeListener(this)
        // The comparison skips the write when the view is already offset by exactly its height.
        if (binding.contentView.translationY != binding.contentView.height.toFloat()) {
            binding.contentView.translationY = binding.contentView.height.toFloat()
        }
        // The height is read after layout, so it is the measured value; the margin goes through
        // dpToPx with the fragment's resources.
        offsetHolder.bottomSpace =
            binding.contentView.height + dpToPx(fragment.resources, 16)
    }
}
