/*
 * Defers the resolution of screen view models through Koin until invoke is called. For most ids,
 * target supplies the Koin scope and obj leads to the owner whose store keeps the instance. Ids 0
 * and the fallback instead call target as a callback with obj. Cases 15 and 16 take both store and
 * extras from the hosting activity, so MainViewModel lives at activity level, while the other
 * cases use a fragment store. Every cast is checked only at invoke time, so a wrong pairing of id,
 * target and obj throws ClassCastException then.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.screen

import app.connection.state.SocialMedia
import app.filetransfer.FileTransferViewModel
import app.filetransfer.RemoteExplorerViewModel
import app.obnodex.ObnoDexDiscoveryViewModel
import obnodex.ObnoDexSessionViewModel as ObnoDexHomeViewModel
import cloudpclist.ObnoDexListViewModel as ObnoDexTabViewModel
import app.home.callbacks.HomeRemoteDeviceCallback
import app.remote.entity.CustomShortcutKey
import app.lorbefen.DeviceListFilter
import app.lorbefen.MainViewModel
import app.lorbefen.RemoteAssistanceViewModel
import app.state.FragmentHolder
import app.transfer.FileTransferNavAction
import app.ui.dispatch.FragmentSupplier
import androidx.lifecycle.ViewModelStoreOwner
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragment
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import app.device2.PageListViewModel
import app.screen.keyboard.ScreenKeyboardLambda
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment

/**
 * Resolves the view models of the screen fragments from the store of their owner
 * (the fragment itself or its activity); [id] selects the case.
 */
class ViewModelInitializer(
    val id: Int,
    val target: Any,
    val obj: Any,
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Ids 1, 5 to 10, 18 to 24 and any id above 25 fall to the else branch, which treats
        // target as a CustomShortcutKey callback, so an unknown id never raises an error here.
        when (this.id) {
            // Because generics are erased, the cast to a function type only checks that target is
            // a one-argument function; obj itself is checked as SocialMedia. The case returns Unit
            // rather than a view model.
            0 -> {
                (this.target as (SocialMedia) -> Unit).invoke(this.obj as SocialMedia)
                return Unit
            }
            2 -> {
                // The store comes from the fragment held by obj, which must be an
                // ObnoDexDiscoveryFragment, while extras and the Koin scope come from target.
                val store = ((this.obj as FragmentHolder).fragment as ObnoDexDiscoveryFragment).viewModelStore
                val fragment = this.target as ObnoDexDiscoveryFragment
                val extras = fragment.defaultViewModelCreationExtras
                // Koin returns the instance already kept in this store for the class if there is
                // one, and otherwise creates it, so repeated invokes on the same store yield the
                // same object.
                return resolveViewModel(ObnoDexTabViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            3 -> {
                val store = ((this.obj as FragmentHolder).fragment as ObnoDexDiscoveryPageFragment).viewModelStore
                val fragment = this.target as ObnoDexDiscoveryPageFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(ObnoDexDiscoveryViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            4 -> {
                // The owner is fetched through the supplier on each call and must implement
                // ViewModelStoreOwner, or the cast fails. Case 2 keeps the same class in
                // ObnoDexDiscoveryFragment's store, so both cases use one store only when the
                // supplier returns that fragment.
                val store = ((this.obj as FragmentSupplier).invoke() as ViewModelStoreOwner).viewModelStore
                // Unlike the store, extras and scope come from target, so they can belong to a
                // different fragment than the owner the supplier returned.
                val fragment = this.target as ObnoDexDiscoveryPageFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(ObnoDexTabViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            11 -> {
                // Here obj exposes its fragment directly, so no cast is needed to reach the store.
                val store = (this.obj as FileTransferNavAction).fragment.viewModelStore
                val fragment = this.target as FileTransferFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(FileTransferViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            // Cases 12 to 14 follow case 2: each casts the holder's fragment to the same class as
            // target and resolves a view model kept in that fragment's store.
            12 -> {
                val store = ((this.obj as FragmentHolder).fragment as RemoteExplorerFragment).viewModelStore
                val fragment = this.target as RemoteExplorerFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(RemoteExplorerViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            13 -> {
                val store = ((this.obj as FragmentHolder).fragment as HomeAssistanceFragment).viewModelStore
                val fragment = this.target as HomeAssistanceFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(RemoteAssistanceViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            14 -> {
                val store = ((this.obj as FragmentHolder).fragment as HomeObnoDexFragment).viewModelStore
                val fragment = this.target as HomeObnoDexFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(ObnoDexHomeViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            15 -> {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this case must run while it is attached.
                val activity = ((this.obj as FragmentHolder).fragment as HomeProfileFragment).requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as HomeProfileFragment
                // Extras come from the activity to match its store, but the Koin scope still comes
                // from the target fragment.
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(MainViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            16 -> {
                // When this activity is the same as the one reached in case 15, both cases get the
                // same MainViewModel from its store.
                val activity = (this.obj as HomeRemoteDeviceCallback).fragment.requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as HomeRemoteDeviceFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(MainViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            17 -> {
                // The same callback type as case 16, but the fragment's own store is used, so
                // DeviceListFilter is kept per fragment, while MainViewModel is kept per activity.
                val store = (this.obj as HomeRemoteDeviceCallback).fragment.viewModelStore
                val fragment = this.target as HomeRemoteDeviceFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(DeviceListFilter::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            25 -> {
                // ScreenKeyboardLambda supplies the fragment whose store keeps PageListViewModel;
                // extras and scope come from target.
                val store = (this.obj as ScreenKeyboardLambda).fragment.viewModelStore
                val fragment = this.target as ScreenKeyboardFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(PageListViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            else -> {
                (this.target as (CustomShortcutKey) -> Unit).invoke(this.obj as CustomShortcutKey)
                // Like case 0, the fallback returns Unit after calling target; an obj that is not
                // a CustomShortcutKey throws ClassCastException before target runs.
                return Unit
            }
        }
    }
}
