@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.screen

import app.device.DeviceDetailViewModel
import app.device.detail.FragmentAction
import app.device.detail.MyDeviceDetailAction
import app.device2.ModifierKeysViewModel
import app.device2.PageListViewModel
import app.device2.ScreenViewModel
import app.selvalor.AppListViewModel
import app.selvalor.AppViewModel
import app.selvalor.DeviceViewModel
import app.screen.keyboard.ScreenCombinedAction
import app.screen.keyboard.ScreenKeyboardLambda
import app.screen.keyboard.ShortcutFragmentAction
import app.screen.keyboard.SkAddFragmentAction
import app.state.FragmentHolder
import androidx.lifecycle.ViewModelStoreOwner
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.app.ui.fragment.screen.SKAddFragment
import com.ixsavo.app.ui.fragment.screen.ScreenCombinedFragment
import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import com.ixsavo.app.ui.fragment.screen.ScreenGuideFragment
import com.ixsavo.app.ui.fragment.screen.ScreenHintFragment
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardIMEFragment
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment
import com.ixsavo.device.ui.fragment.DeviceEditNameFragment
import com.ixsavo.device.ui.fragment.DeviceManageDetailFragment
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope

/**
 * Cases of [ViewModelInitializer] moved here unchanged out of its `when`: ids that no code builds
 * (1, 5-10, 18-24, 26-28; their fragments get their view models another way now).
 * Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ViewModelInitializerUnbuiltCases(val id: Int, val target: Any, val obj: Any) {
    @Suppress("UNCHECKED_CAST")
    fun invoke(): Any? {
        when (this.id) {
            1 -> {
                // requireActivity throws IllegalStateException while the dialog is detached, so
                // this may only run after attachment. The holder's fragment and target are cast
                // separately and should be the same dialog.
                val activity = ((this.obj as FragmentHolder).fragment as EmulatorSettingsDialog).requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as EmulatorSettingsDialog
                // Extras come from the activity because the store does. Fragment-scoped cases take
                // both store and extras from the fragment instead, so the two always belong to one
                // owner.
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            5 -> {
                // Cases 5 and 6 both look up DeviceDetailViewModel in the activity store, so the
                // edit-name and manage-detail fragments of one activity use the same store.
                val activity = ((this.obj as FragmentHolder).fragment as DeviceEditNameFragment).requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as DeviceEditNameFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(DeviceDetailViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            6 -> {
                val activity = ((this.obj as FragmentHolder).fragment as DeviceManageDetailFragment).requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as DeviceManageDetailFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(DeviceDetailViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            7 -> {
                // Cases 7 and 8 serve one fragment: AppListViewModel from the activity store,
                // DeviceViewModel from the fragment's own. Pairs 9 and 10 and 16 and 17 split the
                // same way.
                val activity = (this.obj as FragmentAction).fragment.requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as ObnoDexDeviceDetailFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(AppListViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            8 -> {
                // Store and extras are read through two references, the action's fragment and
                // target. They agree only if the action holds the target fragment.
                val store = (this.obj as FragmentAction).fragment.viewModelStore
                val fragment = this.target as ObnoDexDeviceDetailFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(DeviceViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            9 -> {
                val activity = (this.obj as MyDeviceDetailAction).fragment.requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as MyDeviceDetailFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(AppListViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            10 -> {
                val store = (this.obj as MyDeviceDetailAction).fragment.viewModelStore
                val fragment = this.target as MyDeviceDetailFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(AppViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            18 -> {
                // As in case 4, the owner comes from the action at call time and must be a
                // ViewModelStoreOwner.
                val store = ((this.obj as SkAddFragmentAction).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment = this.target as SKAddFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(PageListViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            19 -> {
                // ScreenViewModel always comes from the activity store (cases 1, 19, 21 to 24, 26
                // and 27). The screen fragments and the emulator settings dialog therefore look it
                // up in one place.
                val activity = (this.obj as ScreenCombinedAction).fragment.requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as ScreenCombinedFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            20 -> {
                // ModifierKeysViewModel is kept in the combined fragment's own store, unlike
                // ScreenViewModel in case 19.
                val store = (this.obj as ScreenCombinedAction).fragment.viewModelStore
                val fragment = this.target as ScreenCombinedFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(ModifierKeysViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            21 -> {
                val activity = ((this.obj as FragmentHolder).fragment as ScreenGestureFragment).requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as ScreenGestureFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            22 -> {
                val activity = ((this.obj as FragmentHolder).fragment as ScreenGuideFragment).requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as ScreenGuideFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            23 -> {
                val activity = ((this.obj as FragmentHolder).fragment as ScreenHintFragment).requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as ScreenHintFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            24 -> {
                val activity = (this.obj as ScreenKeyboardLambda).fragment.requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as ScreenKeyboardFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            26 -> {
                val activity = ((this.obj as FragmentHolder).fragment as ScreenKeyboardIMEFragment).requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as ScreenKeyboardIMEFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            27 -> {
                val activity = ((this.obj as FragmentHolder).fragment as ScreenManageEmulatorFragment).requireActivity()
                val store = activity.viewModelStore
                val fragment = this.target as ScreenManageEmulatorFragment
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
            28 -> {
                val store = ((this.obj as ShortcutFragmentAction).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment = this.target as ScreenShortcutFragment
                val extras = fragment.defaultViewModelCreationExtras
                return resolveViewModel(PageListViewModel::class, store, extras = extras, qualifier = null, scope = fragment.getKoinScope(), parameters = null)
            }
        }
        return null
    }
}
