package app.devices.ui

import app.ui.binding3.FormCardBinding
import com.google.android.material.card.MaterialCardView
import recycler.BaseViewHolder

/**
 * The cast throws ClassCastException unless cardRoot is a MaterialCardView.
 */
class CardViewHolder(
    val binding: FormCardBinding
) : BaseViewHolder(binding.cardRoot as MaterialCardView)
