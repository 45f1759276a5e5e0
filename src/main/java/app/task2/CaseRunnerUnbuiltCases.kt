package app.task2

import android.widget.Scroller
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.i0_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.allavio.AnimationDialogHolder
import app.allavio.GuideController
import app.allavio.ScrollPresenter
import app.allavio.StatusBarHintPresenter as StatusBarBinding
import app.allavio.ToastHintPresenter
import app.collections.ElementList
import app.context.ContextResolver
import app.controller.ControllerStateHolder
import app.counter.Counters
import app.device.model.ParticipantInfo
import app.device3.DevicePlugin
import app.dialog.DialogUtils
import app.dispatch2.HashUtil as LogHelper
import app.dispatch2.TaggedHolder
import app.events.OneShotEvent
import app.filetransfer.FileItemSelected
import app.filetransfer.SendFilesCoroutine
import app.flow.Person
import app.stacktrace.Logger2
import app.measure.MeasurementUtils
import app.measure.PagerDot
import app.notice.QueueNoticePlugin
import app.output.OutputHolder
import app.pages.UpgradeInfoKind
import app.parcel.ParcelHelper
import plugin.PluginManager
import app.quality.OutlineRadiusProvider
import app.quality.model.ActionResult
import app.saveable.AnalyticsEventHolder
import app.saveable.ImageSourceHolder
import app.screen.ScreenViewModel2
import analytics.Analytics
import app.surface.ScaleTranslateHandler
import app.ui.binding.DimensionResources
import app.ui.lambda.UiLambdaDispatcher
import app.ui3.hide
import app.model2.UpgradeInfo
import web.WebNavigator
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import com.ixsavo.app.ui.fragment.screen.ScreenGuideFragment
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ObnoDexFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.KeyboardManagerFragment
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.upgrade.ui.dialog.VersionUpgradeDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * Cases of [CaseRunner] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 13, 14, 15, 17, 19, 20, 21, 22, 25, 26, 27, 28, the default (else) branch.
 */
