package com.ixsavo.virtual_key.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.pelrarix.model.ControlLayoutHolder
import app.plan.ui.PlanListAdapter
import app.remote.entity.PlanSource
import app.plan2.PlanViewModel
import app.recycler.ui.CompletionCallback
import app.ui.callbacks.PelraRixCountRefresher
import app.ui.callbacks.PlanSelectionHandler
import app.ui.callbacks.PlanTabFactory
import app.ui.callbacks.PlanTabInflater
import com.ixsavo.provider.BlinkFragment
import databinding.FragmentVkPlanTabMyBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "my plans" tab of the plan library: the user's own plans, the plan in use marked. Tapping
 * a plan uses it; its menu opens the preview with the plan actions.
 */
class PelraRixTabMyFragment : BlinkFragment() {

    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) { PlanTabInflater.inflateRef(layoutInflater) }

    /** The plan view model is held by the plan library's host, two levels up (PlanTabFactory kind 0). */
    private val viewModelLazy: Lazy<PlanViewModel> =
        viewModel(ownerProducer = { PlanTabFactory(this, 0).invoke() as ViewModelStoreOwner })

    /** The plan actions (a PlanSearchViewModel on behalf of the plan library). */
    val planViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, PlanTabFactory(this, 1))

    fun getBinding(): FragmentVkPlanTabMyBinding = bindingLazy.value

    fun getViewModel(): PlanViewModel = viewModelLazy.value

    /** True while a pull-to-refresh is running. */
    private val refreshing = MutableStateFlow(false)

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PlanListAdapter(PlanSelectionHandler(this, 1), PlanSelectionHandler(this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getBinding().root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = getBinding().recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Pulling the list down reloads the user's plans and reports how many there are; a pull
        // ending while one runs (a finger lifted while moving ends the touch and then its fling)
        // starts none.
        val refreshLayout = getBinding().root
        refreshLayout.setRefreshLoadListener(CompletionCallback {
            if (!refreshing.value) viewLifecycleOwner.lifecycleScope.launch {
                PelraRixCountRefresher(refreshing, this@PelraRixTabMyFragment, refreshLayout).refresh()
            }
        })
        val viewModel = getViewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            combine(viewModel.userPlans.filterNotNull(), viewModel.planUpdates) { plans, current -> plans to current }
                .collect { (plans, current) -> showPlans(plans, current) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.planRequestFlow.collect { plan ->
                if (plan.source == PlanSource.User) selectPlan(plan.item.id)
            }
        }
    }

    private fun showPlans(plans: List<ControlLayoutHolder>, current: ControlLayoutHolder?) {
        val previousId = adapter.selectedId
        adapter.visibleItems.clear()
        adapter.visibleItems.addAll(plans)
        adapter.selectedId = current?.item?.id
        adapter.notifyDataSetChanged()
        if (previousId != adapter.selectedId) scrollToItem(adapter.selectedId)
    }

    /** Scrolls the list to the plan with [id]; no plan with that id leaves the list where it is. */
    fun scrollToItem(id: String?) {
        if (id == null) return
        val position = adapter.visibleItems.indexOfFirst { (it as? ControlLayoutHolder)?.item?.id == id }
        if (position >= 0) getBinding().recyclerView.scrollToPosition(position)
    }

    /** Marks the plan with [id] as the selected row and brings it into view. */
    fun selectPlan(id: String) {
        adapter.selectedId = id
        adapter.notifyDataSetChanged()
        scrollToItem(id)
    }
}
