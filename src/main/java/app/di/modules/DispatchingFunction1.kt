/*
 * Acts as a single Function1 whose behavior is fixed by the integer kind given at construction,
 * with each kind expecting a different argument type. Kind 0 only checks that its argument is a
 * drawing scope. Kinds 1 to 3 test a soft-referenced Deferred, step a SQLite statement once, or
 * collect first-column integers from it. Kind 4 registers factory definitions on a Koin module,
 * and kind 5 inflates the shimmer skeleton layout and returns its root. Kind 6 and every other
 * value pull a dispatcher out of a coroutine context element; no state is kept between calls
 * besides kind.
 */
package app.di.modules

import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.qualifier.StringQualifier
import factories.DefinitionLambda
import factories.ScopedDefinitionLambda
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory as BeanFactory

import usecase.CheckFpsRemoteSupportUseCase as ResolutionRepository
import usecase.ChangeScreenByOrderUseCase as ResolutionStore
import usecase.BuildCaptureSettingUseCase as ResolutionMapper
import usecase.BuildFixRemoteResolutionUseCase as LocalResolutionHelper
import usecase.GetScreenDisplayNameUseCase as ResolutionPolicy
import usecase.BuildScreenResolutionListUseCase as ResolutionCache
import usecase.CalculateCloudPcResolutionUseCase as ResolutionViewModel

import app.lorbefen.MainViewModel
import app.selvalor.AppViewModel
import app.device.AppListViewModel

import app.lorbefen.DeviceListFilter
import app.lorbefen.RemoteAssistanceViewModel
import app.device2.ScreenViewModel

import app.device2.ModifierKeysViewModel
import app.device2.PageListViewModel
import app.filetransfer.DeviceSessionViewModel

import app.filetransfer.FileTransferViewModel
import app.filetransfer.RemoteExplorerViewModel
import filetransfer.SettingsViewModel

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

import app.web.bridge.BridgeViewModel
import web.page.WebPageViewModel

import app.plan2.PlanViewModel
import app.plan2.RollerViewModel
import app.plan2.SelectionViewModel

import app.ui5.HookedContext

import com.facebook.shimmer.Shimmer

import databinding.ShimmerBinding

import com.facebook.shimmer.ShimmerFrameLayout
import com.ixsavo.app.R
import com.ixsavo.widget.view.ShimmerLayout

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import java.lang.ref.SoftReference

import kotlin.coroutines.CoroutineContext

import androidx.compose.ui.graphics.drawscope.DrawScope as CanvasScope