internal class CaseRunnerUnbuiltCases(private val kind: Int, private val target: Any?) {
    fun invoke(vararg args: Any?): Any? {
        return when (this.kind) {
            1 -> TaggedHolder((target as OutputHolder).content)
            2 -> {
                val fragment = target as RemoteExplorerFragment
                val viewModel = fragment.viewModel
                val deviceId = Ref.ObjectRef<String>()
                deviceId.element = ""
                val deviceName = Ref.ObjectRef<String>()
                deviceName.element = ""
                val device = viewModel.selectedDevice.value
                // When no device is selected, nothing is sent, but the back stack is still popped.
                if (device != null) {
                    deviceId.element = device.deviceId
                    deviceName.element = device.deviceName
                    // Only items with selected == true are sent; a null selection counts as
                    // unselected.
                    val selected = viewModel.files.value.filter { it is FileItemSelected && it.selected == true }
                    // With NonCancellable, the send keeps running after viewModelScope is
                    // cancelled, for example when the back-stack pop below removes this screen.
                    viewModel.viewModelScope.launch(
                        NonCancellable + Dispatchers.IO,
                        block = SendFilesCoroutine(viewModel, deviceId, selected, deviceName, null)
                    )
                } else {
                    LogHelper.log("[", Logger2.tag, "][RemoteExplorerViewModel]", "beginDownload error: deviceId is null")
                }
                // Pops the back stack to the navigation destination 2131362344, keeping that destination.
                NavHostFragment.findNavController(fragment).popBackStack(2131362344, false)
                Unit
            }
            3 -> {
                // Throws IllegalStateException when no DevicePlugin is registered. The plugin is
                // prepared before its factory is used.
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                    ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as DevicePlugin).factory().create((target as ControllerStateHolder).deviceState)
            }
            4 -> {
                val holder = target as AnalyticsEventHolder
                val saver = holder.saver
                // A null value throws before the saver is called, so nothing is saved.
                val value = holder.value ?: throw IllegalArgumentException("Value should be initialized")
                saver.save(holder, value)
            }
            5 -> {
                val bundle = bundleOf()
                (target as ImageSourceHolder).stateController.saveState(bundle)
                // An empty bundle yields null, so no empty state is stored.
                if (!bundle.isEmpty) bundle else null
            }
            6 -> {
                // Throws IllegalStateException when no QueueNoticePlugin is registered.
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is QueueNoticePlugin }
                    ?: error("No IPlugin of ${QueueNoticePlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                val router = (plugin as QueueNoticePlugin).notificationService
                val activity = (target as HomeProfileFragment).requireActivity()
                router.navigate(activity, UpgradeInfoKind.MESSAGE_CENTER)
                Unit
            }
            8 -> {
                val activity = (target as ScreenGestureFragment).requireActivity() as ScreenActivity
                ScaleTranslateHandler(activity.inputController)
            }
            9 -> {
                val screenGuideFragment = target as ScreenGuideFragment
                val navHostFragment = screenGuideFragment.binding.navHostFragment
                val activity2 = screenGuideFragment.requireActivity() as ScreenActivity
                val viewModel2 = screenGuideFragment.viewModel
                GuideController(navHostFragment, activity2, viewModel2)
            }
            10 -> {
                val scale = 2f
                val textSize = DimensionResources.sp(23)
                // With a dp result of 10 this gives (10*2 + 8*2) / 0.56 + 4, about 68.3.
                PagerDot(((target as MeasurementUtils).toDp(textSize) * scale + 8 * scale) / 0.56f + scale * scale)
            }
            11 -> {
                val toolbarFragment = target as ScreenToolbarFragment
                toolbarFragment.updateToolbar(true)
                Unit
            }
            13 -> {
                val keyboardManagerFragment = target as KeyboardManagerFragment
                val fragmentManager = keyboardManagerFragment.childFragmentManager
                // The dispatcher is applied to the dialog before it is shown under the
                // "MsgBtnDivideDialog" tag.
                val uiLambdaDispatcher = UiLambdaDispatcher(15, keyboardManagerFragment)
                val dialog = MsgBtnDivideDialog()
                uiLambdaDispatcher.invoke(dialog)
                DialogUtils.showDialog(dialog, fragmentManager, "MsgBtnDivideDialog")
                Unit
            }
            14 -> (target as ElementList<*>).size
            15 -> {
                val counters = target as Counters
                counters.read()
            }
            17 -> {
                val animationDialogHolder = target as AnimationDialogHolder
                (animationDialogHolder.viewModel.panelVisible as MutableLiveData<Boolean>).setValue(false)
                animationDialogHolder.dialog?.dismiss()
                Unit
            }
            19 -> Scroller((target as ScrollPresenter).binding.container.context)
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val items = (target as Person).value as List<ParticipantInfo>
                // Status 1 counts as a match and every other status as other, so the two counts
                // always sum to total.
                val otherCount = items.count { it.status != 1 }
                val matchCount = items.count { it.status == 1 }
                val total = items.size
                val viewScreen = AnalyticsScreen.`$AppViewScreen`
                val params = Analytics.newParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.count_num, total)
                params.put(AnalyticsKey.content_num, otherCount)
                params.put(AnalyticsKey.content2_num, matchCount)
                Unit
            }
            21 -> (target as GuideController).navHostView.getFragment<NavHostFragment>().k0()
            22 -> {
                val target2 = target as ToastHintPresenter
                target2.hintView.startAnimation(target2.hintAnimation)
                Unit
            }
            26 -> (target as ArrayList<*>).size
            27 -> ContextResolver.resolve((target as CoroutineScope).coroutineContext)
            28 -> i0_2.k(target as o0_2)
            else -> (target as ScreenViewModel2).bootProcess.status
        }
    }
}
