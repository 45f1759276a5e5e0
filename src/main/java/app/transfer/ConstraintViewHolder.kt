/*
 * Holds a TabContentBinding and an optional ShimmerDrawable slot for its rootLayout.
 */
package app.transfer

import app.ui.binding3.TabContentBinding

class ConstraintViewHolder(
    val binding: TabContentBinding,
) : FolderViewHolder(binding.rootLayout) {
    var animator: ShimmerDrawable? = null
}
