package app.transfer

import binding.ChipLayoutBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows one text state of the remote explorer on its binding. Tag 0: the folder being shown.
 * Tag 1: the "N selected" count; a count slides the download bar in, null slides it out of view.
 */
class BindingStateCollector(private val binding: ChipLayoutBinding, private val tag: Int) : FlowCollector<CharSequence?> {
    override suspend fun emit(value: CharSequence?) {
        when (tag) {
            0 -> binding.locationText.text = value
            else -> {
                binding.downloadTipText.text = value
                val tip = binding.downloadTipContainer
                tip.animate().translationY(if (value == null) tip.height.toFloat() else 0f).start()
            }
        }
    }
}
