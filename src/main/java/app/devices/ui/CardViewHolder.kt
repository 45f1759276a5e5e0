/*
 * Uses a form card binding's root, cast to MaterialCardView, as the item view.
 */
package app.devices.ui

import app.ui.binding3.FormCardBinding
import com.google.android.material.card.MaterialCardView
import androidx.recyclerview.widget.RecyclerView

class CardViewHolder(
    val binding: FormCardBinding
) : RecyclerView.ViewHolder(binding.cardRoot as MaterialCardView)
