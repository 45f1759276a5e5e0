/*
 * Lazily builds one of several values, picked by caseIndex and fixed when the object is
 * constructed. Most branches resolve a Koin ViewModel into a ViewModelStore taken from owner. They
 * use the receiver fragment's default creation extras and Koin scope. Resolution goes through the
 * store, so calling again with the same store returns the ViewModel already held there. One branch
 * instead starts a coroutine. owner and receiver are untyped, and each branch casts them to the
 * types its index expects, so a mismatched pairing fails with ClassCastException at invoke time.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.ui.callbacks

import org.koin.androidx.viewmodel.resolveViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import app.auth.DeleteAccountViewModel
import app.plan2.PlanViewModel
import app.plan2.SelectionViewModel
import app.screen.DeviceDetailLoader
import account.ui2.LoginRedirectAction
import kotlin.jvm.kotlin
import androidx.lifecycle.ViewModelStoreOwner
import com.ixsavo.account.ui.fragment.DeleteAccountSecondFragment
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment
import com.ixsavo.virtual_key.ui.fragment.VKPickFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixSearchFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment
import com.ixsavo.virtual_key.ui.fragment.VKWheelEditFragment

class ViewModelLazyInit : () -> Any? {
    /**
     * Chooses the branch in invoke; any index without a branch ends in IllegalArgumentException.
     */
    @JvmField
    val caseIndex: Int
    /**
     * Holds a different type per case: a function returning the ViewModelStoreOwner, a
     * LoginRedirectAction or a DeviceDetailLoader.
     */
    @JvmField
    val owner: Any?
    @JvmField
    val receiver: Any?

    constructor(receiver: Any?, owner: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.owner = owner
    }

    /**
     * Any index not listed, including negatives and values above 10, falls to the else branch and
     * is treated as the OAuth login case (that case and case 5 are in ViewModelLazyInitUnbuiltCases).
     */
    override fun invoke(): Any? = when(caseIndex) {
        // The store comes from the object owner returns, not from the fragment, so the ViewModel
        // lives as long as that owner's store and is shared with anything else resolving from it.
        0 -> {
            val store = ((owner as MacroEditProvider).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as VKMacroEditFragment
            val extras = fragment.defaultViewModelCreationExtras
            // Despite its name, this is the fragment's Koin scope and is passed as scope, while
            // the qualifier argument stays null, so the definition is looked up without a
            // qualifier.
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    SelectionViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        // Cases 1, 2 and 7 all take a DispatchFunction owner and differ only in the receiver
        // fragment cast and the ViewModel class resolved.
        1 -> {
            val store = ((owner as DispatchFunction).invoke() as ViewModelStoreOwner).viewModelStore
            val pickFragment = receiver as VKPickFragment
            val extras = pickFragment.defaultViewModelCreationExtras
            val qualifier = pickFragment.getKoinScope()
            resolveViewModel(
                (
                    SelectionViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        // Cases 2, 3 and 4 resolve PlanViewModel, so fragments given the same store owner get one
        // shared instance.
        2 -> {
            val store = ((owner as DispatchFunction).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as PelraRixFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    PlanViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        3 -> {
            val store = ((owner as PlanSearchProvider).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as PelraRixSearchFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    PlanViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        4 -> {
            val store = ((owner as PlanTabFactory).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as PelraRixTabMyFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    PlanViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        6 -> {
            val store = ((owner as VKViewControlProvider).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as VKViewControlFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    SelectionViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        7 -> {
            val store = ((owner as DispatchFunction).invoke() as ViewModelStoreOwner).viewModelStore
            val wheelFragment = receiver as VKWheelEditFragment
            val extras = wheelFragment.defaultViewModelCreationExtras
            val qualifier = wheelFragment.getKoinScope()
            resolveViewModel(
                (
                    SelectionViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        // No ViewModel here: the loader itself is cast to a suspend block and launched in the
        // receiver scope, and the coroutine is cancelled with that scope.
        9 -> {
            val loader = owner as DeviceDetailLoader
            (
                receiver as CoroutineScope
            ).launch(block = loader as suspend CoroutineScope.() -> Unit
            )
            // Returns as soon as the coroutine is launched, without waiting for the loader to
            // finish.
            Unit
        }
        // Unlike the other cases, the store is read from the action's fragment property rather
        // than obtained by invoking owner. Any index without a branch, such as 5 or 8, reaches the
        // else and throws IllegalArgumentException carrying the index.
        10 -> {
            val store = (owner as LoginRedirectAction).fragment.viewModelStore
            val deleteSecondFragment = receiver as DeleteAccountSecondFragment
            val extras = deleteSecondFragment.defaultViewModelCreationExtras
            val qualifier = deleteSecondFragment.getKoinScope()
            resolveViewModel(
                (
                    DeleteAccountViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        else -> throw IllegalArgumentException("Unknown kind: " + caseIndex)
    }
}
