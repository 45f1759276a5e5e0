/*
 * Drives the remote explorer's chip layout from a view-model flow, and mode selects which flow's
 * value is expected. Mode 0 takes a non-null Boolean loading flag and swaps the file list for the
 * loading view and text, starting or cancelling the fragment's refresh animation. Any other mode
 * takes a nullable Boolean and sets up the select-all button: it is hidden for null, and otherwise
 * shown with a label and a RemoteExplorerClickListener whose mode decides what a tap does.
 */
package app.transfer

import android.view.View
import app.ui3.setDebouncedClickListener
import binding.ChipLayoutBinding
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateObserver(
    private val binding: ChipLayoutBinding,
    private val fragment: RemoteExplorerFragment,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The cast is to a non-null Boolean, so a null on this flow throws instead of
                // being ignored.
                val isLoading = value as Boolean
                if (isLoading) {
                    binding.loadingView.visibility = View.VISIBLE
                    binding.loadingText.visibility = View.VISIBLE
                    binding.fileItemList.visibility = View.GONE
                    fragment.startRefreshAnimation()
                } else {
                    // rotateAnimator is nullable, so cancelling is skipped when no animator is
                    // held.
                    fragment.rotateAnimator?.cancel()
                    binding.loadingView.visibility = View.GONE
                    binding.loadingText.visibility = View.GONE
                    binding.fileItemList.visibility = View.VISIBLE
                }
            }

            else -> {
                val status = value as Boolean?
                when (status) {
                    null -> {
                        binding.selectAllOrNot.visibility = View.GONE
                    }

                    // true shows the stop label and binds listener mode 3, which launches
                    // toggleAllSelection(true).
                    true -> {
                        binding.selectAllOrNot.visibility = View.VISIBLE
                        binding.selectAllOrNot.text = fragment.getString(R.string.stop_operation)
                        binding.selectAllOrNot.setDebouncedClickListener(
                            RemoteExplorerClickListener(
                                fragment,
                                3
                            )
                        )
                    }

                    // false shows the cancel label and binds mode 4, which falls into the
                    // listener's else branch and launches toggleAllSelection(false).
                    false -> {
                        binding.selectAllOrNot.visibility = View.VISIBLE
                        binding.selectAllOrNot.text = fragment.getString(R.string.button_cancel)
                        binding.selectAllOrNot.setDebouncedClickListener(
                            RemoteExplorerClickListener(
                                fragment,
                                4
                            )
                        )
                    }
                }
            }
        }
    }
}
