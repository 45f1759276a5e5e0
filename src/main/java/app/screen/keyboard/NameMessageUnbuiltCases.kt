/*
 * Resolves one view model through Koin for the caller-chosen [caseId]. Each case casts [provider]
 * to a holder type to reach a ViewModelStore, either the hosting activity's or a fragment's own,
 * and casts [owner] to a concrete fragment type to get the creation extras and the Koin scope. It
 * then calls resolveViewModel with no qualifier and no parameters. Activity-store cases share one
 * ScreenViewModel among every fragment of that activity, while fragment-store cases keep their
 * instance private to that fragment. The whole file is opted into Koin's internal API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.screen.keyboard

import androidx.fragment.app.Fragment as FragmentBase
import app.device2.ScreenViewModel
import app.plan2.PlanViewModel
import app.plan2.RollerViewModel
import app.plan2.SelectionViewModel
import app.state.FragmentHolder
import app.ui.action.FragmentInvoker
import app.ui.callbacks.DispatchFunction
import app.ui.callbacks.VKAddFragmentProvider
import app.ui.settings.MuMuSettingsProvider
import app.ui.viewmodel.TransferViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.app.ui.fragment.screen.ScreenVirtualKeyFragment
import com.ixsavo.app.ui.fragment.screen.guide.GestureGuideFirstFragment
import com.ixsavo.app.ui.fragment.screen.guide.GestureGuideThirdFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.AdvancedOptionsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ObnoDexFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ExternalDeviceFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.GamepadManagerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.KeyboardManagerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MoreToolbarSettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MouseManagerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.NetworkStatusFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarBaseFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarSelectorFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.VKOtherSettingFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.WindowsShortcutsFragment
import com.ixsavo.virtual_key.ui.fragment.VKAddFragment
import com.ixsavo.virtual_key.ui.fragment.VKCollectionEditFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope

/**
 * Cases 0-26 of [NameMessage] moved here unchanged out of its `when`: no code builds them (the
 * toolbar pages get their view models through ToolbarViewModelInitializer; the only builder,
 * VKEditFragment, uses 27 and 28). Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class NameMessageUnbuiltCases(val owner: FragmentBase, val provider: Function0<*>, val caseId: Int) {
    /**
     * Returns the resolved view model typed as Any?, so the caller must cast it. A provider or
     * owner of the wrong type throws ClassCastException, and no lookup is made in that case. A
     * caseId outside 0..26 returns null without touching owner or provider.
     */
    fun invoke(): Any? {
        // Case 3 shows how the pieces combine: with a ScreenVirtualKeyHolder provider and a
        // ScreenVirtualKeyFragment owner it returns PlanViewModel from that fragment's store. Case
        // 27 or -1 reaches else and yields null.
        return when (caseId) {
            0 -> {
                // requireActivity throws IllegalStateException while the fragment is not attached,
                // so this must run between attach and detach. The store belongs to the hosting
                // activity, so ScreenViewModel is looked up at activity scope, not in this
                // fragment's store.
                val activity = ((provider as FragmentHolder).fragment as ScreenSurfaceFragment).requireActivity()
                // Taking viewModelStore from the activity means the instance outlives this
                // fragment and is cleared only with the activity's store.
                val store = activity.viewModelStore
                // The owner cast runs after the provider cast, so a wrong provider is reported
                // first even when owner is also wrong.
                val base = owner as ScreenSurfaceFragment
                // Extras come from the same activity as the store. The qualifier below is built
                // from owner, not from the provider's fragment, so it follows owner even though
                // the scope is the activity.
                val extras = activity.defaultViewModelCreationExtras
                // Only owner supplies the Koin scope. Any scoped definitions are therefore
                // searched from owner's scope, while the instance is stored in the activity.
                val q = base.getKoinScope()
                // With a null qualifier the unqualified ScreenViewModel definition is used.
                // Because the store is the activity's, a second fragment of the same activity
                // asking for it gets the instance already held there.
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same steps as case 0 for a ScreenToolbarFragment reached through a FragmentHolder.
            // It resolves the same activity-level ScreenViewModel.
            1 -> {
                val activity = ((provider as FragmentHolder).fragment as ScreenToolbarFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as ScreenToolbarFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // This yields the same instance that case 0 returns when both fragments sit in one
                // activity.
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            2 -> {
                // ScreenVirtualKeyHolder gives the fragment already typed, so only the holder is
                // cast.
                val activity = (provider as ScreenVirtualKeyHolder).fragment.requireActivity()
                // As in cases 0 and 1, this is the activity store, so ScreenViewModel here is
                // shared with the surface and toolbar fragments of that activity.
                val store = activity.viewModelStore
                val base = owner as ScreenVirtualKeyFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // Unlike the PlanViewModel of case 3, this lookup ignores the holder fragment's
                // own store.
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same holder as case 2, but at fragment scope. The store is the holder fragment's own
            // and the extras come from owner. PlanViewModel is therefore looked up in that
            // fragment's store, while case 2 uses the activity's store for ScreenViewModel.
            3 -> {
                val store = (provider as ScreenVirtualKeyHolder).fragment.viewModelStore
                val base = owner as ScreenVirtualKeyFragment
                val extras = base.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // PlanViewModel lives as long as the holder fragment's store. Calls from a new
                // fragment instance therefore get a fresh one.
                resolveViewModel(PlanViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Case 4 is the last one that reaches the fragment through a FragmentHolder. Cases 5
            // to 13 and 16 to 22 use FragmentInvoker.target instead.
            4 -> {
                val activity = ((provider as FragmentHolder).fragment as GestureGuideFirstFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as GestureGuideFirstFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // Like cases 0 to 2, this resolves ScreenViewModel from the activity store.
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            5 -> {
                // From here the provider is a FragmentInvoker whose target must have the same
                // concrete type that owner is cast to. A target of another type fails here, before
                // owner is checked.
                val activity = ((provider as FragmentInvoker).target as GestureGuideThirdFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as GestureGuideThirdFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // Cases 5 to 13 and 16 to 22 all follow this pattern. Only the cast type changes,
                // and each resolves the activity-scoped ScreenViewModel.
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // For this case and the ones that follow, target and owner must both be the listed
            // fragment type. For example, an AdvancedOptionsFragment target with a
            // ControlCenterFragment owner fails at the owner cast.
            6 -> {
                val activity = ((provider as FragmentInvoker).target as AdvancedOptionsFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as AdvancedOptionsFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same activity-scope pattern for ObnoDexFragment.
            7 -> {
                val activity = ((provider as FragmentInvoker).target as ObnoDexFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as ObnoDexFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same pattern for ControlCenterFragment. requireActivity on the target still needs it
            // to be attached.
            8 -> {
                val activity = ((provider as FragmentInvoker).target as ControlCenterFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as ControlCenterFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same pattern for ExternalDeviceFragment.
            9 -> {
                val activity = ((provider as FragmentInvoker).target as ExternalDeviceFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as ExternalDeviceFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same pattern for GamepadManagerFragment.
            10 -> {
                val activity = ((provider as FragmentInvoker).target as GamepadManagerFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as GamepadManagerFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same pattern for KeyboardManagerFragment.
            11 -> {
                val activity = ((provider as FragmentInvoker).target as KeyboardManagerFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as KeyboardManagerFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same pattern for MoreToolbarSettingsFragment.
            12 -> {
                val activity = ((provider as FragmentInvoker).target as MoreToolbarSettingsFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as MoreToolbarSettingsFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same pattern for MouseManagerFragment. This is the last case before the
            // MuMuSettingsProvider pair.
            13 -> {
                val activity = ((provider as FragmentInvoker).target as MouseManagerFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as MouseManagerFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            14 -> {
                // Cases 14 and 15 take the same MuMuSettingsProvider. This one goes to the
                // activity store for ScreenViewModel.
                val activity = (provider as MuMuSettingsProvider).fragment.requireActivity()
                val store = activity.viewModelStore
                val base = owner as MuMuSettingsFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // This gets the same activity-level ScreenViewModel as the FragmentInvoker cases
                // around it.
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            15 -> {
                // Unlike case 14, the store is the provider fragment's own, so TransferViewModel
                // is held at fragment scope. The extras come from owner, not from that fragment.
                val store = (provider as MuMuSettingsProvider).fragment.viewModelStore
                val base = owner as MuMuSettingsFragment
                val extras = base.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // Case 15 is one of the cases that resolve something other than ScreenViewModel
                // from a fragment store, alongside 3, 23, 24, 25 and 26.
                resolveViewModel(TransferViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // After the MuMuSettingsProvider pair, the FragmentInvoker activity-scope pattern
            // resumes for NetworkStatusFragment.
            16 -> {
                val activity = ((provider as FragmentInvoker).target as NetworkStatusFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as NetworkStatusFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same pattern for RemoteDisplaySettingsFragment.
            17 -> {
                val activity = ((provider as FragmentInvoker).target as RemoteDisplaySettingsFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as RemoteDisplaySettingsFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same pattern for SafetySettingsFragment.
            18 -> {
                val activity = ((provider as FragmentInvoker).target as SafetySettingsFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as SafetySettingsFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // The casts here name ToolbarBaseFragment, so any target and owner whose class is or
            // extends it pass. The other cases require their exact listed class or a subclass of
            // it.
            19 -> {
                val activity = ((provider as FragmentInvoker).target as ToolbarBaseFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as ToolbarBaseFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same pattern for ToolbarSelectorFragment.
            20 -> {
                val activity = ((provider as FragmentInvoker).target as ToolbarSelectorFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as ToolbarSelectorFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Same pattern for VKOtherSettingFragment.
            21 -> {
                val activity = ((provider as FragmentInvoker).target as VKOtherSettingFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as VKOtherSettingFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Case 22 is the last activity-scope case. From case 23 on, the store comes from a
            // fragment or from whatever the provider returns.
            22 -> {
                val activity = ((provider as FragmentInvoker).target as WindowsShortcutsFragment).requireActivity()
                val store = activity.viewModelStore
                val base = owner as WindowsShortcutsFragment
                val extras = activity.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(ScreenViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            23 -> {
                // invoke() is called on every resolution, and its result must be a
                // ViewModelStoreOwner or the cast throws. The extras come from owner, not from the
                // returned store owner, so store and extras may belong to different components.
                val store = ((provider as VKAddFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore
                // Owner must be a VKAddFragment even though the store may belong to another
                // component, as the case 23 comment notes.
                val base = owner as VKAddFragment
                val extras = base.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // SelectionViewModel is kept in whichever store the provider returned. Two calls
                // whose providers return the same owner share one instance.
                resolveViewModel(SelectionViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            24 -> {
                // DispatchFunction also feeds case 25 and the else branch. All three take the
                // store from the same kind of result but resolve different classes:
                // SelectionViewModel here, PlanViewModel there.
                val store = ((provider as DispatchFunction).invoke() as ViewModelStoreOwner).viewModelStore
                val base = owner as VKCollectionEditFragment
                val extras = base.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // Case 24 resolves SelectionViewModel, matching case 23's class but reached
                // through a DispatchFunction provider and a VKCollectionEditFragment owner.
                resolveViewModel(SelectionViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            // Case 25 pairs a DispatchFunction store with a VKControlFragment owner. The provider
            // is invoked again on each call, so its result decides the store every time.
            25 -> {
                val store = ((provider as DispatchFunction).invoke() as ViewModelStoreOwner).viewModelStore
                val base = owner as VKControlFragment
                val extras = base.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // PlanViewModel here is held in the returned owner's store, not in the
                // VKControlFragment's. Case 3 instead keeps PlanViewModel in the virtual-key
                // fragment's store.
                resolveViewModel(PlanViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            26 -> {
                // The store is the target fragment's own, so RollerViewModel is held at that
                // fragment's scope. Case 25 with the same owner type resolves PlanViewModel from
                // the store that DispatchFunction returns.
                val store = ((provider as FragmentInvoker).target as VKControlFragment).viewModelStore
                // The owner has the same type as the target. When they are the same fragment,
                // store, extras and scope all come from one component.
                val base = owner as VKControlFragment
                val extras = base.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                // RollerViewModel is the only class resolved by case 26 alone. It shares the
                // VKControlFragment owner type with case 25 but uses a different store source.
                resolveViewModel(RollerViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            else -> null
        }
    }
}
