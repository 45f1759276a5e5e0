/*
 * Supplies a two-column grid of slot cells from a nullable slot array, padding the count to an
 * even number. onCreateViewHolder inflates a row that must contain a Lottie view and a text view,
 * and sizes it from the grid's cell dimensions. onBindViewHolder stores the slot, position and
 * in-range flag on the holder. It sets the enabled state and label, then lets the holder redraw
 * its selection look from the grid's checkers.
 */
package app.controls

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.ixsavo.widget.view.AutoResizeMaxLinesTextView
import app.inputfilter.KeyMappingUtils
import app.ui3.forEachView
import app.ui3.setTextOrHide
import app.pelrarix.model.ConfigVKInfo
import androidx.recyclerview.widget.RecyclerView
import rows.DelayRowBinding
import android.view.View
import androidx.viewbinding.ViewBindings

class SlotAdapter(
    val gridView: SlotGridView,
    val data: Array<ConfigVKInfo?>,
) : RecyclerView.Adapter<SlotViewHolder>() {

    // Rounded up to an even count so the two-column grid has no gap.
    override fun getItemCount(): Int {
        val n = data.size
        return if (n % 2 == 0) n else n + 1
    }

    /**
     * Each position is its own stable id.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558562, parent, false)
        // Tracks which required child lookup is in progress, so the exception names the first
        // missing view.
        var missingId = 2131362589
        val lottie = ViewBindings.findChildViewById<View>(view, 2131362589) as LottieAnimationView?
        if (lottie != null) {
            missingId = 2131363101
            val textView1 = ViewBindings.findChildViewById<View>(view, 2131363101) as AutoResizeMaxLinesTextView?
            if (textView1 != null) {
                val root = view as FrameLayout
                val binding = DelayRowBinding(root, lottie, textView1, 0)
                // Every cell gets the grid's fixed 96dp by 50dp size in pixels.
                root.layoutParams = RecyclerView.LayoutParams(gridView.cellWidth, gridView.cellHeight)
                return SlotViewHolder(gridView, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        // A padding cell, such as position 5 when data has 5 entries, gets a null slot and inRange
        // false.
        val slot = data.getOrNull(position)
        val inRange = position < data.size
        holder.slot = slot
        holder.position = position
        // Here selected only means the position is inside data; the highlighted position comes
        // from the grid's checker.
        holder.selected = inRange
        val slotView = holder.binding.root
        slotView.tag = position
        // A selectable grid enables every in-range cell, even empty ones. Otherwise only cells
        // holding a slot are enabled. A padding cell is always disabled.
        val enabled = if (holder.gridView.selectable) holder.selected else holder.selected && holder.slot != null
        slotView.forEachView { it.isEnabled = enabled }
        // Empty and padding cells pass null as the label.
        holder.binding.textView1.setTextOrHide(holder.slot?.let { KeyMappingUtils.getConfigDisplayName(it) })
        holder.updateSelection()
    }
}
