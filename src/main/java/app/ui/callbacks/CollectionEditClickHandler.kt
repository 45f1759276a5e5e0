/*
 * Runs one of several edit actions on a collection key's slot editor, chosen by the action code
 * fixed at construction, and returns Unit in every branch. Slot edits change the fragment's
 * pickedKeys list in place and then call syncSlots so the picker follows. Saving (code 1) creates
 * the collection key when needed, rewrites group and minValue on child keys to match the slots,
 * and posts one update holding every changed id. Codes 6 and 7 open a picker screen with a bundle
 * of candidate ids, and codes outside 0 to 7 clear the selected slot.
 */
package app.ui.callbacks

import android.os.Bundle
import com.ixsavo.virtual_key.ui.fragment.VKCollectionEditFragment
import app.config.ConfigHolder
import app.inputfilter.KeyMappingUtils
import app.toast.showFragmentPopupRes
import app.virtualkey.CollectionRoundKey
import app.virtualkey.CollectionTableKey
import app.virtualkey.PositionalVirtualKey
import vkevents.AddKeyEvent as AddLocalVirtualKey
import app.cynenor.UpdateLocalCyneNor
import app.pelrarix.model.ConfigVKUtils
import app.controls.KeyPadContract as SlotPickerView
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely

class CollectionEditClickHandler(
    private val fragment: VKCollectionEditFragment,
    private val action: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                NavHostFragment.findNavController(fragment).popBackStack()
                return Unit
            }
            1 -> {
                val targetId = fragment.updateId
                val slots = fragment.pickedKeys
                if (targetId.isNullOrEmpty()) {
                    // A missing or empty id means a new collection: a round or table key is made
                    // with a fresh random id and as many positions as there are slots, and that id
                    // becomes updateId. Any other vkType sets updateId to null, so the whole save
                    // below is skipped.
                    fragment.updateId = if (fragment.vkType == "collection_round") {
                        val newId = ConfigVKUtils.randomId()
                        ConfigHolder.DEFAULT_CONFIG.post(
                            AddLocalVirtualKey(CollectionRoundKey(slots.size, newId, "\u8f6e\u76d8\u529f\u80fd\u5939"))
                        )
                        newId
                    } else if (fragment.vkType == "collection_table") {
                        val newId = ConfigVKUtils.randomId()
                        ConfigHolder.DEFAULT_CONFIG.post(
                            AddLocalVirtualKey(CollectionTableKey(slots.size, newId, "\u5217\u8868\u529f\u80fd\u5939"))
                        )
                        newId
                    } else {
                        null
                    }
                }

                val finalTargetId = fragment.updateId
                if (finalTargetId != null) {
                    val targetKey = fragment.viewModel.findKey(finalTargetId)
                    // Only a positional key stores the slot count, so slots [a, null, b] give
                    // position 3.
                    if (targetKey is PositionalVirtualKey) {
                        targetKey.position = slots.size
                    }

                    // Clear old items
                    val keysToUpdate = mutableSetOf<String>()
                    // A child stays in this group only while its id is still in slots; a dropped
                    // child loses both group and minValue and is queued for update.
                    fragment.viewModel.keys.forEach { key ->
                        if (key.group == finalTargetId) {
                            val idxRaw = slots.indexOf(key.vkId)
                            if (idxRaw < 0) {
                                key.group = null
                                key.minValue = null
                                keysToUpdate.add(key.vkId)
                            }
                        }
                    }

                    // Set new items
                    slots.forEachIndexed { idx, slotId ->
                        if (!slotId.isNullOrEmpty()) {
                            // minValue records the slot index with empty slots counted, so [a,
                            // null, b] gives a 0 and b 2. Ids the view model cannot find are
                            // skipped, and keys already in place are not queued.
                            val childKey = fragment.viewModel.findKey(slotId)
                            if (childKey != null) {
                                if (childKey.group != finalTargetId || childKey.minValue != idx) {
                                    childKey.group = finalTargetId
                                    childKey.minValue = idx
                                    keysToUpdate.add(slotId)
                                }
                            }
                        }
                    }

                    // Refresh target key
                    keysToUpdate.add(finalTargetId)
                    // The set holds each id once, so a key that was both cleared and reassigned is
                    // sent once, and the collection's own id is always included.
                    ConfigHolder.DEFAULT_CONFIG.post(UpdateLocalCyneNor(keysToUpdate))

                    // Pops back to a fixed destination; false keeps that destination itself on the
                    // stack.
                    NavHostFragment.findNavController(fragment).popBackStack(2131362311, false)
                }
                return Unit
            }
            2 -> {
                // A selection of -1 means no slot is chosen, and codes 4, 5 and the default branch
                // then do nothing.
                val picker = fragment.keyPicker
                (picker as SlotPickerView?)?.pickedSlotIndex = -1
                return Unit
            }
            3 -> {
                NavHostFragment.findNavController(fragment).popBackStack()
                return Unit
            }
            4 -> {
                val picker = fragment.keyPicker
                val index = (picker as SlotPickerView?)?.pickedSlotIndex ?: -1
                if (index != -1) {
                    val mKeys = fragment.pickedKeys
                    // Inserts an empty slot right after the selected one, capped at 6 slots for
                    // round and 10 for table; any other type gets 0 and never grows. For example,
                    // size 3 with index 1 inserts at 2 and gives size 4.
                    val maxSlotCount = when (fragment.vkType) {
                        "collection_round" -> 6
                        "collection_table" -> 10
                        else -> 0
                    }
                    if (mKeys.size < maxSlotCount) {
                        mKeys.add(index + 1, null)
                        fragment.syncSlots(index + 1)
                        fragment.showFragmentPopupRes(2131952764)
                    }
                }
                return Unit
            }
            5 -> {
                val picker = fragment.keyPicker
                val index = (picker as SlotPickerView?)?.pickedSlotIndex ?: -1
                if (index != -1) {
                    val mKeys = fragment.pickedKeys
                    // Removal needs more than two slots, so a collection never drops below two;
                    // the popup depends on whether the removed slot held an id.
                    if (mKeys.size > 2) {
                        val removedId = mKeys.removeAt(index)
                        fragment.syncSlots(-1)
                        if (removedId.isNullOrEmpty()) {
                            fragment.showFragmentPopupRes(2131952765)
                        } else {
                            fragment.showFragmentPopupRes(2131952763)
                        }
                    }
                }
                return Unit
            }
            6 -> {
                val nav = NavHostFragment.findNavController(fragment)
                val args = Bundle()
                args.putString("pick_mode", "type_replace")
                args.putString("request_key", "request_replace")
                // Candidates are combined keys that are ungrouped or already in this collection;
                // the current picks go in unselected_ids, and pick_range is 1 to 1.
                val filtered = fragment.viewModel.keys.filter { key ->
                    KeyMappingUtils.isCombinedKey(key) &&
                        (key.group.isNullOrEmpty() || key.group == fragment.updateId)
                }
                args.putStringArrayList("list_ids", ArrayList(filtered.map { it.vkId }))
                args.putIntArray("pick_range", intArrayOf(1, 1))
                args.putStringArrayList("unselected_ids", ArrayList(fragment.pickedKeys))
                nav.navigateSafely(2131361914, args)
                return Unit
            }
            7 -> {
                val nav = NavHostFragment.findNavController(fragment)
                val args = Bundle()
                args.putString("pick_mode", "type_add")
                args.putString("request_key", "request_add")
                // Same bundle as code 6 except pick_mode and request_key, so the returned result
                // can be told apart from a replace.
                val filtered = fragment.viewModel.keys.filter { key ->
                    KeyMappingUtils.isCombinedKey(key) &&
                        (key.group.isNullOrEmpty() || key.group == fragment.updateId)
                }
                args.putStringArrayList("list_ids", ArrayList(filtered.map { it.vkId }))
                args.putIntArray("pick_range", intArrayOf(1, 1))
                args.putStringArrayList("unselected_ids", ArrayList(fragment.pickedKeys))
                nav.navigateSafely(2131361914, args)
                return Unit
            }
            else -> {
                val picker = fragment.keyPicker
                val index = (picker as SlotPickerView?)?.pickedSlotIndex ?: -1
                if (index != -1) {
                    // Clears the slot but keeps its place, so the slot count stays the same,
                    // unlike code 5.
                    fragment.pickedKeys[index] = null
                    fragment.syncSlots(index)
                    fragment.refreshPanel()
                    fragment.showFragmentPopupRes(2131952763)
                }
                return Unit
            }
        }
    }
}
