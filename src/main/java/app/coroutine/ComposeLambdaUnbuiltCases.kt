package app.coroutine

import analytics.SettingEvent
import android.app.RemoteAction
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.textclassifier.TextClassification
import android.widget.FrameLayout
import app.state.CompositionLocals as AndroidCompositionLocals_androidKt
import actions.SaveLambda
import activityactions.ActivityAction
import badges.DeviceBadge
import com.ixsavo.app.databinding.FragmentSafetySettingsBinding as SafetySettingsBinding
import callbacks.SimpleAction
import cards.CardModel
import cards.Cards
import collections.FrozenList
import com.google.android.gms.internal.measurement.B1_2
import com.ixsavo.app.ui.activity.OpenSourceActivity
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.DebugMenuFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ExternalDeviceFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.KeyboardManagerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MouseManagerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.PrivacyScreenFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.VKOtherSettingFragment
import com.ixsavo.device.ui.activity.DeviceAppConfigActivity
import com.ixsavo.device.ui.fragment.DeviceEditNameFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.view.VKControlLayout
import app.state.ComposableLambda as Lambdas
import derived.DerivedValue
import device.Device
import devicescreens.DeviceScreens
import dialogs.DialogContent
import editname.NavigateLambda
import editname.TextChangeLambda
import feedback.Haptics
import fonts.Weights
import fragmentactions.FragmentAction
import gestures.DeltaFilter
import handlers.SimpleHandler
import itemviews.ItemViews
import items.ItemData
import keys.InputKey
import labels.Labels
import app.state.Arrangements
import app.state.ColumnPolicies as ColumnLayout
import app.state.RowPolicies as RowLayout
import layout.SpacerLayout
import app.state.Elements as Texts
import methodrefs.MethodRef
import model.AppConfig
import model.AppEntry
import model.ConfigEntry
import model.DeviceName
import model.Latency
import namedialog.NameDialog
import androidx.navigation.NavController as Navigation
import app.state.NodeSetters
import app.state.LiveDataStates as Observers
import pager.PagerHolder
import pages.PageContent
import privacy.PrivacyModeLambda
import protocol.CompositeKeys
import protocol.PrivacyMode
import refs.ReceiverRef
import res.Strings
import app.state.Composer as ComposeContext
import app.state.Composer as Composers
import app.state.Effects
import runtime.IntValue
import app.state.AnyMutableState as MutableValue
import app.state.AnyState as ValueHolder
import app.device2.ScreenViewModel
import settings.NetworkStats
import settings.ScreenSettings
import app.state.Draw as Shapes
import slots.SlotContent
import slots.SlotScope
import app.state.AnyLazy as LazyValue
import tasks.ViewTask
import toasts.Toasts
import toolbar.BannerContent
import toolbar.LatencyCollector
import toolbar.LatencyLabel
import toolbar.RefreshEffect
import toolbar.ToolbarScreens
import topbar.ActionLambda
import topbar.TopBar
import ui.Alignments
import app.state.ModifierBase as ModifierRoot
import app.state.Layouts as ModifierTools
import androidx.compose.ui.Modifier as UiModifier
import uikit.UiKit
import viewmodels.AppConfigViewModel
import viewmodels.EditNameViewModel
import views.ChildViews
import vkfilters.KeyViewFilter
import vkviews.ComboKeyView
import vkviews.KeyAdapter
import widgets.Widgets
import kotlin.jvm.internal.Ref
import app.util2.resString

/**
 * Cases of [ComposeLambda] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these screen bodies themselves, and the rest are internals that the served Compose libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 5, 6, 7, 8, 9, 11, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 24, 25, 26, 27, the default (else) branch.
 */
internal class ComposeLambdaUnbuiltCases(val kind: Int, val target: Any?, val arg: Any?) {
    private fun autoLockChanged(
        p1: Any?,
        p2: Any?,
    ): Any {
        var enabled = true
        val checked = p1 as Boolean
        val fromUser = p2 as Boolean
        // Only changes flagged as coming from the user do anything. Any other change returns at
        // once.
        if (fromUser) {
            val fragment = this.target as SafetySettingsFragment
            val hostInfo = fragment.viewModel().connection().hostInfo()
            // Auto lock needs host protocol version 2 or newer
            if (hostInfo.version >= 2) {
                fragment.viewModel().setAutoLock(checked, true)
                enabled = checked
            } else {
                (this.arg as SafetySettingsBinding).autoLockSwitch.setChecked(!checked)
                Toasts.show(resString(2131951872), 0, 30)
                if (checked) {
                    enabled = false
                }
            }
            // The event reports the state the switch ends in. Turning it on against an older host
            // reports off; turning it off against one reports on.
            SettingEvent(
                (fragment.requireActivity() as ScreenActivity).sessionId(),
                "auto_lock",
                if (enabled) "on" else "off",
            ).send()
        }
        return Unit
    }

