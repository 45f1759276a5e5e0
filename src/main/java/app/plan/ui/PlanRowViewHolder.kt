/*
 * Holds a plan row's binding and the two handlers PlanListAdapter invokes on row or menu taps.
 */
package app.plan.ui

import androidx.recyclerview.widget.RecyclerView
import bindings.RowBinding
import app.ui.callbacks.PlanSelectionHandler as PlanSelectAction

class PlanRowViewHolder internal constructor(
    val binding: RowBinding,
    val onPlanClick: PlanSelectAction,
    val onMenuClick: PlanSelectAction
) : RecyclerView.ViewHolder(binding.root)
