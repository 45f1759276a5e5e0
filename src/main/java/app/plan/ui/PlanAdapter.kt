package app.plan.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.RowBinding
import app.ui3.getLayoutInflater
import app.pelrarix.model.ControlLayoutHolder as PelraRix

/*******************************************************************************************
 * Class:       PlanAdapter
 * Parent:      RecyclerView.Adapter<RecyclerView.ViewHolder>
 * Constructor: (onPlanClick: (PelraRix) -> Unit, onMenuClick: (PelraRix) -> Unit)
 * Methods:     updateData, getItemCount, onCreateViewHolder, onBindViewHolder
 * Fields:      private val items, private var selectedId, currentNewIds, currentSearchFilter
 ******************************************************************************************/
class PlanAdapter(
    private val onPlanClick: (PelraRix) -> Unit,
    private val onMenuClick: (PelraRix) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled only by updateData, which copies the given list, so later changes to the caller's
     * list do not reach the adapter.
     */
    private val items = mutableListOf<PelraRix>()
    private var selectedId: String? = null
    /**
     * Volatile makes a write from any thread visible to the next bind.
     */
    @Volatile
    private var currentNewIds: Set<String> = emptySet()
    /**
     * Read only when a row binds; setting it alone does not redraw, so it applies from the next
     * updateData or notify.
     */
    var currentSearchFilter: String = ""

    /*******************************************************************************************
     * Method:      updateData
     * Masterplan:
     * - Replace the selection, the set of new plan ids and the whole dataset.
     * - Call a single `notifyDataSetChanged()`.
     ******************************************************************************************/
    fun updateData(
        data: List<PelraRix>,
        newSelectedId: String?,
        newPlanId: Set<String>
    ) {
        // Selection and new ids are stored before the refresh so every rebound row sees them
        // together with the new data.
        this.selectedId = newSelectedId
        this.currentNewIds = newPlanId
        this.items.clear()
        this.items.addAll(data)
        // One full refresh: every visible row rebinds, with no per-item change animations.
        notifyDataSetChanged()
    }

    /*******************************************************************************************
     * Method:      onCreateViewHolder
     * Masterplan:
     * - Inflate the row binding and instantiate the PlanViewHolder with click callbacks.
     ******************************************************************************************/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowBinding.inflate(parent.getLayoutInflater())
        return PlanViewHolder(binding, onPlanClick, onMenuClick)
    }

    /*******************************************************************************************
     * Method:      onBindViewHolder
     * Masterplan:
     * - Bind the plan display name, access-type icon, selection state and click listeners for one item.
     ******************************************************************************************/
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlanViewHolder).bind(items[position], selectedId, currentNewIds, currentSearchFilter)
    }

    /*******************************************************************************************
     * Method:      getItemCount
     * Masterplan:
     * - Return the number of plan items in the adapter's data list.
     ******************************************************************************************/
    override fun getItemCount(): Int = items.size
}
