/*
 * Creates view models for a ViewModelProvider by resolving kClass, with creation extras wrapped in
 * ViewModelExtras. A VIEWMODEL_SCOPE_FACTORY option decides whether resolution happens in the
 * given scope or in a new scope made for this instance.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class KoinViewModelFactory(val kClass: KClass<*>, val scope: Me.a_2, val parameters: Je.a_2?, val extrasProducer: (() -> Ie.a_2?)?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val extras2 = ViewModelExtras(extrasProducer, extras)
        val koin = scope.e
        val options = koin.w as F7.c_2
        val useNewScope = (options.d as HashMap<Any?, Any?>)[He.a_2.VIEWMODEL_SCOPE_FACTORY]
        // A missing option reads as null and is treated like false, so the shared scope is used.
        if (useNewScope != true) {
            val target = scope.b(extras2, parameters, kClass) as T
            return target
        }
        // Each view model gets its own scope, closed together with the view model
        val scopeId: String = "${modelClass.qualifiedName}-${G5.b_2.u()}"
        val viewModel = koin.J(scopeId, Je.c_2(modelClass), null, Se.a_2.a)
        // The new scope is qualified by modelClass, but kClass is what gets resolved.
        val viewModel2: T = viewModel.b(extras2, parameters, kClass) as T
        val closer = ScopeCloser(koin, scopeId)
        viewModel2.addCloseable(closer)
        return viewModel2
    }
}
