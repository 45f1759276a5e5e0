package app.transfer

import app.ui.binding.ScreenBinding

class FileViewHolder(
    binding: ScreenBinding
) : FileViewHolder2(binding.rootLayout) {
    /**
     * Kept so onBindViewHolder can reach the child views; FileViewHolder2 gets only the root.
     */
    val binding = binding
}
