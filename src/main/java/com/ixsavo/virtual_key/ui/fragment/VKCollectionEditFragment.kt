/*
 * Edits a key collection held as an ordered list of slot ids, shown in a wheel picker for
 * "collection_round" or an expandable grid for "collection_table". The list lives in pickedKeys,
 * where a null or empty entry is an empty slot. It is seeded from the arguments or, when editing,
 * rebuilt from the items grouped under updateId. Each change follows the same order: mutate
 * pickedKeys, call syncSlots to push the keys and the selected slot into the picker, call
 * updateButtons to apply slot-count limits, then call refreshPanel to animate the action bar and
 * choose which key buttons show. Picked ids arrive as fragment results under "request_add" or
 * "request_replace".
 */
package com.ixsavo.virtual_key.ui.fragment

import app.ui2.UiHelpers
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.databinding.FragmentVkCollectionEditBinding
import app.util2.ContextUtil
import app.widget.EditMode
import app.inputfilter.KeyMappingUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.recycler.ui.DragLayoutAdapter
import app.viewbinding.viewBinding
import androidx.activity.addCallback
import app.plan2.SelectionViewModel
import app.ui3.setDebouncedClickListener
import app.ui.callbacks.CollectionEditClickHandler
import app.ui3.setTextOrHide
import app.virtualkey.PositionalVirtualKey
import app.controls.ExpandableKeyView
import app.controls.KeyPadContract
import app.controls.VirtualKeyWheel
import app.controls.VkWidget
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import app.util2.dpToPx
import app.util2.navigateSafely
import app.util2.resString

class VKCollectionEditFragment : BlinkFragment() {

    val binding: FragmentVkCollectionEditBinding by viewBinding(
        FragmentVkCollectionEditBinding::inflate
    )
    /**
     * Id of the collection being edited; null or empty means a new collection.
     */
    var updateId: String? = null
    var vkType: String? = null
    /**
     * One entry per slot, with the index matching the picker's slot index; null or empty means the
     * slot holds no key.
     */
    val pickedKeys = ArrayList<String?>()
    /**
     * Scoped to the grandparent fragment; throws if the parent or the grandparent is missing.
     */
    val viewModel by viewModel<SelectionViewModel>(ownerProducer = { requireParentFragment().requireParentFragment() })
    /**
     * Tracks whether the button bar is shown, so refreshPanel starts an animation only when this
     * changes.
     */
    private var panelShown = false
    var keyPicker: VkWidget? = null
    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null
    /**
     * Selection saved in onDestroyView and restored by the first syncSlots call in the next
     * onViewCreated; -1 means no selection.
     */
    private var pickedSlot: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Read before the view goes away, so when the view is rebuilt the same slot is selected
        // again. panelShown is reset so the new view animates the bar in again if a slot is
        // selected.
        pickedSlot = keyPicker?.let { (it as KeyPadContract).pickedSlotIndex } ?: -1
        panelShown = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are set to null at the end of this block, so when the view is recreated on the
        // same instance, the edited pickedKeys is kept instead of being reloaded or appended
        // twice.
        arguments?.let { args ->
            args.getString("update_id")?.let { vid ->
                updateId = vid
            }
            args.getStringArrayList("picked_vk")?.let { vpicked ->
                pickedKeys.addAll(vpicked)
            }
            args.getString("vk_type")?.let { vk_type ->
                vkType = vk_type
            }
            // When editing without an explicit type, the type comes from the stored item.
            if (vkType.isNullOrEmpty()) updateId?.takeIf { it.isNotEmpty() }?.let {
                vkType = viewModel.findItemById(it)?.type
            }
            // When editing, the slot list is rebuilt. The collection's position gives the slot
            // count, and each item in its group is placed at its minValue. Null or out-of-range
            // positions are skipped, and if two items share an index the later one wins. For
            // example, position 4 with grouped items at 0 and 2 gives [id0, null, id2, null]. This
            // replaces any ids passed as picked_vk.
            updateId?.takeIf { it.isNotEmpty() }?.let {
                val update = viewModel.findItemById(it) as? PositionalVirtualKey
                update?.let {
                    pickedKeys.clear()
                    pickedKeys.addAll(ArrayList(arrayOfNulls<String>(update.position).asList()))
                    viewModel.items.forEach {
                        val pos = it.minValue
                        if (it.group == updateId && pos != null && pos < pickedKeys.size) {
                            pickedKeys[pos] = it.vkId
                        }
                    }
                }
            }
            arguments = null
        }
        // Both request keys share one listener, which writes into the currently selected slot.
        parentFragmentManager.setFragmentResultListener("request_add", this, resultListener)
        parentFragmentManager.setFragmentResultListener("request_replace", this, resultListener)


