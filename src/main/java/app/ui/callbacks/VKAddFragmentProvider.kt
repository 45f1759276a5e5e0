/*
 * Supplier chosen by kind: 0 returns the grandparent fragment, throwing if absent; others report
 * whether pageIndex is 0.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.VKAddFragment

class VKAddFragmentProvider(
    private val kind: Int,
    private val fragment: VKAddFragment
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireParentFragment().requireParentFragment()
            else -> fragment.viewModel.pageIndex == 0
        }
    }
}
