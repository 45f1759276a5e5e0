package app.coroutine

import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import worker.AnalyticsKey
import app.backpress.BackCallback
import analytics.Analytics
import app.controls.DirectionPadView
import app.controls.ExpandableKeyView
import app.controls.KeyBindView
import app.controls.KeyLabelView
import app.controls.KeyView
import app.controls.MacroKeyView
import app.controls.RoundCollectionView
import app.controls.ScrollKeyView
import app.controls.VirtualKeyFilter
import app.controls.VirtualKeyWheel
import app.widget.EditMode
import app.coroutines.ModelProvider
import app.device.DeviceViewModel
import app.device.SaveControlConfigBlock
import app.device.model.AppItem
import app.device.model.ControlConfig
import app.device.model.RemoteDisplayState
import app.devices.DeviceEntry
import app.devices.DeviceInfo
import app.dialog.PopupAction
import app.dialog.UpgradeTarget
import app.display.DisplayOption
import app.emulator.EmulatorInstance
import app.filetransfer.TransferTaskState
import flow.ActionRunner
import app.flows.BitrateState
import replay.state.ImageRequestBuilder
import replay.state.ImageRequestHelper
import app.fragments.FragmentHost
import app.graphics.GraphicsLayerScope
import app.screen.DialogActionHandler
import app.screen.DialogDismissAction
import app.imageloader.ImageLoaders
import app.imageloader.ImageRequestQueueImpl
import app.launcher.PermissionLauncher
import app.launchers.LauncherHandle
import app.stacktrace.Logger2 as LogConfig
import app.mumu.EmulatorOption
import app.notification2.NotificationPermissionManager
import app.pager.PageState
import app.permission.PermissionState
import app.playback.menu.PlayerMenuController
import app.protocol.VideoQuality
import app.recycler.ui.InfoDialog
import app.remote.entity.CustomShortcutKey
import app.screen.keyboard.AccessibilitySettingsAction
import app.sequences.FilteringIterator
import app.sequences.SequenceFilters
import app.prefs.AppPreferences as AppPrefs
import app.snapshot.StateList
import app.device.ObnoDexStatus
import app.state.FloatState
import androidx.compose.runtime.MutableState
import app.state.AnyState as StateValue
import kotlin.Lazy as LazyValue
import app.transfer.DismissClickListener
import app.transfer.FrameViewHolder
import app.transfer.SettingsDialogClickListener
import app.transfer.FileTransferViewModel as TransferListAdapter
import com.ixsavo.app.databinding.FragmentMumuSettingsBinding as MuMuSettingsBinding
import app.ui3.show
import app.util.ViewBinderHolder
import androidx.core.view.children
import app.vkcontrol.BackBlock
import app.vkcontrol.ExitBlock
import app.vkedit.KeyEditState
import app.vklog.VkDescriber
import app.pelrarix.model.ConfigVKInfo
import app.pelrarix.model.ConfigVKUtils
import app.pelrarix.model.ControlLayoutHolder
import app.widgets.AlertBuilder
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.device.ui.activity.DeviceAppConfigActivity
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment
import com.ixsavo.virtual_key.ui.view.VKControlLayout
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import com.ixsavo.widget.view.TextTabLayout
import com.tencent.mars.xlog.Log
import com.tencent.mmkv.MMKV
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.dpToPx
import app.util2.resDrawable
import app.util2.resString
import androidx.lifecycle.viewModelScope

/**
 * Cases of [MultiLambda] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 2, 3, 5, 8, 12, 14, 18, 19, 20, 21, 22, 23, the default (else) branch.
 */
