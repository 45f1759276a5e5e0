/*
 * Feeds the plan search screen from four sources: the user's plans, the official plans, the
 * trimmed search text and the plan in use. Each change to any of them runs showResults again, so
 * the list redraws when a plan list reloads as well as when the user types. Row actions and back
 * presses go to PelraRixSearchCallback with this fragment and a kind number. The collection runs
 * in the view's lifecycle scope, so it stops when the view is destroyed.
 */
package com.ixsavo.virtual_key.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PlanSearchBinding
import app.pelrarix.model.ControlLayoutHolder
import app.plan.ui.PlanAdapter
import app.plan2.PlanViewModel
import app.ui.callbacks.PelraRixSearchCallback
import app.ui.callbacks.PlanSearchBindingInflater
import app.ui.callbacks.PlanSearchProvider
import com.ixsavo.provider.BlinkFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Searches the user's and the official plans by name. Tapping a result applies it; its menu
 * opens the preview with the plan actions. Back leaves the search.
 */
class PelraRixSearchFragment : BlinkFragment() {

    /**
     * The binding is made once per fragment instance, so onCreateView returns the same root view
     * every time it runs.
     */
    val binding: PlanSearchBinding by lazy(LazyThreadSafetyMode.NONE) { PlanSearchBindingInflater(layoutInflater) }

    /** The plan view model of the plan library's host (PlanSearchProvider index 0). */
    val viewModel: Lazy<PlanViewModel> =
        viewModel(ownerProducer = { PlanSearchProvider(this, 0).invoke() as ViewModelStoreOwner })

    /** The plan actions (a PlanSearchViewModel, PlanSearchProvider index 1). */
    val lazyHelper: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, PlanSearchProvider(this, 1))

    /**
     * Starts empty, so nothing is listed until the user types. As a StateFlow it always holds a
     * value, which lets combine emit without waiting for the first keystroke.
     */
    private val query = MutableStateFlow("")

    /**
     * Each row action hands its plan to PelraRixSearchCallback: kind 3 for PlanAdapter's first
     * callback and kind 2 for its second.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PlanAdapter(
            { plan -> PelraRixSearchCallback(this, 3).invoke(plan) },
            { plan -> PelraRixSearchCallback(this, 2).invoke(plan) }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.planSearchResultsRcv.layoutManager = LinearLayoutManager(requireContext())
        binding.planSearchResultsRcv.adapter = adapter
        // Null text becomes empty and spaces are trimmed, so "  race " searches "race" and a blank
        // box lists nothing. The StateFlow drops equal values, so adding a trailing space does not
        // refilter.
        binding.planSearch.doAfterTextChanged { query.value = it?.toString()?.trim() ?: "" }
        // The callback is tied to the view's lifecycle and is removed with the view. It passes
        // itself to kind 0.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            PelraRixSearchCallback(this@PelraRixSearchFragment, 0).invoke(this)
        }
        val planViewModel = viewModel.value
        viewLifecycleOwner.lifecycleScope.launch {
            // A null plan list counts as empty. User plans come before official ones in the
            // results.
            combine(planViewModel.userPlans, planViewModel.officialPlans, query, planViewModel.planUpdates) { user, official, text, current ->
                Triple(user.orEmpty() + official.orEmpty(), text, current)
            }.collect { (plans, text, current) -> showResults(plans, text, current) }
        }
    }

    /** An empty query lists nothing; otherwise the plans whose name contains it, ignoring case. */
    private fun showResults(plans: List<ControlLayoutHolder>, text: String, current: ControlLayoutHolder?) {
        // For example, with the query "race", "Racing Pad" matches and "Drift" does not.
        val results = if (text.isEmpty()) emptyList() else plans.filter { it.item.name.contains(text, ignoreCase = true) }
        // Set before updateData, so the adapter has the new filter when it redraws the rows.
        adapter.currentSearchFilter = text
        adapter.updateData(results, current?.item?.id, emptySet())
    }
}
