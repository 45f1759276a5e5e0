package app.transfer

import app.ui.binding.ScreenBinding

class FileViewHolder(
    binding: ScreenBinding
) : ExplorerViewHolder(binding.rootLayout) {
    /**
     * Kept so onBindViewHolder can reach the child views; ExplorerViewHolder gets only the root.
     */
    val binding = binding
}
