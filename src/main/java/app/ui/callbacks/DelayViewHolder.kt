/*
 * Holds a delay row's binding together with its edit fragment, so the delay branch of
 * MacroEditDelegate can reach both.
 */
package app.ui.callbacks

import android.widget.LinearLayout
import app.recycler.delegate.BaseViewHolder
import rows.DelayRowBinding
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

class DelayViewHolder(
    val fragment: VKMacroEditFragment,
    val binding: DelayRowBinding
) : BaseViewHolder(binding.root as LinearLayout)
