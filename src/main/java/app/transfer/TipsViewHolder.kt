/*
 * Holds the KeyViewBinding that TipsAdapter creates and fills with tip text.
 */
package app.transfer

import app.ui.binding2.KeyViewBinding
import androidx.recyclerview.widget.RecyclerView

class TipsViewHolder(
    val binding: KeyViewBinding,
) : RecyclerView.ViewHolder(binding.root)
