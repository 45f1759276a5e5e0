package app.ui.callbacks

import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import app.auth.OAuthLoginViewModel
import app.plan2.PlanViewModel
import app.ui.action.FragmentInvoker
import androidx.lifecycle.ViewModelStoreOwner
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment

/**
 * Cases of [ViewModelLazyInit] that no code constructs (PelraRixTabOfficialFragment and
 * OAuthLoginFragment get their view models through Koin's viewModel() themselves); moved here
 * unchanged. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ViewModelLazyInitUnbuiltCases(val caseIndex: Int, val owner: Any?, val receiver: Any?) {
    fun invoke(): Any? = when(caseIndex) {
        5 -> {
            val store = ((owner as PlanFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as PelraRixTabOfficialFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    PlanViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        else -> {
            // Unlike the other cases, both the store and the extras come from the hosting
            // activity. Only the qualifier is built from the fragment.
            val activity = ((owner as FragmentInvoker).target as OAuthLoginFragment).requireBaseActivity()
            val store = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val oAuthLoginFragment = receiver as OAuthLoginFragment
            val qualifier = oAuthLoginFragment.getKoinScope()
            resolveViewModel(
                (
                    OAuthLoginViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
    }
}
