/*
 * Shows the guide layout from its view binding and wires the nextTv click, debounced, to a
 * GuideInvoker built with this fragment. Its view model comes from the parent fragment, not from
 * this fragment.
 */
package com.ixsavo.virtual_key.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixsavo.provider.BaseFragment
import com.ixsavo.virtual_key.databinding.FragmentVkGuideBinding
import app.lambdas.SwitchLambda as GuideInvoker
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui3.setDebouncedClickListener
import app.viewbinding.viewBinding
import app.plan2.PlanViewModel as VKControlViewModel

class VKGuideFragment : BaseFragment() {

    private val binding by viewBinding(FragmentVkGuideBinding::inflate)

    /**
     * Scoping to requireParentFragment makes this guide share the parent's instance, so the parent
     * must exist when the view model is first read.
     */
    val viewModelDelegate = viewModel<VKControlViewModel>(ownerProducer = { requireParentFragment() })
    private val viewModel: VKControlViewModel by viewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The debounced listener keeps rapid repeated taps from invoking the guide action more
        // than once per debounce window.
        binding.nextTv.setDebouncedClickListener { GuideInvoker(4, this@VKGuideFragment).invoke(it) }
    }
}