    private fun vkOtherSettings(
        p1: Any?,
        p2: Any?,
    ): Any {
        val composer = p1 as ComposeContext
        val changed = p2 as Int
        // Bit 0 of changed is forwarded. The second argument is false only when the low two bits
        // equal 2, the no-change state, which lets the composer skip the body through skipGroup.
        if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
            val fragment = this.target as VKOtherSettingFragment
            val transparencyState = Observers.observe(fragment.viewModel().keyTransparency, composer)
            val sensitivityState = Observers.observe(fragment.viewModel().keySensitivity, composer)
            val pinchState = Effects.collect(fragment.viewModel().pinchToZoom, composer)
            val settings = fragment.viewModel().settings() as ScreenSettings
            val clickVibrate = settings.clickVibrate
            val settings1 = fragment.viewModel().settings() as ScreenSettings
            val vibrateSupported = settings1.vibrateSupported
            val deviceState = Effects.collect(fragment.viewModel().currentDevice, composer)
            val deviceChanged = composer.changed(deviceState.value as Device?)
            // remembered() reads the next slot by position, and Composers.empty marks a slot never
            // written. Slots are matched by call order, so every remembered/updateRemembered pair
            // in this body must run in the same order on every composition. The derived value is
            // rebuilt only when the device value changes.
            var simulateRef = composer.remembered()
            val empty = Composers.empty
            if (deviceChanged || simulateRef === empty) {
                simulateRef = Effects.derived(DerivedValue(deviceState, 8))
                composer.updateRemembered(simulateRef)
            }
            val simulateState = simulateRef as ValueHolder
            val nav = this.arg as Navigation
            val navChanged = composer.changedInstance(nav)
            var backRef = composer.remembered()
            if (navChanged || backRef === empty) {
                // Rebuilt only when a different Navigation instance arrives, so the screen keeps a
                // stable back callback across recompositions.
                val ref = nav::navigateUp
                composer.updateRemembered(ref)
                backRef = ref
            }
            val onBack = backRef as Function0<*>
            // The transparency state must hold a value here. A null fails the !! with
            // NullPointerException.
            val transparency = (transparencyState.value as Int?)!!
            val viewModel = fragment.viewModel()
            val vmChanged = composer.changedInstance(viewModel)
            var transparencyRef = composer.remembered()
            // Each method reference is rebuilt only when the view model instance changes. The same
            // rule applies to the four below.
            if (vmChanged || transparencyRef === empty) {
                val ref =
                    viewModel::adjustKeyTransparency
                composer.updateRemembered(ref)
                transparencyRef = ref
            }
            val onTransparency = transparencyRef as Function1<*, *>
            val sensitivity = (sensitivityState.value as Int?)!!
            val viewModel1 = fragment.viewModel()
            val vmChanged1 = composer.changedInstance(viewModel1)
            var sensitivityRef = composer.remembered()
            if (vmChanged1 || sensitivityRef === empty) {
                sensitivityRef =
                    viewModel1::adjustKeySensitivity
                composer.updateRemembered(sensitivityRef)
            }
            val onSensitivity = sensitivityRef as Function1<*, *>
            val pinchToZoom = pinchState.value as Boolean
            val viewModel3 = fragment.viewModel()
            val vmChanged3 = composer.changedInstance(viewModel3)
            var pinchRef = composer.remembered()
            if (vmChanged3 || pinchRef === empty) {
                val ref = viewModel3::setPinchToZoom
                composer.updateRemembered(ref)
                pinchRef = ref
            }
            val onPinch = pinchRef as Function1<*, *>
            val viewModel4 = fragment.viewModel()
            val vmChanged4 = composer.changedInstance(viewModel4)
            var clickRef = composer.remembered()
            if (vmChanged4 || clickRef === empty) {
                clickRef = viewModel4::setClickVibrate
                composer.updateRemembered(clickRef)
            }
            val onClickVibrate = clickRef as Function1<*, *>
            val simulateVibrate = simulateState.value as Boolean
            val viewModel5 = fragment.viewModel()
            val vmChanged5 = composer.changedInstance(viewModel5)
            var simulateSetRef = composer.remembered()
            if (vmChanged5 || simulateSetRef === empty) {
                simulateSetRef =
                    viewModel5::setSimulateVibrate
                composer.updateRemembered(simulateSetRef)
            }
            ToolbarScreens.vkSettingsScreen(
                onBack,
                transparency,
                onTransparency,
                sensitivity,
                onSensitivity,
                pinchToZoom,
                onPinch,
                clickVibrate,
                onClickVibrate,
                simulateVibrate,
                vibrateSupported,
                simulateSetRef as Function1<*, *>,
                composer,
                0,
            )
        } else {
            composer.skipGroup()
        }
        return Unit
    }

    private fun pagerContent(
        p1: Any?,
        p2: Any?,
    ): Any {
        val composer = p1 as ComposeContext
        val changed = p2 as Int
        if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
            val modifier = app.state.Sizes.b(ModifierRoot.instance, 1.0f)
            val pages = this.target as FrozenList<*>
            // Scrolling is enabled only with two or more pages. A single page or an empty list
            // gets a pager that does not scroll.
            val scrollable = pages.size > 1
            val count = pages.size
            val alignment = Alignments.pagerAlignment
            val content = Lambdas.remember(1247317088, PageContent(2, pages), composer)
            Widgets.pager(
                this.arg as PagerHolder,
                modifier,
                null,
                null,
                count,
                0.0f,
                alignment,
                null,
                scrollable,
                null,
                null,
                null,
                content,
                composer,
                1572912,
                24576,
                16044,
            )
        } else {
            composer.skipGroup()
        }
        return Unit
    }

    private fun cardContent(
        p1: Any?,
        p2: Any?,
    ): Any {
        val composer = p1 as ComposeContext
        // The incoming changed flags are not used; fresh flags come from
        // Effects.updateChangedFlags.
        p2 as Int
        val flags = Effects.updateChangedFlags(1)
        Cards.card(this.arg as CardModel, this.target as UiModifier, composer, flags)
        return Unit
    }

    private fun slotContent(
        p1: Any?,
        p2: Any?,
    ): Any {
        val composer = p1 as ComposeContext
        p2 as Int
        // The incoming changed flags are not used; fresh flags come from
        // Effects.updateChangedFlags.
        val flags = Effects.updateChangedFlags(1)
        (this.target as SlotContent).render(this.arg as SlotScope, composer, flags)
        return Unit
    }

    private fun consumeDelta(
        p1: Any?,
        p2: Any?,
    ): Any {
        val value = p1 as Float
        p2 as Float
        // Holds the last accepted position. Only the step since that position goes through the
        // filter before being added back: previous 10, value 14, filter returns 4 gives 14; filter
        // returns 0 keeps 10. p2 is not used.
        val last = this.target as Ref.FloatRef
        val previous = last.element
        last.element = (this.arg as DeltaFilter).filter(value - previous) + previous
        return Unit
    }

    private fun keySelected(
        p1: Any?,
        p2: Any?,
    ): Any {
        val boxedIndex = p1 as Int
        var index: Int = boxedIndex
        val boxedPressed = p2 as Boolean
        val pressed: Boolean = boxedPressed
        val keyView = this.target as ComboKeyView
        val mode = keyView.selectMode
        val adapter = this.arg as KeyAdapter
        // Mode 1 is plain selection: only a changed index is stored, redrawn and confirmed by
        // haptics. pressed is not consulted and lock keys get no special handling.
        if (mode == 1) {
            if (index != keyView.selectedIndex) {
                keyView.selectedIndex = index
                adapter.notifyChanged()
                val haptics: Haptics? = keyView.haptics
                haptics?.perform()
            }
        } else {
            val keys = keyView.keys
            val key = keys?.getOrNull(index)
            if (key != null && key.action() == "lock") {
                // Lock keys toggle; a release right after the press that locked them is ignored
                val pending = keyView.pendingRelease
                val locked = keyView.lockedKeys
                // Pressing an unlocked key locks it and marks it pending, so the release that ends
                // that same touch only clears the pending mark. The next press finds the key
                // already locked and changes nothing; its release finds no pending mark and
                // unlocks the key. onKeyToggle fires only on lock and unlock.
                if (pressed) {
                    if (!locked.contains(boxedIndex)) {
                        locked.add(boxedIndex)
                        pending.add(boxedIndex)
                        adapter.notifyChanged()
                        keyView.onKeyToggle?.invoke(key, true)
                    }
                } else if (pending.contains(boxedIndex)) {
                    pending.remove(boxedIndex)
                } else {
                    locked.remove(boxedIndex)
                    adapter.notifyChanged()
                    keyView.onKeyToggle?.invoke(key, false)
                }
            } else {
                // A release clears the selection by storing -1. For example, press on index 2 then
                // release gives selectedIndex 2, then -1. Nothing happens when the stored index
                // already matches. An index with no key still moves the selection but toggles
                // nothing.
                if (!pressed) {
                    index = -1
                }
                if (index != keyView.selectedIndex) {
                    keyView.selectedIndex = index
                    adapter.notifyChanged()
                    val haptics: Haptics? = keyView.haptics
                    haptics?.perform()
                    if (key != null) {
                        keyView.onKeyToggle?.invoke(key, boxedPressed)
                    }
                }
            }
        }
        // Runs after every branch, even when no state changed.
        keyView.refresh()
        return Unit
    }

    fun invoke(p1: Any?, p2: Any?): Any? {
        val empty = Composers.empty
        when (this.kind) {
            5 -> {
                val composer = p1 as ComposeContext
                p2 as Int
                val flags = Effects.updateChangedFlags(71)
                (this.target as DialogContent).content(this.arg as Function1<*, *>, composer, flags)
                return Unit
            }
            6 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    var configRef = composer.remembered()
                    val activity = this.arg as DeviceAppConfigActivity
                    // The config state is seeded from the view model only on first composition;
                    // later view model updates do not replace it. The change callback below holds
                    // this same state.
                    if (configRef === empty) {
                        configRef =
                            Effects.mutable(
                                ((activity.viewModelLazy as LazyValue).value as AppConfigViewModel).config.value as AppConfig?,
                            )
                        composer.updateRemembered(configRef)
                    }
                    val configState = configRef as MutableValue
                    val config = configState.value as AppConfig?
                    val activityChanged = composer.changedInstance(activity)
                    var backRef = composer.remembered()
                    if (activityChanged || backRef === empty) {
                        backRef = ActivityAction(19, activity)
                        composer.updateRemembered(backRef)
                    }
                    val onBack = backRef as Function0<*>
                    val activityChanged1 = composer.changedInstance(activity)
                    val entry = this.target as AppEntry
                    // `or` is used instead of `||` on purpose: both changedInstance calls must run
                    // on every pass, because each one reads and writes its own slot.
                    // Short-circuiting would shift every slot after it.
                    val depsChanged = activityChanged1 or composer.changedInstance(entry)
                    var changeRef = composer.remembered()
                    if (depsChanged || changeRef === empty) {
                        changeRef = CallbackLambda(activity, entry, configState, 5)
                        composer.updateRemembered(changeRef)
                    }
                    DeviceScreens.configScreen(entry, config, onBack, changeRef as Function1<*, *>, composer, 0)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            7 -> {
                val composer = p1 as ComposeContext
                p2 as Int
                val flags = Effects.updateChangedFlags(1)
                DeviceScreens.configRow(this.target as ConfigEntry, this.arg as Function1<*, *>, composer, flags)
                return Unit
            }
            8 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val fragment = this.target as DeviceEditNameFragment
                    val nameState =
                        Observers.observe(
                            ((fragment.viewModelLazy as LazyValue).value as EditNameViewModel).nameData.value
                                as androidx.lifecycle.LiveData<*>,
                            composer,
                        )
                    var savingRef = composer.remembered()
                    if (savingRef === empty) {
                        savingRef = Effects.mutable(false)
                        composer.updateRemembered(savingRef)
                    }
                    val savingState = savingRef as MutableValue
                    var current = nameState.value as DeviceName?
                    if (current == null || current.id.isEmpty()) {
                        current = null
                    }
                    // The two branches open groups with different keys. This keeps the editor's
                    // remembered slots from being matched against the empty branch when a name
                    // appears or disappears.
                    if (current == null) {
                        composer.startGroup(-2059298713)
                    } else {
                        composer.startGroup(-2059298712)
                        var textRef = composer.remembered()
                        // The text is seeded from the name only on first entry. Later name updates
                        // do not replace what has been typed.
                        if (textRef === empty) {
                            textRef = Effects.mutable(current.name)
                            composer.updateRemembered(textRef)
                        }
                        val textState = textRef as MutableValue
                        var backRef = composer.remembered()
                        val nav = this.arg as Navigation
                        // Remembered with no keys, so this keeps the fragment, navigation and
                        // states it captured first.
                        if (backRef === empty) {
                            backRef = SaveLambda(fragment, nav, savingState, textState, 1)
                            composer.updateRemembered(backRef)
                        }
                        val onBack = backRef as Function0<*>
                        B1_2.a(false, onBack, composer, 48)
                        val text = textState.value as String?
                        var changeRef = composer.remembered()
                        if (changeRef === empty) {
                            changeRef = TextChangeLambda(savingState, textState, 0)
                            composer.updateRemembered(changeRef)
                        }
                        val onTextChange = changeRef as Function1<*, *>
                        val saving = savingState.value as Boolean
                        // Both changedInstance calls run (non-short-circuit `or`) so the slot
                        // order stays fixed. The save callback is rebuilt when either the fragment
                        // or the navigation instance changes.
                        val depsChanged = composer.changedInstance(fragment) or composer.changedInstance(nav)
                        var saveRef = composer.remembered()
                        if (depsChanged || saveRef === empty) {
                            saveRef = ActionLambda(fragment, textState, nav, 7)
                            composer.updateRemembered(saveRef)
                        }
                        val onSave = saveRef as Function0<*>
                        NameDialog.content(current.name, text, onTextChange, saving, onBack, onSave, composer, 24960)
                    }
                    composer.end(false)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            9 -> {
                val key = p1 as InputKey
                val boxedPressed = p2 as Boolean
                val pressed: Boolean = boxedPressed
                // Presses are dropped while the pager is scrolling
                if ((this.target as PagerHolder).scroll.isScrolling() && pressed) {
                    return Unit
                } else {
                    (this.arg as Function2<Any?, Any?, Any?>).invoke(key, boxedPressed)
                    return Unit
                }
            }
            11 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val nav = this.arg as Navigation
                    val navChanged = composer.changedInstance(nav)
                    var backRef = composer.remembered()
                    if (navChanged || backRef === empty) {
                        backRef = nav::navigateUp
                        composer.updateRemembered(backRef)
                    }
                    val onBack = backRef as Function0<*>
                    // Remembered with no keys, so this action and the handler below are built once
                    // and kept.
                    var actionRef = composer.remembered()
                    if (actionRef === empty) {
                        actionRef = SimpleAction(24)
                        composer.updateRemembered(actionRef)
                    }
                    val onAction = actionRef as Function0<*>
                    var handlerRef = composer.remembered()
                    if (handlerRef === empty) {
                        handlerRef = SimpleHandler(10)
                        composer.updateRemembered(handlerRef)
                    }
                    val onHandle = handlerRef as Function1<*, *>
                    (this.target as DebugMenuFragment).debugMenu(onBack, onAction, onHandle, composer, 432)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            13 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val fragment = this.target as KeyboardManagerFragment
                    val viewModelLazy = fragment.viewModelLazy as LazyValue
                    val keyboardsState = Observers.observe((viewModelLazy.value as ScreenViewModel).keyboards, composer)
                    val keyboardsChanged = composer.changed(keyboardsState.value as List<*>?)
                    var listRef = composer.remembered()
                    // The keyboard list is re-derived only when the observed list changes.
                    if (keyboardsChanged || listRef === empty) {
                        listRef = Effects.derived(DerivedValue(keyboardsState, 2))
                        composer.updateRemembered(listRef)
                    }
                    val listState = listRef as ValueHolder
                    val nav = this.arg as Navigation
                    val navChanged = composer.changedInstance(nav)
                    var backRef = composer.remembered()
                    if (navChanged || backRef === empty) {
                        backRef = nav::navigateUp
                        composer.updateRemembered(backRef)
                    }
                    val onBack = backRef as Function0<*>
                    val keyboards = listState.value as FrozenList<*>?
                    val fragmentChanged = composer.changedInstance(fragment)
                    var urlRef = composer.remembered()
                    if (fragmentChanged || urlRef === empty) {
                        urlRef =
                            MethodRef(
                                1,
                                fragment,
                                KeyboardManagerFragment::class.java,
                                "jumpToUrl",
                                "jumpToUrl(Ljava/lang/String;)V",
                                0,
                                6,
                            )
                        composer.updateRemembered(urlRef)
                    }
                    val optionEnabled = fragment.optionEnabled.value as Boolean
                    val viewModel1 = viewModelLazy.value as ScreenViewModel
                    val vmChanged1 = composer.changedInstance(viewModel1)
                    var ctrlRef = composer.remembered()
                    if (vmChanged1 || ctrlRef === empty) {
                        val ref =
                            viewModel1::checkRightCtrlToWin
                        composer.updateRemembered(ref)
                        ctrlRef = ref
                    }
                    val viewModel2 = viewModelLazy.value as ScreenViewModel
                    val vmChanged2 = composer.changedInstance(viewModel2)
                    var altRef = composer.remembered()
                    if (vmChanged2 || altRef === empty) {
                        val ref =
                            viewModel2::checkRightAltToEsc
                        composer.updateRemembered(ref)
                        altRef = ref
                    }
                    val viewModel3 = viewModelLazy.value as ScreenViewModel
                    val vmChanged3 = composer.changedInstance(viewModel3)
                    var capsRef = composer.remembered()
                    if (vmChanged3 || capsRef === empty) {
                        val ref = viewModel3::checkCapsToTab
                        composer.updateRemembered(ref)
                        capsRef = ref
                    }
                    val onJumpToUrl = urlRef as Function1<*, *>
                    val onRightCtrl = ctrlRef as Function1<*, *>
                    val onRightAlt = altRef as Function1<*, *>
                    val onCaps = capsRef as Function1<*, *>
                    val fragmentChanged1 = composer.changedInstance(fragment)
                    var actionRef = composer.remembered()
                    if (fragmentChanged1 || actionRef === empty) {
                        actionRef = FragmentAction(13, fragment)
                        composer.updateRemembered(actionRef)
                    }
                    ToolbarScreens.keyboardScreen(
                        onBack,
                        keyboards,
                        onJumpToUrl,
                        onRightCtrl,
                        onRightAlt,
                        onCaps,
                        optionEnabled,
                        actionRef as Function0<*>,
                        composer,
                        0,
                    )
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            14 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val fragment = this.target as MouseManagerFragment
                    val speedState = Observers.observeWithInitial(fragment.viewModel().mouseSpeed, 1.0f, composer, 48)
                    val miceState = Observers.observe(fragment.viewModel().mice, composer)
                    val impressiveState = Observers.observe(fragment.viewModel().impressiveMouse, composer)
                    val miceChanged = composer.changed(miceState.value as List<*>?)
                    var listRef = composer.remembered()
                    // The mouse list is re-derived only when the observed list changes.
                    if (miceChanged || listRef === empty) {
                        listRef = Effects.derived(DerivedValue(miceState, 3))
                        composer.updateRemembered(listRef)
                    }
                    val listState = listRef as ValueHolder
                    val nav = this.arg as Navigation
                    val navChanged = composer.changedInstance(nav)
                    var backRef = composer.remembered()
                    if (navChanged || backRef === empty) {
                        backRef = nav::navigateUp
                        composer.updateRemembered(backRef)
                    }
                    val onBack = backRef as Function0<*>
                    val mice = listState.value as FrozenList<*>?
                    fragment.viewModel()
                    // Speed starts at 1.0 until the view model emits, which maps to 50. Examples:
                    // 0.5 gives 25, 2.5 gives (1.5 / 3 × 50) + 50 = 75, and 4 gives 100. toInt
                    // truncates rather than rounds, and nothing limits the top, so 5 gives 116.
                    val speed = (speedState.value as Number).toFloat()
                    // Speed 0..1 maps to 0..50, above 1 the remaining 1..4 maps to 50..100
                    val sensitivity =
                        if (speed > 1.0f) {
                            ((speed - 1.0f) / 3.0f * 50.0f).toInt() + 50
                        } else {
                            (speed * 50.0f).toInt()
                        }
                    // The impressive-mouse state must be non-null here, or the !! throws.
                    val impressive = (impressiveState.value as Boolean?)!!
                    val viewModel1 = fragment.viewModel()
                    val vmChanged1 = composer.changedInstance(viewModel1)
                    var sensitivityRef = composer.remembered()
                    if (vmChanged1 || sensitivityRef === empty) {
                        val ref =
                            MethodRef(
                                1,
                                viewModel1,
                                ScreenViewModel::class.java,
                                "adjustMouseMoveSensitivity",
                                "adjustMouseMoveSensitivity(I)V",
                                0,
                                10,
                            )
                        composer.updateRemembered(ref)
                        sensitivityRef = ref
                    }
                    val onSensitivity = sensitivityRef as Function1<*, *>
                    val fragmentChanged = composer.changedInstance(fragment)
                    var urlRef = composer.remembered()
                    if (fragmentChanged || urlRef === empty) {
                        urlRef =
                            MethodRef(
                                1,
                                fragment,
                                MouseManagerFragment::class.java,
                                "jumpToUrl",
                                "jumpToUrl(Ljava/lang/String;)V",
                                0,
                                11,
                            )
                        composer.updateRemembered(urlRef)
                    }
                    val onJumpToUrl = urlRef as Function1<*, *>
                    val viewModel3 = fragment.viewModel()
                    val vmChanged3 = composer.changedInstance(viewModel3)
                    var impressiveRef = composer.remembered()
                    if (vmChanged3 || impressiveRef === empty) {
                        impressiveRef =
                            viewModel3::checkImpressiveMouse
                        composer.updateRemembered(impressiveRef)
                    }
                    ToolbarScreens.mouseScreen(
                        onBack,
                        mice,
                        sensitivity,
                        impressive,
                        onSensitivity,
                        onJumpToUrl,
                        impressiveRef as Function1<*, *>,
                        composer,
                        0,
                    )
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            15 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val fragment = this.target as PrivacyScreenFragment
                    val modeState = Effects.collect((fragment.viewModelLazy.value as ScreenViewModel).privacyMode, composer)
                    // The derived mode is rebuilt only when the enum ordinal changes.
                    val modeChanged = composer.changedInt((modeState.value as PrivacyMode).ordinal)
                    var modeRef = composer.remembered()
                    if (modeChanged || modeRef === empty) {
                        modeRef = Effects.derived(DerivedValue(modeState, 4))
                        composer.updateRemembered(modeRef)
                    }
                    val derivedMode = modeRef as ValueHolder
                    val nav = this.arg as Navigation
                    val navChanged = composer.changedInstance(nav)
                    var backRef = composer.remembered()
                    if (navChanged || backRef === empty) {
                        backRef = nav::navigateUp
                        composer.updateRemembered(backRef)
                    }
                    val onBack = backRef as Function0<*>
                    val mode = derivedMode.value as PrivacyMode
                    // Non-short-circuit `or` keeps both changedInstance slot reads on every pass.
                    // The select callback is rebuilt when either instance changes.
                    val depsChanged = composer.changedInstance(fragment) or composer.changedInstance(nav)
                    var selectRef = composer.remembered()
                    if (depsChanged || selectRef === empty) {
                        selectRef = PrivacyModeLambda(9, fragment, nav)
                        composer.updateRemembered(selectRef)
                    }
                    ToolbarScreens.privacyScreen(onBack, mode, selectRef as Function1<*, *>, composer, 0)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            16 -> return autoLockChanged(p1, p2)
            17 -> {
                val composer = p1 as ComposeContext
                p2 as Int
                val flags = Effects.updateChangedFlags(1)
                ToolbarScreens.linkRow(this.target as String, this.arg as Function0<*>, composer, flags)
                return Unit
            }
            18 -> return vkOtherSettings(p1, p2)
            19 -> {
                val composer = p1 as ComposeContext
                p2 as Int
                val flags = Effects.updateChangedFlags(49)
                // Here arg carries the item and target the modifier.
                ItemViews.item(this.arg as ItemData, this.target as UiModifier, composer, flags)
                return Unit
            }
            20 -> return pagerContent(p1, p2)
            21 -> {
                val composer = p1 as ComposeContext
                p2 as Int
                val flags = Effects.updateChangedFlags(49)
                Labels.title(this.arg as String, this.target as UiModifier, composer, flags)
                return Unit
            }
            22 -> {
                val composer = p1 as ComposeContext
                p2 as Int
                val flags = Effects.updateChangedFlags(1)
                DeviceBadge.content(this.arg as Device, this.target as UiModifier, composer, flags)
                return Unit
            }
            24 -> return cardContent(p1, p2)
            25 -> return slotContent(p1, p2)
            26 -> return consumeDelta(p1, p2)
            27 -> return keySelected(p1, p2)
            else -> throw IllegalArgumentException("Unknown kind: " + this.kind)
        }
    }
}
