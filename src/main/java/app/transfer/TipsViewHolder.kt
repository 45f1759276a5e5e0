package app.transfer

import app.ui.binding2.KeyViewBinding
import u3.m0_2

/**
 * TipsAdapter.p casts every holder to this type.
 */
class TipsViewHolder(
    val binding: KeyViewBinding,
) : m0_2(binding.root)
