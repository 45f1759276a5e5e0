/*
 * Builds the object that one Koin factory definition stands for, chosen by the fixed kind given at
 * construction. Koin calls invoke each time the definition is resolved, so every call constructs a
 * new instance. Any constructor argument comes from the scope, and the type asked for is inferred
 * from the constructor being called.
 */
package factories

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import usecase.CheckFpsRemoteSupportUseCase as ResolutionRepository
import usecase.ChangeScreenByOrderUseCase as ResolutionStore
import usecase.BuildCaptureSettingUseCase as ResolutionMapper
import usecase.BuildFixRemoteResolutionUseCase as LocalResolutionHelper
import usecase.GetScreenDisplayNameUseCase as ResolutionPolicy
import usecase.BuildScreenResolutionListUseCase as ResolutionCache
import usecase.CalculateCloudPcResolutionUseCase as ResolutionViewModel
import app.lorbefen.MainViewModel
import app.lorbefen.DeviceListFilter
import app.selvalor.AppViewModel
import app.device.AppListViewModel
import selvalor.PinnedDeviceViewModel
import device.DeviceOverviewViewModel
import device.DeviceAppListViewModel
import app.device.SelvaLorViewModel
import app.device.DeviceDetailViewModel
import app.selvalor.DeviceViewModel
import app.ui.viewmodel.TransferViewModel
import app.auth.OAuthLoginViewModel
import app.auth.DeleteAccountViewModel
import feedback3.FeedbackViewModel
import app.obnodex.GamePcSpecViewModel
import obnodex.ObnoDexSessionViewModel
import app.obnodex.ObnoDexDiscoveryViewModel
import cloudpclist.ObnoDexListViewModel
import filetransfer.SettingsViewModel
import app.web.bridge.BridgeViewModel
import web.page.WebPageViewModel
import app.plan2.PlanViewModel
import app.plan2.RollerViewModel

/**
 * The factory definitions of the app module (see DispatchingFunction1 case 4): kind picks the type
 * that is built. Constructor arguments, the SavedStateHandle included, are resolved from the scope,
 * which also sees the parameters the caller passed.
 */
class DefinitionLambda(val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // No branch throws for an unknown kind: any value not listed, such as 29 or -1, falls
        // through to the final else and builds a RollerViewModel.
        return when (kind) {
            // Kinds 0 to 6 build the use-case classes imported under alias names; each takes no
            // arguments and needs nothing from the scope.
            0 -> ResolutionRepository()
            1 -> ResolutionStore()
            2 -> ResolutionMapper()
            3 -> LocalResolutionHelper()
            4 -> ResolutionPolicy()
            5 -> ResolutionCache()
            6 -> ResolutionViewModel()
            // From here on, a single scope.get() fills each one-argument constructor, with its
            // type inferred from that constructor's parameter; if Koin cannot resolve that type,
            // it throws and nothing is built.
            7 -> AppViewModel(scope.get())
            8 -> AppListViewModel(scope.get())
            9 -> PinnedDeviceViewModel(scope.get())
            10 -> DeviceOverviewViewModel(scope.get())
            11 -> DeviceAppListViewModel(scope.get())
            12 -> SelvaLorViewModel(scope.get())
            13 -> DeviceDetailViewModel(scope.get())
            14 -> DeviceViewModel(scope.get())
            15 -> TransferViewModel()
            16 -> OAuthLoginViewModel()
            17 -> MainViewModel()
            // Kinds with no argument, such as 15 to 20, 27 and 28, ignore both the scope and
            // params.
            18 -> DeleteAccountViewModel()
            19 -> FeedbackViewModel()
            20 -> ObnoDexListViewModel()
            21 -> GamePcSpecViewModel(scope.get())
            22 -> ObnoDexSessionViewModel(scope.get())
            23 -> ObnoDexDiscoveryViewModel(scope.get())
            24 -> SettingsViewModel(scope.get())
            25 -> BridgeViewModel(scope.get())
            26 -> WebPageViewModel(scope.get())
            27 -> PlanViewModel()
            28 -> DeviceListFilter()
            else -> RollerViewModel()
        }
    }
}
