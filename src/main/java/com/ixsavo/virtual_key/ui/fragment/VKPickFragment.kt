package com.ixsavo.virtual_key.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.lifecycle.MutableLiveData
import app.controls.KeyLabelView
import app.plan2.SelectionViewModel
import app.ui.callbacks.VKPickCallback
import app.ui3.setDebouncedClickListener
import app.viewbinding.viewBinding
import app.widget.EditMode
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.virtual_key.databinding.FragmentVkPickBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks keys of the plan being edited, shown where they sit on the layout: for a new collection
 * ("type_select", with [vkType] and the allowed count [pickRange]) or for one slot of a
 * collection ("type_add" / "type_replace", answered as a fragment result under [requestKey]).
 * Only the keys named in the "list_ids" argument are offered.
 */
class VKPickFragment : BlinkFragment() {

    val binding by viewBinding(FragmentVkPickBinding::inflate)

    /** The editor's key model, held by the editor two levels up. */
    val editorViewModel: SelectionViewModel by viewModel(ownerProducer = { requireParentFragment().requireParentFragment() })

    val pickMode: String get() = arguments?.getString("pick_mode") ?: "type_select"
    val requestKey: String? get() = arguments?.getString("request_key")
    val vkType: String get() = arguments?.getString("vk_type") ?: ""

    /** The smallest and largest number of keys that may be picked, both included. */
    val pickRange: IntRange
        get() = arguments?.getIntArray("pick_range")?.takeIf { it.size >= 2 }?.let { it[0]..it[1] } ?: 1..1

    /** The ids of the picked keys, in the order they were picked. */
    val selectedItemsLiveData = MutableLiveData<ArrayList<String>>(arrayListOf())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            VKPickCallback(this@VKPickFragment, 0).invoke(null)
        }
        binding.backIv.setDebouncedClickListener { VKPickCallback(this, 2).invoke(null) }
        binding.confirmButton.setDebouncedClickListener { VKPickCallback(this, binding.confirmButton).invoke(null) }
        selectedItemsLiveData.observe(viewLifecycleOwner) { VKPickCallback(this, 1).invoke(it) }

        val offered = arguments?.getStringArrayList("list_ids").orEmpty()
        binding.contentLayout.removeAllViews()
        for (id in offered) {
            val key = editorViewModel.findKey(id) ?: continue
            val widget = KeyLabelView(requireContext())
            widget.setKeyBinding(key.label, key.displayName)
            // The tag carries the key id: the selection listener and VKPickCallback read it.
            widget.tag = key.vkId
            widget.setWidgetMode("mode_pick", EditMode.CLICK)
            widget.selectionListener = { tag, selected -> onKeyPicked(tag as? String, selected) }
            binding.contentLayout.addView(widget)
            widget.setInitRateAndSize(key.scaleX, key.scaleY, key.alpha)
        }
    }

    private fun onKeyPicked(id: String?, selected: Boolean) {
        if (id == null) return
        val picked = ArrayList(selectedItemsLiveData.value.orEmpty())
        if (selected && !picked.contains(id)) picked.add(id)
        if (!selected) picked.remove(id)
        selectedItemsLiveData.value = picked
    }
}
