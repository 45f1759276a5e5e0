/*
 * Supplies a value for the discovery fragment: kind 0 returns its parent fragment, and any other
 * kind clears the tab view model's error state and returns Unit.
 */
package app.ui.dispatch

import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment

class FragmentSupplier(val fragment: ObnoDexDiscoveryPageFragment, val kind: Int) :
    Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireParentFragment()
            else -> {
                fragment.getTabViewModel().errorState.value = null
                Unit
            }
        }
    }
}
