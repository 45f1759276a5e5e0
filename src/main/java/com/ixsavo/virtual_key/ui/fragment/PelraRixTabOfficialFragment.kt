package com.ixsavo.virtual_key.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.pelrarix.model.ControlLayoutHolder
import app.plan.PlanSearchViewModel
import app.plan.ui.PlanAdapter
import app.plan2.PlanViewModel
import app.recycler.ui.CompletionCallback
import app.ui.callbacks.PlanCountRefresher
import app.ui.callbacks.PlanTabInflater
import com.ixsavo.provider.BlinkFragment
import databinding.FragmentVkPlanTabMyBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "official plans" tab of the plan library: the official and recommended plans, in the same
 * list layout as the user's plans. Tapping a plan uses it; its menu opens the preview.
 */
class PelraRixTabOfficialFragment : BlinkFragment() {

    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) { PlanTabInflater.inflateRef(layoutInflater) }

    fun getBinding(): FragmentVkPlanTabMyBinding = bindingLazy.value

    /** The plan view model is held by the plan library's host, two levels up. */
    private val viewModelLazy: Lazy<PlanViewModel> =
        viewModel(ownerProducer = { requireParentFragment().requireParentFragment() as ViewModelStoreOwner })

    val viewModel: PlanViewModel get() = viewModelLazy.value

    /** The plan actions on behalf of the plan library. */
    val planViewModel: Lazy<PlanSearchViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        PlanSearchViewModel(requireParentFragment() as BlinkFragment, viewModel)
    }

    /** True while a pull-to-refresh is running. */
    private val refreshing = MutableStateFlow(false)

    private var selectedId: String? = null
    private var plans: List<ControlLayoutHolder> = emptyList()

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PlanAdapter({ plan -> planViewModel.value.usePlan(plan) }, { plan -> planViewModel.value.selectPlan(plan) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getBinding().root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        getBinding().recyclerView.adapter = adapter
        // Pulling the list down reloads the official plans and reports how many free plans are left.
        val refreshLayout = getBinding().root
        refreshLayout.setRefreshLoadListener(CompletionCallback {
            if (!refreshing.value) viewLifecycleOwner.lifecycleScope.launch {
                PlanCountRefresher(refreshing, this@PelraRixTabOfficialFragment, refreshLayout).refresh()
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            combine(viewModel.officialPlans.filterNotNull(), viewModel.planUpdates) { list, current -> list to current }
                .collect { (list, current) ->
                    plans = list
                    selectedId = current?.item?.id
                    adapter.updateData(list, selectedId, emptySet())
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.planRequestFlow.collect { plan ->
                if (plan.source != app.remote.entity.PlanSource.User) selectPlan(plan.item.id)
            }
        }
    }

    /** Marks the plan with [id] as the selected row and brings it into view. */
    fun selectPlan(id: String) {
        selectedId = id
        adapter.updateData(plans, id, emptySet())
        val position = plans.indexOfFirst { it.item.id == id }
        if (position >= 0) getBinding().recyclerView.scrollToPosition(position)
    }
}
