package factories

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.plan2.SelectionViewModel
import app.lorbefen.RemoteAssistanceViewModel
import app.device2.ScreenViewModel
import app.device2.ModifierKeysViewModel
import app.device2.PageListViewModel
import app.filetransfer.DeviceSessionViewModel
import app.filetransfer.FileTransferViewModel
import app.filetransfer.RemoteExplorerViewModel

/**
 * The second half of the app module's factory definitions (DispatchingFunction1 case 4): the
 * session screens' view models. kind picks the type; arguments come from the scope.
 */
class ScopedDefinitionLambda(val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (kind) {
            0 -> SelectionViewModel()
            1 -> RemoteAssistanceViewModel()
            2 -> ScreenViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
            3 -> ModifierKeysViewModel()
            4 -> PageListViewModel(scope.get())
            5 -> DeviceSessionViewModel(scope.get())
            6 -> FileTransferViewModel(scope.get())
            else -> RemoteExplorerViewModel(scope.get())
        }
    }
}
