/*
 * Serves two callbacks of the gamepad manager screen, chosen by kind. Kind 0 takes a clicked view
 * and goes back through navigation. Other kinds take the gamepad list, load it into the fragment's
 * adapter and switch between the list and its empty view.
 */
package app.ui.settings

import android.view.View
import app.ui3.gone
import app.ui3.show
import com.ixsavo.app.ui.fragment.screen.toolbar.GamepadManagerFragment
import androidx.navigation.fragment.NavHostFragment

class GamepadListObserver(
    @JvmField val fragment: GamepadManagerFragment,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val fragment = fragment
        when (kind) {
            0 -> {
                value as View
                // The nav controller is looked up only while the fragment is added, so a click
                // after detaching does nothing.
                if (fragment.isAdded) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
            else -> {
                val list = value as List<*>
                val adapter = fragment.gamepadAdapter
                @Suppress("UNCHECKED_CAST")
                val items = adapter.items as ArrayList<Any?>
                // The adapter's own list is replaced in place, and refresh then makes the adapter
                // show the new items.
                items.clear()
                items.addAll(list)
                adapter.refresh()

                // An empty list shows the empty view and hides the list, and a non-empty list does
                // the reverse, so exactly one of the two is visible.
                if (list.isEmpty()) {
                    fragment.gamepadBinding().emptyView.show()
                    fragment.gamepadBinding().gamepadList.gone()
                } else {
                    fragment.gamepadBinding().emptyView.gone()
                    fragment.gamepadBinding().gamepadList.show()
                }
            }
        }
        return Unit
    }
}
