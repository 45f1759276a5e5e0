@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.ui.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.device2.ScreenViewModel
import app.ui.viewmodel.TransferViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * Looks up the view model of a session toolbar page [fragment] in the store that [owner] gives.
 * [id] selects the class: 15 is the emulator settings page's own TransferViewModel, every other id
 * the session's ScreenViewModel (8 control center, 14 emulator settings), resolved through Koin
 * like ToolbarBaseFragment's, so a page and its base share one instance.
 */
class ToolbarViewModelInitializer<T : ViewModel>(
    val fragment: Fragment,
    private val owner: () -> ViewModelStoreOwner,
    private val id: Int,
) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        val storeOwner = owner()
        if (id == 15) {
            return ViewModelProvider(storeOwner)[TransferViewModel::class.java] as T
        }
        val extras = (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
        return resolveViewModel(
            ScreenViewModel::class, storeOwner.viewModelStore, extras = extras, qualifier = null,
            scope = fragment.getKoinScope(), parameters = null
        ) as T
    }
}
