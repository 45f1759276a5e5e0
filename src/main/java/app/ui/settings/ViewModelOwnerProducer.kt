package app.ui.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The store owner a toolbar page takes a view model from: kind 1 is the page [fragment] itself
 * (state that only this page keeps across recreation), any other kind the fragment that hosts the
 * toolbar pages, the owner ToolbarBaseFragment takes the session's view model from.
 */
class ViewModelOwnerProducer(
    private val fragment: Fragment,
    private val kind: Int,
) : () -> ViewModelStoreOwner {

    /** The same producer with the arguments the other way round. */
    constructor(kind: Int, fragment: Fragment) : this(fragment, kind)

    override fun invoke(): ViewModelStoreOwner =
        if (kind == 1) fragment else fragment.requireParentFragment()
}
