/*
 * Holds one slot cell's binding and the state the adapter bound to it. updateSelection asks the
 * grid for the selected position and the locked set, then calls applyState with one of three
 * looks. A locked cell drops its background and plays a Lottie animation. Other cells get a
 * state-list background, and the animation is hidden and cancelled.
 */
package app.controls

import com.ixsavo.app.R
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import app.pelrarix.model.ConfigVKInfo
import androidx.recyclerview.widget.RecyclerView
import rows.DelayRowBinding
import app.util2.resColor

class SlotViewHolder(
    val gridView: SlotGridView,
    val binding: DelayRowBinding,
) : RecyclerView.ViewHolder(binding.root) {

    var slot: ConfigVKInfo? = null
    /**
     * True when the position lies inside the adapter's data; the adapter sets it, and it chooses
     * the disabled-state colour.
     */
    var selected = false
    /**
     * Renamed for the JVM so it does not clash with RecyclerView.ViewHolder's own getPosition
     * method.
     */
    @get:JvmName("getSlotPosition") @set:JvmName("setSlotPosition")
    var position: Int = -1

    fun updateSelection() {
        val selectedPosition = gridView.selectedSlotChecker?.invoke() ?: -1
        val lockedSlots = gridView.selectedLockChecker?.invoke()
        when {
            // Selection wins over lock: a position that is both selected and locked shows the
            // plain selected look.
            position == selectedPosition -> applyState(isSelected = true, isLocked = false)
            lockedSlots?.contains(position) == true -> applyState(isSelected = true, isLocked = true)
            else -> applyState(isSelected = false, isLocked = false)
        }
    }

    fun applyState(isSelected: Boolean, isLocked: Boolean) {
        // This flag drives state_selected in the background below.
        binding.root.isSelected = isSelected

        if (isSelected && isLocked) {
            binding.root.background = null
            with(binding.lottie) {
                visibility = View.VISIBLE
                setAnimation("lottie/vk_lock_wave.json")
                playAnimation()
            }
            return
        }

        val selectedColor = Color.parseColor("#3A7BFC")
        val solidDrawable = ColorDrawable(selectedColor)
        // A disabled in-range cell, such as an empty slot, stays transparent, while a disabled
        // padding cell is filled grey.
        val strokeDrawable = if (selected) ColorDrawable(Color.TRANSPARENT) else ColorDrawable(resColor(R.color.color_gray_infos))
        val transparentDrawable = ColorDrawable(Color.TRANSPARENT)

        // StateListDrawable uses the first matching entry, so selected beats pressed, and pressed
        // beats disabled. The empty state set matches anything, so it must come last.
        binding.root.background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), solidDrawable)
            // A pressed cell that is not selected shows no background.
            addState(intArrayOf(android.R.attr.state_pressed), null)
            addState(intArrayOf(-android.R.attr.state_enabled), strokeDrawable)  // disabled, not selected
            addState(intArrayOf(), transparentDrawable)
        }

        with(binding.lottie) {
            visibility = View.GONE
            // Stops any lock animation left over from an earlier bind of this recycled view.
            cancelAnimation()
        }
    }
}
