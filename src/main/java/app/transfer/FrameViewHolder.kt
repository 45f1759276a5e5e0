/*
 * Wraps a TransferItemBinding, imported as FrameBinding, with its root as the item view.
 */
package app.transfer

import app.ui.binding3.TransferItemBinding as FrameBinding

class FrameViewHolder(
    val binding: FrameBinding,
) : FolderViewHolder(binding.root)
