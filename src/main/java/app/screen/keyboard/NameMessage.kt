/*
 * Resolves a Koin view model on demand, choosing its type and store by caseId. The provider is
 * cast to the type that case expects and yields the ViewModelStoreOwner whose store holds the
 * model. The owner fragment supplies the creation extras and the Koin scope. A provider or owner
 * of the wrong type throws ClassCastException.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.screen.keyboard

import app.plan2.PlanViewModel
import app.plan2.SelectionViewModel
import app.ui.action.FragmentInvoker
import app.ui.callbacks.DispatchFunction
import app.ui.callbacks.EditAnimatorProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.virtual_key.ui.fragment.VKGuideFragment
import org.koin.androidx.viewmodel.resolveViewModel
import androidx.fragment.app.Fragment as FragmentBase
import org.koin.android.ext.android.getKoinScope

/**
 * Lazily resolves the view model needed by the fragment selected through [caseId],
 * taking the store either from the hosting activity or from the providing owner.
 */
class NameMessage(
    val owner: FragmentBase,
    val provider: Function0<*>,
    val caseId: Int
) : Function0<Any?> {
    /**
     * Callers must cast the untyped result to the view model class their caseId selects.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            27 -> {
                val store = ((provider as EditAnimatorProvider).invoke() as ViewModelStoreOwner).viewModelStore
                val base = owner as VKEditFragment
                val extras = base.defaultViewModelCreationExtras
                // The scope comes from the owner fragment, even when the store belongs to another
                // owner.
                val q = base.getKoinScope()
                resolveViewModel(PlanViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            28 -> {
                // Case 28 takes its store directly from the VKEditFragment held as the invoker's
                // target, without calling the provider.
                val store = ((provider as FragmentInvoker).target as VKEditFragment).viewModelStore
                val base = owner as VKEditFragment
                val extras = base.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(SelectionViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }

            else -> {
                // Every other caseId, such as 0 or 29, lands here and requires a DispatchFunction
                // provider and a VKGuideFragment owner.
                val store = ((provider as DispatchFunction).invoke() as ViewModelStoreOwner).viewModelStore
                val base = owner as VKGuideFragment
                val extras = base.defaultViewModelCreationExtras
                val q = base.getKoinScope()
                resolveViewModel(PlanViewModel::class, store, extras = extras, qualifier = null, scope = q, parameters = null)
            }
        }
    }
}
