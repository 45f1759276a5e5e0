package app.screen.keyboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.view.VKControlLayout

/**
 * The touch layer's hold on the session's virtual keys: each key overlay (VKControlLayout) holds at
 * most one active key per half. A new control layout (clear) and hiding the keys in VK mode
 * (release) both let those keys go, with their actions and touch targets.
 */
class GestureVkController(private val fragment: Fragment) {

    private fun layouts(manager: FragmentManager): List<VKControlLayout> = manager.fragments.flatMap {
        listOfNotNull((it as? VKControlFragment)?.controlLayout) + layouts(it.childFragmentManager)
    }

    fun clear() {
        val activity = fragment.activity ?: return
        for (layout in layouts(activity.supportFragmentManager)) {
            layout.leftVkId?.let(layout::releaseKey)
            layout.rightVkId?.let(layout::releaseKey)
        }
    }

    fun release() = clear()
}