import androidx.sqlite.SQLiteStatement as DbStatement

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineDispatcher as CallbackContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher as ExecutorContext
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Every branch casts value with an unchecked `as`, so passing an argument of the wrong type for
 * the chosen kind throws ClassCastException before any work is done. The opt-in lets kind 4 call
 * Koin functions marked as internal API, such as building BeanDefinition directly and indexing it
 * on the module.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class DispatchingFunction1(_kind: Int) : Function1<Any?, Any?> {
    /**
     * Only 0 to 6 have their own branches; any other number, including negatives, falls into the
     * else branch. For example, kind 7 or kind -1 both behave as the executor-dispatcher
     * extraction.
     */
    val kind: Int = _kind
    /**
     * The return type depends on the kind: Unit for 0 and 4, Boolean for 1 and 2, List<Int> for 3,
     * a LinearLayout for 5, and a possibly null dispatcher for 6 and the rest.
     */
    override operator fun invoke(value: Any?): Any? {
        return when (this.kind) {
            0 -> {
                // The cast is kept only for its type check; the scope is not drawn on, and the
                // branch yields Unit.
                value as CanvasScope
                Unit
            }
            1 -> {
                // The entry's value must be a SoftReference, and the referent must be a Deferred
                // or null; anything else throws ClassCastException.
                val mapEntry = value as Map.Entry<*, *>
                // get() returns null once the garbage collector has cleared the reference, and the
                // nullable cast lets that null through. The result is true for a cleared reference
                // or a Deferred that has finished normally, failed or been cancelled, since
                // isCompleted covers all three. It is false only while a live Deferred is still
                // active.
                val deferred = (mapEntry.value as SoftReference<*>).get() as Deferred<*>?
                deferred == null || deferred.isCompleted
            }
            2 -> {
                // The statement advances exactly once, and its Boolean result says whether a row
                // is now available. The statement is neither reset nor closed here, so its
                // lifetime stays with the caller.
                val dbStatement = value as DbStatement
                dbStatement.step()
            }
            3 -> {
                val dbStatement2 = value as DbStatement
                // The loop steps until step() returns false, so a query with no rows yields an
                // empty list. Every column-0 value is read as a Long and narrowed with toInt(),
                // which wraps values outside the Int range; for example, 4294967297L becomes 1.
                // The statement is left in its finished state and is not closed.
                buildList {
                    while (dbStatement2.step()) {
                        add(dbStatement2.getLong(0).toInt())
                    }
                }
            }
            4 -> {
                // registers each type as a factory definition of the module
                val moduleBuilder = value as ModuleBuilder
                // This is the same name Koin uses for its root scope qualifier, so all definitions
                // below belong to the root scope rather than to a named scope.
                val rootQualifier = StringQualifier("_root_")
                // The arguments are the scope qualifier, the primary class, a null definition
                // qualifier, the lambda that builds the instance, and Kind.Factory with no
                // secondary types. As a result, each lookup creates a fresh instance and the type
                // can be found only by its own class.
                val factory = BeanFactory(BeanDefinition(rootQualifier, ResolutionRepository::class, null, DefinitionLambda(0), Kind.Factory, emptyList()))
                // Indexing stores the factory in the module's mappings under a key built from
                // class, qualifier and scope qualifier. Each class therefore appears at most once
                // in this list.
                moduleBuilder.indexPrimaryType(factory)
                // The wrapper is created and dropped; registration has already happened in
                // indexPrimaryType, and nothing such as an extra bound type is chained onto it.
                KoinDefinition(moduleBuilder, factory)
                val factory2 = BeanFactory(BeanDefinition(rootQualifier, ResolutionStore::class, null, DefinitionLambda(1), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory2)
                KoinDefinition(moduleBuilder, factory2)
                val factory3 = BeanFactory(BeanDefinition(rootQualifier, ResolutionMapper::class, null, DefinitionLambda(2), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory3)
                KoinDefinition(moduleBuilder, factory3)
                val factory4 = BeanFactory(BeanDefinition(rootQualifier, LocalResolutionHelper::class, null, DefinitionLambda(3), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory4)
                KoinDefinition(moduleBuilder, factory4)
                val factory5 = BeanFactory(BeanDefinition(rootQualifier, ResolutionPolicy::class, null, DefinitionLambda(4), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory5)
                KoinDefinition(moduleBuilder, factory5)
                val factory6 = BeanFactory(BeanDefinition(rootQualifier, ResolutionCache::class, null, DefinitionLambda(5), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory6)
                KoinDefinition(moduleBuilder, factory6)
                val factory7 = BeanFactory(BeanDefinition(rootQualifier, ResolutionViewModel::class, null, DefinitionLambda(6), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory7)
                KoinDefinition(moduleBuilder, factory7)
                // The integer handed to DefinitionLambda is the only link between a class and its
                // building lambda. The numbers are not in line order (17 here, 28 next, 7 further
                // down), so changing one pairs the class with a different lambda, while moving
                // whole blocks changes nothing.
                val factory8 = BeanFactory(BeanDefinition(rootQualifier, MainViewModel::class, null, DefinitionLambda(17), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory8)
                KoinDefinition(moduleBuilder, factory8)
                val factory9 = BeanFactory(BeanDefinition(rootQualifier, DeviceListFilter::class, null, DefinitionLambda(28), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory9)
                KoinDefinition(moduleBuilder, factory9)
                // ScopedDefinitionLambda has its own numbering, with 0 used further down for
                // SelectionViewModel. These definitions still use the root qualifier and
                // Kind.Factory like the rest.
                val factory10 = BeanFactory(BeanDefinition(rootQualifier, RemoteAssistanceViewModel::class, null, ScopedDefinitionLambda(1), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory10)
                KoinDefinition(moduleBuilder, factory10)
                val factory11 = BeanFactory(BeanDefinition(rootQualifier, ScreenViewModel::class, null, ScopedDefinitionLambda(2), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory11)
                KoinDefinition(moduleBuilder, factory11)
                val factory12 = BeanFactory(BeanDefinition(rootQualifier, ModifierKeysViewModel::class, null, ScopedDefinitionLambda(3), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory12)
                KoinDefinition(moduleBuilder, factory12)
                val factory13 = BeanFactory(BeanDefinition(rootQualifier, PageListViewModel::class, null, ScopedDefinitionLambda(4), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory13)
                KoinDefinition(moduleBuilder, factory13)
                val factory14 = BeanFactory(BeanDefinition(rootQualifier, DeviceSessionViewModel::class, null, ScopedDefinitionLambda(5), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory14)
                KoinDefinition(moduleBuilder, factory14)
                val factory15 = BeanFactory(BeanDefinition(rootQualifier, FileTransferViewModel::class, null, ScopedDefinitionLambda(6), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory15)
                KoinDefinition(moduleBuilder, factory15)
                val factory16 = BeanFactory(BeanDefinition(rootQualifier, RemoteExplorerViewModel::class, null, ScopedDefinitionLambda(7), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory16)
                KoinDefinition(moduleBuilder, factory16)
                val factory17 = BeanFactory(BeanDefinition(rootQualifier, AppViewModel::class, null, DefinitionLambda(7), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory17)
                KoinDefinition(moduleBuilder, factory17)
                val factory18 = BeanFactory(BeanDefinition(rootQualifier, AppListViewModel::class, null, DefinitionLambda(8), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory18)
                KoinDefinition(moduleBuilder, factory18)
                val factory19 = BeanFactory(BeanDefinition(rootQualifier, PinnedDeviceViewModel::class, null, DefinitionLambda(9), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory19)
                KoinDefinition(moduleBuilder, factory19)
                val factory20 = BeanFactory(BeanDefinition(rootQualifier, DeviceOverviewViewModel::class, null, DefinitionLambda(10), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory20)
                KoinDefinition(moduleBuilder, factory20)
                val factory21 = BeanFactory(BeanDefinition(rootQualifier, DeviceAppListViewModel::class, null, DefinitionLambda(11), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory21)
                KoinDefinition(moduleBuilder, factory21)
                val factory22 = BeanFactory(BeanDefinition(rootQualifier, SelvaLorViewModel::class, null, DefinitionLambda(12), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory22)
                KoinDefinition(moduleBuilder, factory22)
                val factory23 = BeanFactory(BeanDefinition(rootQualifier, DeviceDetailViewModel::class, null, DefinitionLambda(13), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory23)
                KoinDefinition(moduleBuilder, factory23)
                val factory24 = BeanFactory(BeanDefinition(rootQualifier, DeviceViewModel::class, null, DefinitionLambda(14), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory24)
                KoinDefinition(moduleBuilder, factory24)
                val factory25 = BeanFactory(BeanDefinition(rootQualifier, TransferViewModel::class, null, DefinitionLambda(15), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory25)
                KoinDefinition(moduleBuilder, factory25)
                val factory26 = BeanFactory(BeanDefinition(rootQualifier, OAuthLoginViewModel::class, null, DefinitionLambda(16), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory26)
                KoinDefinition(moduleBuilder, factory26)
                val factory27 = BeanFactory(BeanDefinition(rootQualifier, DeleteAccountViewModel::class, null, DefinitionLambda(18), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory27)
                KoinDefinition(moduleBuilder, factory27)
                val factory28 = BeanFactory(BeanDefinition(rootQualifier, FeedbackViewModel::class, null, DefinitionLambda(19), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory28)
                KoinDefinition(moduleBuilder, factory28)
                val factory29 = BeanFactory(BeanDefinition(rootQualifier, ObnoDexListViewModel::class, null, DefinitionLambda(20), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory29)
                KoinDefinition(moduleBuilder, factory29)
                val factory30 = BeanFactory(BeanDefinition(rootQualifier, GamePcSpecViewModel::class, null, DefinitionLambda(21), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory30)
                KoinDefinition(moduleBuilder, factory30)
                val factory31 = BeanFactory(BeanDefinition(rootQualifier, ObnoDexSessionViewModel::class, null, DefinitionLambda(22), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory31)
                KoinDefinition(moduleBuilder, factory31)
                val factory32 = BeanFactory(BeanDefinition(rootQualifier, ObnoDexDiscoveryViewModel::class, null, DefinitionLambda(23), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory32)
                KoinDefinition(moduleBuilder, factory32)
                val factory33 = BeanFactory(BeanDefinition(rootQualifier, SettingsViewModel::class, null, DefinitionLambda(24), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory33)
                KoinDefinition(moduleBuilder, factory33)
                val factory34 = BeanFactory(BeanDefinition(rootQualifier, BridgeViewModel::class, null, DefinitionLambda(25), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory34)
                KoinDefinition(moduleBuilder, factory34)
                val factory35 = BeanFactory(BeanDefinition(rootQualifier, WebPageViewModel::class, null, DefinitionLambda(26), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory35)
                KoinDefinition(moduleBuilder, factory35)
                val factory36 = BeanFactory(BeanDefinition(rootQualifier, PlanViewModel::class, null, DefinitionLambda(27), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory36)
                KoinDefinition(moduleBuilder, factory36)
                val factory37 = BeanFactory(BeanDefinition(rootQualifier, RollerViewModel::class, null, DefinitionLambda(29), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory37)
                KoinDefinition(moduleBuilder, factory37)
                val factory38 = BeanFactory(BeanDefinition(rootQualifier, SelectionViewModel::class, null, ScopedDefinitionLambda(0), Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory38)
                KoinDefinition(moduleBuilder, factory38)
                // The device rename page's view model (DeviceEditNameFragment 'by viewModel'), built
                // from the page's saved state like DeviceDetailViewModel.
                val factory39 = BeanFactory(BeanDefinition(rootQualifier, com.ixsavo.device.ui.fragment.DeviceEditNameViewModel::class, null, { com.ixsavo.device.ui.fragment.DeviceEditNameViewModel(get()) }, Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory39)
                KoinDefinition(moduleBuilder, factory39)
                // s6misc: the recommended-games screen's view model (ObnoDexGamesActivity 'by viewModel', FragmentInvoker).
                val factory40 = BeanFactory(BeanDefinition(rootQualifier, viewmodel.ObnoDexGamesViewModel::class, null, { viewmodel.ObnoDexGamesViewModel(get()) }, Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory40)
                KoinDefinition(moduleBuilder, factory40)
                // The virtual-key overlay's state (VKControlFragment and VKGuideFragment 'by viewModel',
                // scoped to the key pages' host ScreenVirtualKeyFragment).
                val factory41 = BeanFactory(BeanDefinition(rootQualifier, viewmodel.VKControlViewModel::class, null, { viewmodel.VKControlViewModel() }, Kind.Factory, emptyList()))
                moduleBuilder.indexPrimaryType(factory41)
                KoinDefinition(moduleBuilder, factory41)
                // The branch yields Unit; the module itself is changed in place by the
                // indexPrimaryType calls.
                Unit
            }
            5 -> {
                // inflates the shimmer placeholder and applies its colors
                val context = value as Context
                // Only the inflater is built from the wrapped context; the colors below are read
                // from the original context passed in.
                val layoutInflaterFrom = LayoutInflater.from(HookedContext(context))
                // Inflating with a null parent and attachToRoot false returns a detached tree.
                // Layout params from the XML root are not generated, so the caller must supply
                // them when it attaches the view.
                val inflate = layoutInflaterFrom.inflate(R.layout.item_shimmer_skeleton, null, false)
                // missingId always holds the ID currently being looked up, and it advances after
                // each successful lookup. If shimmer1 is found but shimmer2 is missing, for
                // example, the exception names shimmer2 and the search stops there.
                var missingId = R.id.shimmer1
                // A view with this ID but a different class throws ClassCastException from the
                // nullable cast rather than the NullPointerException at the end.
                val shimmer1 = ViewBindings.findChildViewById<View>(inflate, R.id.shimmer1) as ShimmerFrameLayout?
                if (shimmer1 != null) {
                    missingId = R.id.shimmer2
                    val shimmer2 = ViewBindings.findChildViewById<View>(inflate, R.id.shimmer2) as ShimmerLayout?
                    if (shimmer2 != null) {
                        missingId = R.id.shimmer3
                        val frameLayout = ViewBindings.findChildViewById<View>(inflate, R.id.shimmer3) as FrameLayout?
                        if (frameLayout != null) {
                            // The layout's root view must be a LinearLayout; any other root class
                            // makes this cast throw.
                            val root = inflate as LinearLayout
                            val shimmerBinding = ShimmerBinding(root, shimmer1, shimmer2, frameLayout)
                            // Storing the binding as the root's tag is the only way callers can
                            // reach the three child views, because only the root is returned. Any
                            // tag already set on the root is replaced.
                            root.setTag(shimmerBinding)
                            // The color-highlight builder takes explicit base and highlight colors
                            // rather than alpha values over the view's own content.
                            val colorStyleBuilder = Shimmer.ColorHighlightBuilder()
                            val color = context.getColor(R.color.material_grey_400)
                            val style = colorStyleBuilder
                            // keeps the alpha of the current background color
                            style.setBaseColor(color)
                            style.setHighlightColor(context.getColor(R.color.grey_black_1000))
                            // One Shimmer configuration is built and shared by both shimmer views,
                            // so they animate with the same colors.
                            val colorStyle = colorStyleBuilder.build()
                            shimmer1.setShimmer(colorStyle)
                            shimmer2.setShimmer(colorStyle)
                            // The root LinearLayout is returned rather than the binding; the
                            // binding can be recovered from the root's tag.
                            return root
                        }
                    }
                }
                // This is reached only when one of the three lookups returns null, and
                // getResourceName turns the stored ID into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(missingId))
            }
            6 -> {
                // The argument must be a coroutine context element, or the cast throws
                // ClassCastException.
                val element = value as CoroutineContext.Element
                // The safe cast returns the element when it is any CoroutineDispatcher, such as
                // Dispatchers.IO, and returns null for other elements such as a CoroutineName or a
                // Job.
                element as? CallbackContext
            }
            else -> {
                // This branch serves every kind other than 0 to 6, and its argument must also be a
                // coroutine context element.
                val element = value as CoroutineContext.Element
                // Only ExecutorCoroutineDispatcher instances pass the safe cast, for example the
                // dispatcher returned by Executor.asCoroutineDispatcher(); any other element gives
                // null.
                element as? ExecutorContext
            }
        }
    }
}