        requireActivity().onBackPressedDispatcher.addCallback(this@VKCollectionEditFragment) {
            NavHostFragment.findNavController(this@VKCollectionEditFragment).popBackStack()
        }
        binding.run {
            // Picker size is 80% of the screen height after subtracting 42dp. For example, a
            // 2000px screen at density 1 gives (2000 - 42) * 0.8 = 1566.4.
            val pickHeight = ((ContextUtil.getAppScreenSize().y - dpToPx(42)) * 0.8f)
            // If vkType matches neither kind, no picker is made and keyPicker stays null.
            // syncSlots then does nothing, and adding stays disabled because the slot cap is 0.
            if (vkType == "collection_round") {
                wheelContainer.let {
                    val type = requireContext()
                    VirtualKeyWheel(
                        type,
                        1
                    ).let {
                        keyPicker = it
                        it.setExpand(true)
                        it.enableDrag = false
                        it.setWidgetMode("click", EditMode.NONE)
                        it.fitRateToSize(pickHeight)
                        it.editorHolder = {
                            updateButtons()
                            refreshPanel()
                        }
                        wheelContainer.addView(it)
                    }
                }
            } else if (vkType == "collection_table") {
                wheelContainer.let {
                    val type = requireContext()
                    ExpandableKeyView(
                        type,
                        1,
                        binding.wheelContainer
                    ).let {
                        keyPicker = it
                        it.setExpand(true)
                        it.enableDrag = false
                        it.setWidgetMode("click", EditMode.NONE)
                        it.setPickerListener {
                            updateButtons()
                            refreshPanel()
                        }
                        wheelContainer.addView(it)
                    }
                }
            }
            // A tap on the container clears the selection by syncing with -1.
            wheelContainer.setDebouncedClickListener {
                syncSlots(-1)
                updateButtons()
                refreshPanel()
            }
            backIv.setDebouncedClickListener {
                NavHostFragment.findNavController(this@VKCollectionEditFragment).popBackStack()
            }
            val text = resString(2131952018)
            flowTitle.text = text
            addSlotTv.setDebouncedClickListener {
                // Appends an empty slot and selects it; updateButtons decides whether another slot
                // may be added.
                pickedKeys.add(null)
                syncSlots(pickedKeys.lastIndex)
                updateButtons()
                refreshPanel()
            }
            delSlotTv.setDebouncedClickListener {
                // Removes the selected slot entirely, so later slots shift down by one, and then
                // clears the selection.
                val pickedPos = keyPicker?.let { (it as KeyPadContract).pickedSlotIndex } ?: -1
                if (pickedPos in pickedKeys.indices) {
                    pickedKeys.removeAt(pickedPos)
                    syncSlots(-1)
                    updateButtons()
                    refreshPanel()
                }
            }
            // Replace and add open the same screen; the result listener fills whichever slot is
            // selected when the result arrives.
            replaceKeyTv.setDebouncedClickListener {
                NavHostFragment.findNavController(this@VKCollectionEditFragment).navigateSafely(R.id.action_collection_edit_add)
            }
            addKeyTv.setDebouncedClickListener {
                NavHostFragment.findNavController(this@VKCollectionEditFragment).navigateSafely(R.id.action_collection_edit_add)
            }
            delKeyTv.setDebouncedClickListener {
                // Empties the selected slot but keeps it, so the slot count and the selection stay
                // the same.
                val pickedPos = keyPicker?.let { (it as KeyPadContract).pickedSlotIndex } ?: -1
                if (pickedPos in pickedKeys.indices) {
                    pickedKeys[pickedPos] = null
                    syncSlots(pickedPos)
                    updateButtons()
                    refreshPanel()
                }
            }
            saveTv.setDebouncedClickListener(CollectionEditClickHandler(this@VKCollectionEditFragment, 1))
        }
        // Restores the selection saved in onDestroyView, or -1 when the view is shown for the
        // first time.
        syncSlots(pickedSlot)
        updateButtons()
        refreshPanel()
    }

    /**
     * If no slot in range is selected, the result is dropped, but the views are still resynced. A
     * result without "picked_vk" stores null, which empties the slot.
     */
    val resultListener = FragmentResultListener { _, result ->
        val pickedIndex = keyPicker?.let { (it as KeyPadContract).pickedSlotIndex } ?: -1
        if (pickedIndex in pickedKeys.indices) {
            pickedKeys[pickedIndex] = result.getString("picked_vk")
        }
        syncSlots(pickedIndex)
        updateButtons()
        refreshPanel()
    }

    /**
     * Shows the bar whenever a slot is selected and hides it otherwise. Each change cancels the
     * opposite animator and animates over 100ms from the current alpha and translation, so
     * reversing mid-animation carries on from where it was. Showing slides the bar down 42dp and
     * the picker half that.
     */
    fun refreshPanel() {
        val pickedSlotIndex = keyPicker?.let { (it as KeyPadContract).pickedSlotIndex } ?: -1
        if (pickedSlotIndex != -1) {
            if (!panelShown) {
                panelShown = true
                hideAnimator?.cancel()
                AnimatorSet().apply {
                    val moveDistance = dpToPx(42)
                    playTogether(
                        ObjectAnimator.ofFloat(
                            binding.buttonLayout,
                            "alpha",
                            binding.buttonLayout.alpha,
                            1.0f
                        ),
                        ObjectAnimator.ofFloat(
                            binding.buttonLayout,
                            "translationY",
                            binding.buttonLayout.translationY,
                            moveDistance.toFloat()
                        ),
                        ObjectAnimator.ofFloat(
                            binding.wheelContainer,
                            "translationY",
                            binding.wheelContainer.translationY,
                            moveDistance * 0.5f
                        )
                    )
                    setDuration(100)
                    showAnimator = this
                    start()
                }
            }
        } else if (panelShown) {
            panelShown = false
            showAnimator?.cancel()
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(
                        binding.buttonLayout,
                        "alpha",
                        binding.buttonLayout.alpha,
                        0.0f
                    ),
                    ObjectAnimator.ofFloat(
                        binding.buttonLayout,
                        "translationY",
                        binding.buttonLayout.translationY,
                        0.0f
                    ),
                    ObjectAnimator.ofFloat(
                        binding.wheelContainer,
                        "translationY",
                        binding.wheelContainer.translationY,
                        0.0f
                    )
                )
                setDuration(100)
                hideAnimator = this
                start()
            }
        }
        // If the selected slot's id is not found in the view model, the slot counts as empty, so
        // replace and delete show only for keys that exist.
        val getPickedIndex = keyPicker?.let { (it as KeyPadContract).pickedSlotIndex }
            ?: -1
        val getPickedId = pickedKeys.getOrNull(getPickedIndex)
        val toDelete =
            getPickedId?.takeIf { it.isNotEmpty() }?.let { viewModel.findItemById(it) }
        binding.run {
            replaceKeyTv.isVisible = toDelete != null
            addKeyTv.isVisible = toDelete == null && pickedSlotIndex != -1
            delKeyTv.isVisible = toDelete != null
            // Emptying a key needs more than two filled slots, so this button can't leave a
            // collection with fewer than two keys.
            delKeyTv.isEnabled = pickedKeys.count { !it.isNullOrEmpty() } > 2
            selectedKeyTv.setTextOrHide(toDelete?.let {
                KeyMappingUtils.getDisplayName(it)
            })
        }
    }

    /**
     * When a picker exists, both slot buttons need a selected slot. Adding is allowed below 6
     * slots for round, below 10 for table, and never for other types; deleting needs more than 2
     * slots. For example, a round collection with 6 slots and one selected has add off and delete
     * on.
     */
    fun updateButtons() {
        val shouldEnableAdd = (keyPicker == null || (keyPicker as KeyPadContract).pickedSlotIndex != -1) &&
                pickedKeys.size < when (vkType) {
            "collection_round" -> 6
            "collection_table" -> 10
            else -> 0
        }
        binding.addSlotTv.isEnabled = shouldEnableAdd
        binding.delSlotTv.isEnabled = (
                keyPicker == null || (keyPicker as KeyPadContract).pickedSlotIndex != -1
                ) && pickedKeys.size > 2
    }

    /**
     * Maps each id to its config key info, with null, empty or unknown ids becoming null. It then
     * hands the array and the index to select to the picker, where -1 selects nothing.
     */
    fun syncSlots(pickedGridIndex: Int) {
        keyPicker?.let { picker ->
            val keyPadData = pickedKeys.map {
                it?.takeIf { it.isNotEmpty() }?.let { viewModel.findItemById(it) }
                    ?.let { KeyMappingUtils.toConfigVKInfo(it) }
            }.toTypedArray()
            (picker as KeyPadContract).setKeys(keyPadData, pickedGridIndex)
        }
    }
}
