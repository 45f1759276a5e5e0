/*
 * Handles pick-screen events for VKPickFragment, branching on the kind integer. Kinds 0 and 2 pop
 * the back stack. Kind 1 reacts to a changed selection list. Any other kind confirms the pick,
 * either returning the list as a fragment result or navigating on to layout editing.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import app.ui3.disableRecursively
import app.ui3.enableRecursively
import app.controls.VkWidget
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.ui.fragment.VKPickFragment
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely

/** Callbacks of the pick fragment */
class VKPickCallback(private val fragment: VKPickFragment, private val kind: Int) : Function1<Any?, Unit> {

    /**
     * The TextView is ignored; this constructor always builds the confirm callback, kind 3.
     */
    constructor(fragment: VKPickFragment, view: TextView) : this(fragment, 3)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {// Back press: navigate up
            NavHostFragment.findNavController(fragment).popBackStack()}
            1 -> {
                // Enable confirm when the count is in range; at the limit disable the unpicked items
                val selections = p1 as ArrayList<*>
                // Both bounds are inclusive: with pickRange 1..3, sizes 1, 2 and 3 enable confirm,
                // while 0 or 4 disable it.
                val maxEnable = selections.size <= fragment.pickRange.last && selections.size >= fragment.pickRange.first
                fragment.binding.confirmButton.isEnabled = maxEnable
                if (fragment.pickMode == "type_select") {
                    val vg = fragment.binding.contentLayout
                    // Only direct children of the content layout are checked, and only VkWidgets
                    // whose tag is not among the selections, so picked widgets are left as they
                    // are. With pickRange 1..3 and three picks the others are disabled, and
                    // dropping to two picks re-enables them.
                    vg.children.forEach { v: View ->
                        if (v is VkWidget) {
                            val tag = v.tag as? String
                            if (!selections.contains(tag)) {
                                if (selections.size >= fragment.pickRange.last) {
                                    v.disableRecursively()
                                } else {
                                    v.enableRecursively()
                                }
                            }
                        }
                    }
                }
            }

            2 -> {
                NavHostFragment.findNavController(fragment).popBackStack()}

            else -> {
                //3 confirm
                val resultKey = fragment.requestKey
                val selections = fragment.selectedItemsLiveData.value
                // With a request key, the list is sent as a fragment result through the parent
                // fragment manager and the screen pops. Without one, it navigates to layout
                // editing with vk_type. A null selection list becomes an empty one either way.
                if (resultKey != null) {
                    fragment.parentFragmentManager.setFragmentResult(resultKey, Bundle().apply {
                        putStringArrayList("picked_vk", selections ?: arrayListOf())
                    })
                    NavHostFragment.findNavController(fragment).popBackStack()
                    return
                }
                fragment.run {
                    NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_vk_pick_fragment_to_vk_layout_edit_fragment, Bundle().apply {
                        putString("vk_type", vkType)
                        putStringArrayList("picked_vk", selections ?: arrayListOf())
                    })
                }
            }
        }
    }
}
