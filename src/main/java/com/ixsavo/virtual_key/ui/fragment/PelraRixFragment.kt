package com.ixsavo.virtual_key.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.listeners.ListenerAdapter
import app.plan2.PlanViewModel
import app.remote.entity.PlanSource
import app.ui.callbacks.PelraRixClickCallback
import app.ui3.setDebouncedClickListener
import app.viewbinding.viewBinding
import bindings.FragmentVkPlanBinding
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.R
import com.ixsavo.provider.BlinkFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.tabs.TabLayoutMediator

/**
 * The key-plan library: one page per plan source (my plans, official plans) under their tabs, with
 * back and import by share code on top. The first page shown is "my plans" when the user has any,
 * else the official plans; a plan brought into view through [PlanViewModel.planRequestFlow] turns to
 * its source's page.
 */
class PelraRixFragment : BlinkFragment() {

    /** A page of the library: its tab title and the plans it lists. */
    data class PlanTab(val titleRes: Int, val source: PlanSource)

    val binding by viewBinding(FragmentVkPlanBinding::inflate)

    /** Shared with the editor and the control page through the virtual-key host fragment. */
    val planViewModel: PlanViewModel by viewModel(ownerProducer = { requireParentFragment() })

    val planTabs = listOf(
        PlanTab(R.string.plan_tab_my, PlanSource.User),
        PlanTab(R.string.plan_tab_official, PlanSource.Official),
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentView.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = planTabs.size
            override fun createFragment(position: Int): Fragment =
                if (planTabs[position].source == PlanSource.User) PelraRixTabMyFragment() else PelraRixTabOfficialFragment()
        }
        // The tabs show the sources' titles (the mediator's plan-library kind).
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tab_layout), binding.contentView, false, ListenerAdapter(0, this)).attach()
        view.findViewById<View>(R.id.back_iv).setDebouncedClickListener { PelraRixClickCallback(this, 0).invoke(null) }
        view.findViewById<View>(R.id.import_button).setDebouncedClickListener { PelraRixClickCallback(this, 5).invoke(null) }
        // A plan applied from the preview is in use: back to the key page with it.
        planViewModel.planApplied.observe(viewLifecycleOwner) { applied ->
            if (applied != null) {
                planViewModel.planApplied.value = null
                PelraRixClickCallback(this, 3).invoke(null)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val user = planViewModel.loadPlans(PlanSource.User)
            val official = planViewModel.loadPlans(PlanSource.Official)
            val userCount = user.await()
            official.await()
            showSource(if (userCount > 0) PlanSource.User else PlanSource.Official)
            planViewModel.planUpdates.value?.let { showSource(it.source) }
            planViewModel.planRequestFlow.collect { showSource(it.source) }
        }
    }

    private fun showSource(source: PlanSource) {
        val page = planTabs.indexOfFirst { it.source == source }
        if (page >= 0) binding.contentView.setCurrentItem(page, false)
    }
}
