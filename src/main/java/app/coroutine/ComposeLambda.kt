@file:Suppress("UNCHECKED_CAST")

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
 * Two-argument lambda shared by many call sites; [kind] selects which body runs.
 */
class ComposeLambda(
    kind: Int,
    target: Any?,
    arg: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. 16, 18, 20 and 23 to 28 go to named helpers, and any value
     * outside 0 to 28 falls into the grid sizing branch.
     */
    val kind: Int
    /**
     * target and arg are cast inside each branch, so a value that does not match kind fails only
     * at invocation, with ClassCastException.
     */
    val target: Any?
    val arg: Any?

    init {
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    /**
     * The value comes first and the modifier becomes target. The Int after them is not used.
     */
    constructor(arg: Any?, modifier: UiModifier?, unused: Int, kind: Int) : this(kind, modifier, arg)

    /**
     * Same field order as the primary constructor; the third Int is not used.
     */
    constructor(target: Any?, arg: Any?, unused: Int, kind: Int) : this(kind, target, arg)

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

    private fun panelSizeChanged(
        p1: Any?,
        p2: Any?,
    ): Any {
        val width = p1 as Int
        val height = p2 as Int
        val fragment = this.target as VKControlFragment
        val panel = fragment.panel
        if (panel != null) {
            // Half the new height and width are used: a 1080 × 600 size gives offset (0, 300),
            // topMargin 300 and rightMargin 540.
            panel.offset = Point(0, height / 2)
        }
        val panelView: View? = fragment.panel
        if (panelView != null) {
            val params = panelView.layoutParams as FrameLayout.LayoutParams
            params.topMargin = height / 2
            params.rightMargin = width / 2
            panelView.layoutParams = params
        }
        val layout = this.arg as VKControlLayout
        // Collapse every expanded key once the panel moved
        for (child in ChildViews(layout).filter(KeyViewFilter.instance as (View) -> Boolean)) {
            val keyView = child as ComboKeyView
            if (keyView.expanded) {
                keyView.setExpand(false)
                // Posted rather than run directly, so it executes from the view's message queue
                // after the collapse.
                keyView.post(ViewTask(28, keyView))
            }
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

    private fun invoke2(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val root = ModifierRoot.instance
        val empty = Composers.empty
        when (this.kind) {
            4 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val policy = ColumnLayout.policy(Arrangements.columnArrangement, Alignments.columnAlignment, composer, 0)
                    val keyHash = composer.keyHash.hashCode()
                    val locals = composer.localMap()
                    val modifier = ModifierTools.materialize(composer, root)
                    val constructor = NodeSetters.constructor
                    // Column node, closed by end(true) after the license text. A new node is
                    // created only while inserting.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Effects.setNode(composer, policy, NodeSetters.setMeasurePolicy)
                    Effects.setNode(composer, locals, NodeSetters.setLocalMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.remembered() != keyHash) {
                        CompositeKeys.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    Effects.setNode(composer, modifier, NodeSetters.setModifier)
                    val title = Strings.resource(2131952205, composer)
                    val activity = this.target as OpenSourceActivity
                    val activityChanged = composer.changedInstance(activity)
                    var finishRef = composer.remembered()
                    if (activityChanged || finishRef === empty) {
                        val ref = ReceiverRef(0, activity, OpenSourceActivity::class.java, "finish", "finish()V", 0, 2)
                        composer.updateRemembered(ref)
                        finishRef = ref
                    }
                    TopBar.show(
                        title,
                        null,
                        0L,
                        0L,
                        0L,
                        0.0f,
                        0,
                        0,
                        null,
                        0L,
                        false,
                        null,
                        finishRef as Function0<*>,
                        composer,
                        0,
                        0,
                        4094,
                    )
                    // The ObjectRef must hold a MutableValue whose value is a String; any other
                    // content fails the cast here.
                    val licenses = ((this.arg as Ref.ObjectRef<*>).element as MutableValue).value as String
                    val textSize = DeviceScreens.textSize(14)
                    val color = Widgets.colorOf(2131099879, composer)
                    val weight = Weights.title
                    Texts.text(
                        licenses,
                        UiKit.scroll(
                            app.state.Paddings.j(root, 16f, 0.0f, 2),
                            UiKit.rememberScroll(composer),
                            true,
                        ),
                        color,
                        textSize,
                        weight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        199680,
                        0,
                        131024,
                    )
                    composer.end(true)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }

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

            10 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // gap 8 is used twice: in the outer row's padding and as a size of the divider
                    // spacer.
                    val fullWidth = app.state.Sizes.b(root, 1.0f)
                    val gap = 8f
                    val padded = app.state.Paddings.l(fullWidth, 0.0f, gap, 0.0f, 0.0f, 13)
                    val rowAlignment = Alignments.rowAlignment
                    val outerPolicy = RowLayout.policy(Arrangements.spreadArrangement, rowAlignment, composer, 54)
                    val keyHash = composer.keyHash.hashCode()
                    val locals = composer.localMap()
                    val outerModifier = ModifierTools.materialize(composer, padded)
                    val constructor = NodeSetters.constructor
                    // Outer row node, closed by the final end(true). A node is created only while
                    // inserting; otherwise the existing one is reused.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    Effects.setNode(composer, outerPolicy, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    Effects.setNode(composer, locals, setLocalMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only on insert, or when it differs from the stored
                    // value.
                    if (composer.inserting || composer.remembered() != keyHash) {
                        CompositeKeys.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    Effects.setNode(composer, outerModifier, setModifier)
                    val innerPolicy = RowLayout.policy(Arrangements.startArrangement, rowAlignment, composer, 48)
                    val innerKeyHash = composer.keyHash.hashCode()
                    val innerLocals = composer.localMap()
                    val innerModifier = ModifierTools.materialize(composer, root)
                    // Inner row node, holding latency, divider and traffic. It is closed by the
                    // end(true) after the traffic group.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Effects.setNode(composer, innerPolicy, setMeasurePolicy)
                    Effects.setNode(composer, innerLocals, setLocalMap)
                    if (composer.inserting || composer.remembered() != innerKeyHash) {
                        CompositeKeys.update(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    Effects.setNode(composer, innerModifier, setModifier)
                    val fragment = this.target as ControlCenterFragment
                    val latencyFlow = fragment.viewModel().latency
                    val latencyState: MutableValue?
                    if (latencyFlow == null) {
                        composer.startGroup(-745875851)
                        composer.end(false)
                        latencyState = null
                    } else {
                        composer.startGroup(-716797172)
                        latencyState = Effects.collect(latencyFlow, composer)
                        composer.end(false)
                    }
                    var latencyRef = composer.remembered()
                    // Seeded once from the current latency, with a missing value giving 0.
                    // Afterwards only the collector updates this IntValue.
                    if (latencyRef === empty) {
                        val latency = latencyState?.value as Latency?
                        val millis: Int? = latency?.value()
                        val initial = UiKit.orZero(millis)
                        val intState = IntValue(initial)
                        composer.updateRemembered(intState)
                        latencyRef = intState
                    }
                    val latencyValue = latencyRef as IntValue
                    val stateChanged = composer.changed(latencyState)
                    var collectRef = composer.remembered()
                    // The collector is rebuilt, and relaunched through the launch key, whenever
                    // latencyState changes. Moving from no flow to a flow therefore restarts it.
                    if (stateChanged || collectRef === empty) {
                        collectRef = LatencyCollector(latencyState, latencyValue, null)
                        composer.updateRemembered(collectRef)
                    }
                    Effects.launch(composer, latencyState, collectRef as Function2<*, *, *>)
                    // The label text is re-derived only when the integer latency changes.
                    val valueChanged = composer.changedInt(latencyValue.intValue())
                    var labelRef = composer.remembered()
                    if (valueChanged || labelRef === empty) {
                        labelRef = Effects.derived(LatencyLabel(latencyValue, 1))
                        composer.updateRemembered(labelRef)
                    }
                    ToolbarScreens.infoRow(2131231405, (labelRef as ValueHolder).value as String?, null, null, composer, 0)
                    SpacerLayout.spacer(
                        app.state.Draw.background(
                            app.state.Sizes.c(
                                app.state.Sizes.k(
                                    app.state.Paddings.j(root, 6f, 0.0f, 2),
                                    1f,
                                ),
                                gap,
                            ),
                            Widgets.colorOf(2131099886, composer),
                            Shapes.rectangle,
                        ),
                        composer,
                        0,
                    )
                    val stats = this.arg as NetworkStats
                    val trafficState = Observers.observe(stats.traffic, composer)
                    // The launch key is Unit and never changes; only the remembered RefreshEffect
                    // is replaced when the stats instance changes.
                    val effectKey = Unit
                    val statsChanged = composer.changedInstance(stats)
                    var refreshRef = composer.remembered()
                    if (statsChanged || refreshRef === empty) {
                        refreshRef = RefreshEffect(stats, null)
                        composer.updateRemembered(refreshRef)
                    }
                    Effects.launch(composer, effectKey, refreshRef as Function2<*, *, *>)
                    val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                    var trafficRef = composer.remembered()
                    // Remembered with no keys: the traffic state and context captured on first
                    // composition stay in use.
                    if (trafficRef === empty) {
                        trafficRef = Effects.derived(DerivedText(26, trafficState, context))
                        composer.updateRemembered(trafficRef)
                    }
                    val traffic = (trafficRef as ValueHolder).value as String?
                    if (traffic == null) {
                        composer.startGroup(-744102155)
                    } else {
                        composer.startGroup(-744102154)
                        ToolbarScreens.infoRow(2131231453, traffic, null, null, composer, 0)
                    }
                    composer.end(false)
                    // Closes the inner row node. Everything after this belongs to the outer row.
                    composer.end(true)
                    val durationState = Observers.observe(fragment.viewModel().sessionDuration, composer)
                    val durationChanged = composer.changed(durationState.value as Long?)
                    var bannerRef = composer.remembered()
                    if (durationChanged || bannerRef === empty) {
                        bannerRef = Effects.derived(DerivedText(27, durationState, fragment))
                        composer.updateRemembered(bannerRef)
                    }
                    val bannerState = bannerRef as ValueHolder
                    // The banner is visible while the derived session text is non-null. That text
                    // is re-derived only when the observed duration value changes.
                    app.state.Animations.visibility(
                        bannerState.value as String? != null,
                        null,
                        null,
                        null,
                        null,
                        Lambdas.remember(2140760560, BannerContent(bannerState, 0), composer),
                        composer,
                        1572870,
                        30,
                    )
                    composer.end(true)
                } else {
                    composer.skipGroup()
                }
                return Unit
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

            12 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val viewModelLazy = (this.target as ExternalDeviceFragment).viewModelLazy as LazyValue
                    val gamepadsState = Observers.observe((viewModelLazy.value as ScreenViewModel).gamepads, composer)
                    val keyboardsState = Observers.observe((viewModelLazy.value as ScreenViewModel).keyboards, composer)
                    val miceState = Observers.observe((viewModelLazy.value as ScreenViewModel).mice, composer)
                    val nav = this.arg as Navigation
                    val navChanged = composer.changedInstance(nav)
                    var backRef = composer.remembered()
                    if (navChanged || backRef === empty) {
                        backRef = nav::navigateUp
                        composer.updateRemembered(backRef)
                    }
                    val onBack = backRef as Function0<*>
                    val gamepads = gamepadsState.value as List<*>?
                    val gamepadCount = (gamepads ?: emptyList<Any>()).size
                    val navChanged1 = composer.changedInstance(nav)
                    var gamepadsRef = composer.remembered()
                    if (navChanged1 || gamepadsRef === empty) {
                        gamepadsRef = NavigateLambda(nav, 1)
                        composer.updateRemembered(gamepadsRef)
                    }
                    val onGamepads = gamepadsRef as Function0<*>
                    val keyboards = keyboardsState.value as List<*>?
                    val keyboardCount = (keyboards ?: emptyList<Any>()).size
                    val navChanged2 = composer.changedInstance(nav)
                    var keyboardsRef = composer.remembered()
                    if (navChanged2 || keyboardsRef === empty) {
                        keyboardsRef = NavigateLambda(nav, 2)
                        composer.updateRemembered(keyboardsRef)
                    }
                    val onKeyboards = keyboardsRef as Function0<*>
                    val mice = miceState.value as List<*>?
                    val mouseCount = (mice ?: emptyList<Any>()).size
                    val navChanged3 = composer.changedInstance(nav)
                    var miceRef = composer.remembered()
                    if (navChanged3 || miceRef === empty) {
                        miceRef = NavigateLambda(nav, 3)
                        composer.updateRemembered(miceRef)
                    }
                    ToolbarScreens.externalDevicesScreen(
                        onBack,
                        gamepadCount,
                        onGamepads,
                        keyboardCount,
                        onKeyboards,
                        mouseCount,
                        miceRef as Function0<*>,
                        composer,
                        0,
                    )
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

            23 -> return panelSizeChanged(p1, p2)

            24 -> return cardContent(p1, p2)

            25 -> return slotContent(p1, p2)

            26 -> return consumeDelta(p1, p2)

            27 -> return keySelected(p1, p2)
            else -> throw IllegalArgumentException("Unknown kind: " + this.kind)
        }
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = invoke2(p1, p2)
}