internal class MultiLambdaUnbuiltCases(
    @JvmField public val switchId: Int,
    @JvmField public val capturedA: Any?,
    @JvmField public val capturedB: Any?,
    @JvmField public val capturedC: Any?,
) {
    fun invoke(value: Any?): Unit {
        when (switchId) {
        2 -> {
            value as MessageDialog
            value.setMessage(capturedB as String)
            val activity = capturedC as ScreenActivity
            value.setNegativeButtonRes(
                2131951921,
                DialogActionHandler(
                    activity,
                    value,
                    3,
                ),
            )
            val deviceInfo: DeviceInfo = capturedA as DeviceInfo
            value.setPositiveButtonRes(
                2131951922,
                ActionRunner(
                    activity,
                    deviceInfo,
                    value,
                    3,
                ),
            )
            Unit
        }
        3 -> {
            value as View
            val emulatorSettingsDialog: EmulatorSettingsDialog = capturedA as EmulatorSettingsDialog
            val offsetX = dpToPx(emulatorSettingsDialog.resources, 12)
            (capturedB as PopupWindow).showAsDropDown(capturedC as AppCompatTextView, offsetX, 0, 8388661)
            Unit
        }
        5 -> {
            val controlConfig = value as ControlConfig
            val viewModel = ((capturedB as DeviceAppConfigActivity).viewModelLazy as LazyValue).getValue() as DeviceViewModel
            var appId = (capturedC as AppItem).appId
            // A missing appId is saved under the empty string rather than null.
            if (appId == null) {
                appId = ""
            }
            viewModel.viewModelScope.launch(block = SaveControlConfigBlock(appId, controlConfig, null) as suspend CoroutineScope.() -> Unit)
            (capturedA as MutableState<Any?>).setValue(controlConfig)
            Unit
        }
        8 -> {
            value as Map<*, *>
            (capturedB as InfoDialog).dismiss()
            if (!value.isEmpty()) {
                for (entry in value.entries) {
                    // At most one alert is shown, for the first entry that is not granted. An
                    // empty map or an all-granted map shows none.
                    if (entry.value as PermissionState == PermissionState.GRANTED) {
                        continue
                    }
                    val context = (capturedC as FileTransferFragment).requireContext()
                    val builder = AlertBuilder(context)
                    builder.setTitle(2131952614)
                    builder.setMessage(2131952633)
                    val launcher = capturedA as PermissionLauncher
                    builder.setPositiveButton(2131952627, SettingsDialogClickListener(0, launcher))
                    builder.setNegativeButton(2131951734, DismissClickListener(0))
                    builder.show()
                    break
                }
            }
            Unit
        }
        12 -> {
            value as MsgBtnDivideDialog
            value.message = capturedB as String
            value.setNegativeButton(
                2131952823,
                AccessibilitySettingsAction(
                    value,
                    2,
                ),
            )
            value.setPositiveButton(
                2131952824,
                ActionRunner(
                    value,
                    capturedC as ScreenShortcutFragment,
                    capturedA as CustomShortcutKey,
                    15,
                ),
            )
            Unit
        }
        14 -> {
            value as MessageDialog
            value.setMessageRes(2131951990)
            val muMuSettingsFragment = capturedB as MuMuSettingsFragment
            val deviceEntry = capturedC as DeviceEntry
            value.setPositiveButtonRes(
                2131951986,
                PopupAction(
                    value,
                    muMuSettingsFragment,
                    deviceEntry,
                    capturedA as EmulatorInstance,
                    4,
                ),
            )
            value.setNegativeButtonRes(
                2131951985,
                ActionRunner(
                    value,
                    muMuSettingsFragment,
                    deviceEntry,
                    16,
                ),
            )
            Unit
        }
        18 -> {
            val layerScope = value as GraphicsLayerScope
            // Example: density 2 gives a margin of 10. With width 200, progress 50, max 100 and a
            // float state of 20, the translation is 210 * 50 / 100 - 10 - 10 = 85.
            val margin: Float = layerScope.density.getDensity() * 5
            val seekBar = (capturedB as ViewBinderHolder).view as AppCompatSeekBar
            layerScope.setTranslationX(
                (seekBar.width + margin) * ((capturedC as MutableState<Any?>).getValue() as Number).toInt() / seekBar.max -
                    (capturedA as FloatState).floatValue() / 2 - margin,
            )
            Unit
        }
        19 -> {
            value as FrameLayout
            val widthVal = ((capturedC as StateValue).getValue() as Number).toInt()
            val heightVal = ((capturedA as StateValue).getValue() as Number).toInt()
            value.setLayoutParams(ViewGroup.LayoutParams(widthVal, heightVal))
            val context = value.context
            val controlLayoutHolder: ControlLayoutHolder = capturedB as ControlLayoutHolder
            val imageUrl = controlLayoutHolder.background.imageUrl()
            // A background image is added, filling the frame, only when a URL is set; it goes in
            // before the keys so it sits beneath them.
            if (imageUrl != null) {
                val imageView = ImageView(context)
                value.addView(imageView, FrameLayout.LayoutParams(-1, -1))
                imageView.adjustViewBounds = true
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val imageLoader = ImageLoaders.get(imageView.context)
                val requestBuilder = ImageRequestBuilder(imageView.context)
                requestBuilder.data = imageUrl
                ImageRequestHelper.target(requestBuilder, imageView)
                val request = requestBuilder.build()
                (imageLoader as ImageRequestQueueImpl).enqueue(request)
            }
            for (configVKInfo in controlLayoutHolder.plan.keys as List<ConfigVKInfo>) {
                // Keys that belong to a group are skipped here and are not added on their own.
                if (configVKInfo.groupId == null) {
                    val keyName: String = configVKInfo.type
                    val keyValue: String = configVKInfo.title
                    // An unknown type, or a function key with an unlisted value, yields null and
                    // adds no view.
                    val keyView: KeyView? = when (keyName) {
                        "collection_round" -> RoundCollectionView(context).also { it.setKeyTitle(keyValue) }
                        "collection_table" -> ExpandableKeyView(context).also { it.setKeyTitle(keyValue) }
                        "macro_key" -> MacroKeyView(context).also { it.setKeyTitle(keyValue) }
                        "combination_key" -> KeyBindView(context).also { it.setKeyTitle(keyValue) }
                        "letter_wheel" -> VirtualKeyWheel(context).also { it.setWheelLabel(configVKInfo.keyValue()) }
                        "oneway_mouse_scroll", "directional_mouse_scroll" ->
                            ScrollKeyView(context).also { it.bind(configVKInfo) }
                        "direction_swipehold" ->
                            if (configVKInfo.keyValue() == "gamepad_dpad") {
                                DirectionPadView(context).also {
                                    it.setDirectionIcons(2131231486, 2131231483, 2131231477, 2131231480)
                                    it.setCenterMargin(dpToPx(9))
                                }
                            } else {
                                VirtualKeyWheel(context).also { it.setWheelLabel(configVKInfo.keyValue()) }
                            }
                        "function_key", "single_key" ->
                            if (configVKInfo.isScrollKey()) {
                                ScrollKeyView(context).also { it.bind(configVKInfo) }
                            } else if (!ConfigVKUtils.isFunctionKey(configVKInfo)) {
                                KeyLabelView(context).also { it.bindKey(configVKInfo.keyCode, keyValue) }
                            } else {
                                when (configVKInfo.keyValue()) {
                                    "visibility_switch" -> KeyLabelView(context).also {
                                        it.setIconDrawable(resDrawable(2131231199))
                                    }
                                    "right_mouse_mode" -> KeyLabelView(context).also {
                                        it.setIconDrawable(resDrawable(2131231494))
                                    }
                                    "quick_zoom" -> KeyLabelView(context).also {
                                        it.setIconDrawable(resDrawable(2131231493))
                                    }
                                    "keyboard_switch" -> KeyLabelView(context).also {
                                        it.setIconDrawable(resDrawable(2131231490))
                                    }
                                    else -> null
                                }
                            }
                        else -> null
                    }
                    if (keyView != null) {
                        // Preview keys are not draggable and are laid out at 0.7 of their style
                        // scale.
                        keyView.setEnableDrag(false)
                        keyView.setMode("mode_edit", EditMode.NONE)
                        keyView.layoutAt(
                            configVKInfo.rateX(),
                            configVKInfo.rateY(),
                            configVKInfo.style.scale,
                            0.7f,
                        )
                        value.addView(keyView)
                    }
                }
            }
            Unit
        }
        20 -> {
            val booleanVal: Boolean = value as Boolean
            val vKControlFragment: VKControlFragment = capturedB as VKControlFragment
            val configVKInfo: ConfigVKInfo = capturedC as ConfigVKInfo
            val vkId = configVKInfo.id
            if (booleanVal) {
                val controlLayout: VKControlLayout = vKControlFragment.binding().controlLayout
                val expandableKeyView = capturedA as ExpandableKeyView
                val allViews: List<View> = expandableKeyView.getAllViews()
                val restoreCallback = ActionRunner(expandableKeyView, vKControlFragment, configVKInfo, 21)
                // With no expanded views nothing is dimmed and no safe area or callback is set.
                if (!allViews.isEmpty()) {
                    val minX = allViews.minOf { it.x }
                    val maxX = allViews.maxOf { it.x }
                    // the expanded keys cover the left and/or the right half of the layout
                    val coversLeft = minX < controlLayout.width * 0.5f
                    val coversRight = maxX > controlLayout.width * 0.5f
                    if (coversLeft || coversRight) {
                        val leftDimmed = controlLayout.leftDimmedAlphas
                        if (coversLeft) {
                            controlLayout.leftOwnerId = vkId
                            val leftSafeViews = controlLayout.leftSafeViews
                            leftSafeViews.clear()
                            leftSafeViews.addAll(allViews)
                            controlLayout.leftCallback = restoreCallback
                            // Keys dimmed for an earlier owner of this half get their saved alpha
                            // back before the map is cleared, so alphas from different owners do
                            // not pile up.
                            for (entry in leftDimmed.entrySet() as Set<Map.Entry<*, *>>) {
                                (entry.key as View).alpha = (entry.value as Number).toFloat()
                            }
                            leftDimmed.clear()
                        }
                        val rightDimmed = controlLayout.rightDimmedAlphas
                        if (coversRight) {
                            controlLayout.rightOwnerId = vkId
                            val rightSafeViews = controlLayout.rightSafeViews
                            rightSafeViews.clear()
                            rightSafeViews.addAll(allViews)
                            controlLayout.rightCallback = restoreCallback
                            for (entry in rightDimmed.entrySet() as Set<Map.Entry<*, *>>) {
                                (entry.key as View).alpha = (entry.value as Number).toFloat()
                            }
                            rightDimmed.clear()
                        }
                        val keyViews = SequenceFilters.filter(controlLayout.children, VirtualKeyFilter.instance)
                        val iterator = FilteringIterator(keyViews)
                        while (iterator.hasNext()) {
                            val keyView = iterator.next() as KeyView
                            // Keys in the expanded set and disabled keys are never dimmed. Only
                            // keys brighter than 0.5 are lowered to 0.5, and their original alpha
                            // is saved so it can be restored.
                            if (!allViews.contains(keyView) && keyView.isEnabled) {
                                // A key is checked against the left half by its x and against the
                                // right half by its right edge (x plus twice its radius). The
                                // continue keeps a key dimmed for the left from also being
                                // recorded for the right.
                                if (coversLeft && keyView.x < controlLayout.width * 0.5f && keyView.alpha > 0.5f) {
                                    leftDimmed.put(keyView, keyView.alpha)
                                    keyView.alpha = 0.5f
                                    continue
                                }
                                if (coversRight && keyView.x + keyView.getViewRadius() * 2 > controlLayout.width * 0.5f &&
                                    keyView.alpha > 0.5f
                                ) {
                                    rightDimmed.put(keyView, keyView.alpha)
                                    keyView.alpha = 0.5f
                                }
                            }
                        }
                    }
                }
            } else {
                // Collapsing clears only the safe area owned by this key's id.
                vKControlFragment.binding().controlLayout.clearSafeArea(vkId)
            }
            Unit
        }
        21 -> {
            val dragging = value as Boolean
            val keyState = capturedC as KeyEditState
            if (!dragging) {
                val keyView = capturedB as KeyView
                // On drag end the state is synced to the view's real rate position before moveTo,
                // so the saved rates and the drawn position agree.
                val realRateXY = keyView.getRealRateXY()
                keyState.rateX = (realRateXY.first as Number).toFloat()
                keyState.rateY = (realRateXY.second as Number).toFloat()
                keyView.moveTo(keyState.rateX, keyState.rateY, keyState.scale)
                val message = VkDescriber.describe(keyState) + ", on drag end"
                Log.i("[" + LogConfig.processTag + "][VKEditFragment]", message)
            }
            val vkEditFragment = capturedA as VKEditFragment
            val keyId = keyState.id
            // A drag start is taken only when no key is dragging, and a drag end clears the marker
            // only for the key that owns it. A second key cannot take over or end another key's
            // drag.
            if (dragging && vkEditFragment.draggingKeyId == null || !dragging && vkEditFragment.draggingKeyId == keyId) {
                vkEditFragment.draggingKeyId = if (dragging) keyId else null
                // The second argument is true only on drag end.
                vkEditFragment.refreshPanels(vkEditFragment.panelState(), !dragging, true)
            }
            Unit
        }
        22 -> {
            value as BackCallback
            val pageState = capturedB as PageState
            // On the first page back exits; on any later page it goes back one page.
            if (pageState.currentPage() == 0) {
                val vkViewControlFragment = capturedC as VKViewControlFragment
                vkViewControlFragment.launchTask(ExitBlock(vkViewControlFragment, null))
                NavHostFragment.findNavController(vkViewControlFragment).popBackStack()
            } else {
                (capturedA as CoroutineScope).launch(block = BackBlock(pageState, null) as suspend CoroutineScope.() -> Unit)
            }
            Unit
        }
        23 -> {
            val visible = value as Boolean
            val keyStates = capturedC as StateList
            // For the captured key the new visibility is used; every other key keeps its own. When
            // two states share an id, the later one wins.
            val visibility = keyStates.associate { state ->
                val keyStateHolder = state as MutableState<Any?>
                (keyStateHolder.getValue() as KeyEditState).id to
                    if (keyStateHolder.getValue() == capturedA as KeyEditState) visible else (keyStateHolder.getValue() as KeyEditState).visible
            }
            (capturedB as Function1<Any?, Any?>).invoke(visibility)
            Unit
        }
        else -> throw IllegalArgumentException("Unknown kind: " + switchId)
        }
    }
}
