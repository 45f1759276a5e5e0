/*
 * Shows one RecyclerView list that mixes String section titles and plan rows, choosing the row
 * type per entry. getItemViewType maps each entry to 0 or 1, onCreateViewHolder builds a title
 * holder or a row holder for that type, and onBindViewHolder fills it from the same entry.
 * Selection and the new-id set are public fields read only at bind time, so changing them shows
 * only after the affected rows are bound again.
 */
package app.plan.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.RowBinding
import app.ui.callbacks.PlanSelectionHandler as PlanSelectAction
import app.span.BadgeSpan
import app.ui.binding.MultiLayoutBinding
import app.ui3.getLayoutInflater
import app.ui3.setDebouncedClickListener
import app.ui3.setDrawableResources
import app.pelrarix.model.ControlLayoutHolder as PelraRix
import app.util2.resColor
/*******************************************************************************************
 * Class:       PlanListAdapter
 * Parent:      RecyclerView.Adapter<RecyclerView.ViewHolder>
 * Constructor: (onPlanClick: PlanSelectAction, onMenuClick: PlanSelectAction)
 * Methods:     getItemCount, getItemViewType, onCreateViewHolder, onBindViewHolder
 * Fields:      private val items, visibleItems, selectedId, currentNewIds
 ******************************************************************************************/
class PlanListAdapter(
    private val onPlanClick: PlanSelectAction,
    private val onMenuClick: PlanSelectAction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds titles (String) and plans together, in display order.
     */
    private val items = mutableListOf<Any>()
    /**
     * This is the same list object as items, not a copy, so both names see the same contents.
     */
    val visibleItems = items
    /**
     * The row whose plan id equals this value is drawn selected.
     */
    var selectedId: String? = null

    /**
     * Volatile so that a set assigned from another thread is seen by the next bind.
     */
    @Volatile
    var currentNewIds: Set<String> = emptySet()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Anything not a PelraRix is treated as a title, and title binding casts it to String, so
        // entries must be one of the two.
        return if (items[position] is PelraRix) 1 else 0 // 0 for Title, 1 for Row
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            // Inflated without a parent; the cast below needs the layout root to be a TextView.
            val view = parent.getLayoutInflater().inflate(2131558589, null, false)
                ?: throw NullPointerException("rootView")
            val titleView = view as TextView
            val vb = MultiLayoutBinding(titleView, titleView, 2)
            TitleViewHolder(vb)
        }
        else {
            val binding = RowBinding.inflate(parent.getLayoutInflater())
            PlanRowViewHolder(binding, onPlanClick, onMenuClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            // This cast holds only because type 0 goes to entries that are not PelraRix, and those
            // must be Strings.
            val title = items[position] as String
            val titleTextView = holder.binding.payload as TextView
            titleTextView.text = title

        }
        else if (holder is PlanRowViewHolder) {
            val plan = items[position] as PelraRix
            val isSelected = selectedId == plan.pelraRix.id
            val isNew = currentNewIds.contains(plan.pelraRix.id)
            val originalName = plan.pelraRix.name

            holder.binding.titleTv.run {
                val displayName = SpannableStringBuilder(originalName)
                if (isNew) {
                    // The space is added before badgeStart is taken, so only "NEW" carries the
                    // badge; e.g. "Home" becomes "Home NEW" with the span on 5..8.
                    displayName.append(" ")
                    val badgeSpan = BadgeSpan(
                        resources = holder.binding.root.resources,
                        backgroundColor = resColor(2131099870),
                        textColor = resColor(2131100819),
                        backgroundColor2 = resColor(2131100819)
                    )
                    val badgeStart = displayName.length
                    displayName.append("NEW")
                    // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the badge
                    // but text appended after it does not.
                    displayName.setSpan(
                        badgeSpan,
                        badgeStart,
                        displayName.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                text = displayName
                setDrawableResources(left = if (plan.isPrivate) 2131231491 else 2131231492)
            }
            // Set on every bind because holders are recycled, so a reused row doesn't keep an old
            // selection.
            holder.binding.root.isSelected = isSelected
            // Replaced on each bind so the listener captures the plan now at this position, not
            // one from an earlier use of the holder.
            holder.binding.root.setDebouncedClickListener {
                holder.onPlanClick(plan)
            }
            holder.binding.menuIv.setDebouncedClickListener {
                holder.onMenuClick(plan)
            }
        }
    }
}
