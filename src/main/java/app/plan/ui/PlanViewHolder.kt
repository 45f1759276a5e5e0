package app.plan.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.RecyclerView
import bindings.RowBinding
import app.span.BadgeSpan
import app.ui3.setDebouncedClickListener
import app.ui3.setDrawableResources
import app.pelrarix.model.ControlLayoutHolder as PelraRix
import java.util.Locale
import kotlin.math.min
import app.util2.resColor

/*******************************************************************************************
 * Class:       PlanViewHolder
 * Parent:      ViewHolder
 * Constructor: (val binding: RowBinding, val onPlanClick: (PelraRix) -> Unit, val onMenuClick: (PelraRix) -> Unit)
 * Methods:     bind
 ******************************************************************************************/
class PlanViewHolder(
    val binding: RowBinding,
    val onPlanClick: (PelraRix) -> Unit,
    val onMenuClick: (PelraRix) -> Unit
) : RecyclerView.ViewHolder(binding.getRoot())

/*******************************************************************************************
 * Method:      bind
 * Masterplan:
 * - Bind the plan display name (with search highlight and "NEW" badge), access-type icon,
 *   selection state and click listeners for one item.
 ******************************************************************************************/
internal fun PlanViewHolder.bind(
    data: PelraRix,
    currentSelectedId: String?,
    newPlanIds: Set<String>,
    searchKeyword : String
) {
    val isSelected = currentSelectedId == data.pelraRix.id
    val isNew = newPlanIds.contains(data.pelraRix.id)

    binding.titleTv.run {
        // --- Build the Display Name with Highlighting and Badge ---
        val originalName = data.pelraRix.name
        val displayName = SpannableStringBuilder(originalName)

        // 1. Highlight the first case-insensitive match of the trimmed keyword
        val keyword = searchKeyword.trim()
        // Both sides are upper-cased with Locale.ROOT so matching ignores case the same way on
        // every device locale. E.g. name "Alpha Plan" and keyword " plan " give start 6 and end
        // 10.
        val start = originalName.uppercase(Locale.ROOT).indexOf(keyword.uppercase(Locale.ROOT))
        // An empty keyword matches at 0, giving a zero-length span and no visible highlight.
        if (start >= 0) {
            // Keep the end within the name
            displayName.setSpan(
                ForegroundColorSpan(resColor(2131100741)),
                start,
                min(keyword.length + start, originalName.length),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 2. Append a "NEW" badge for new plans
        if (isNew) {
            // The space stays outside the badge span, which starts after it.
            displayName.append(" ")
            val badgeSpan = BadgeSpan(
                resources = binding.root.resources,
                backgroundColor = resColor(2131099870),
                textColor = resColor(2131100819),
                backgroundColor2 = resColor(2131100819)
            )
            val badgeStart = displayName.length
            displayName.append("NEW")
            // INCLUSIVE_EXCLUSIVE: text inserted at the badge start would join the badge; text
            // appended after it would not.
            displayName.setSpan(
                badgeSpan,
                badgeStart,
                displayName.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // --- Apply Final Text and Icon ---
        text = displayName
        val iconRes = if (data.isPrivate) 2131231491 else 2131231492
        setDrawableResources(left = iconRes)
    }

    // --- Selection State and Click Listeners ---
    binding.root.isSelected = isSelected
    /**
     * Listeners are set on every bind so a recycled row reports its current plan, not one bound
     * earlier.
     */
    binding.root.setDebouncedClickListener {
        onPlanClick(data)
    }

    binding.menuIv.setDebouncedClickListener {
        onMenuClick(data)
    }
}
