/*
 * Holds a MultiLayoutBinding whose root view must be a FrameLayout, or the cast fails.
 */
package app.transfer

import android.widget.FrameLayout
import app.ui.binding.MultiLayoutBinding

class BindingViewHolder(
    val binding: MultiLayoutBinding,
) : ExplorerViewHolder(binding.rootView as FrameLayout)
