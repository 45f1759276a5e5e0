/*
 * Packs several unrelated bodies into one two-argument function object, and the integer kind
 * chosen at construction picks which one runs. Kinds 4, 10 and 12 are composable bodies called
 * with a composer and a changed bitmask. Kind 4 shows a top bar that finishes the activity plus
 * scrollable text. Kind 10 shows a toolbar row with latency, traffic and an animated banner. Kind
 * 12 shows a device screen with list counts and navigation callbacks. Kind 23 handles a panel size
 * change. The constructor's target and arg carry the objects each body casts to, so callers must
 * pass the types the chosen kind expects.
 */
@file:Suppress("UNCHECKED_CAST")

package app.coroutine

import android.graphics.Point
import android.view.View
import android.widget.FrameLayout
import com.ixsavo.app.ui.activity.OpenSourceActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.ExternalDeviceFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.view.VKControlLayout
import app.state.ComposableLambda as Lambdas
import app.state.Res as DeviceScreens
import editname.NavigateLambda
import app.state.FontWeights as Weights
import app.state.Arrangements
import app.state.ColumnPolicies as ColumnLayout
import app.state.RowPolicies as RowLayout
import app.state.Elements as Texts
import androidx.navigation.NavController as Navigation
import app.state.NodeSetters
import app.state.LiveDataStates as Observers
import app.state.Layouts as CompositeKeys
import app.state.Res as Strings
import app.state.Composer as ComposeContext
import app.state.Composer as Composers
import app.state.Effects
import app.state.AnyMutableState as MutableValue
import app.state.AnyState as ValueHolder
import app.device2.ScreenViewModel
import app.state.AnyLazy as LazyValue
import toolbar.ToolbarScreens
import app.controls.TopBar
import app.controls.cachedLambda
import app.state.Alignments
import app.state.ModifierBase as ModifierRoot
import app.state.Layouts as ModifierTools
import androidx.compose.ui.Modifier as UiModifier
import app.state.Scrolls as UiKit
import androidx.core.view.children
import app.controls.ExpandableKeyView as ComboKeyView
import app.state.Res as Widgets
import kotlin.jvm.internal.Ref
import android.content.Context
import account.api.UserInfoRepository as NetworkStats
import app.coroutine.ForwardingLambda as DerivedText
import app.device.model.CostSample as Latency
import app.state.CompositionLocals as AndroidCompositionLocals_androidKt
import app.state.Draw as Shapes
import app.state.Elements as SpacerLayout
import app.state.IntState as IntValue
import app.ui.settings.DeviceSyncCoroutine as RefreshEffect
import app.ui.settings.ScreenStateProvider as LatencyLabel
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import ext.orZero
import androidx.compose.runtime.mutableIntStateOf
import toolbar.BannerContent
import toolbar.LatencyCollector

/**
 * Two-argument lambda shared by many call sites; [kind] selects which body runs.
 */
class ComposeLambda(
    kind: Int,
    target: Any?,
    arg: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Selects the body in invoke2. Only 4, 10, 12 and 23 are handled; any other value throws when
     * the function is invoked.
     */
    val kind: Int
    /**
     * The first object a body casts to: an activity for kind 4, a fragment for kinds 10, 12 and
     * 23. A wrong type fails with a ClassCastException only at invoke time.
     */
    val target: Any?
    val arg: Any?

    init {
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    /**
     * Puts the modifier into the target slot and ignores the unused int, so the field order
     * matches the primary constructor.
     */
    constructor(arg: Any?, modifier: UiModifier?, unused: Int, kind: Int) : this(kind, modifier, arg)

    /**
     * Same mapping as the primary constructor. The unused int only tells this overload apart from
     * the others.
     */
    constructor(target: Any?, arg: Any?, unused: Int, kind: Int) : this(kind, target, arg)

    /**
     * Runs for kind 23 with p1 as the new width and p2 as the new height. For example, 800 and 600
     * give offset (0, 300), topMargin 300 and rightMargin 400.
     */
    private fun panelSizeChanged(
        p1: Any?,
        p2: Any?,
    ): Any {
        // Unchecked casts, so any non-Int argument throws a ClassCastException here.
        val width = p1 as Int
        val height = p2 as Int
        val fragment = this.target as VKControlFragment
        val panel = fragment.pendingCallback
        if (panel != null) {
            panel.offset = Point(0, height / 2)
        }
        val panelView: View? = fragment.pendingCallback
        if (panelView != null) {
            // The panel's params must be FrameLayout params. Reassigning layoutParams after
            // changing the margins makes the view apply them.
            val params = panelView.layoutParams as FrameLayout.LayoutParams
            params.topMargin = height / 2
            params.rightMargin = width / 2
            panelView.layoutParams = params
        }
        val layout = this.arg as VKControlLayout
        // Collapse every expanded key once the panel moved
        for (child in layout.children.filter { it is ComboKeyView }) {
            val keyView = child as ComboKeyView
            // Only keys that are currently expanded are touched, so already collapsed keys get no
            // extra layout pass.
            if (keyView.currentExpandState) {
                keyView.setExpand(false)
                // Posting defers requestLayout to the view's message queue, so it runs after this
                // handler returns rather than during the current pass.
                keyView.post { keyView.requestLayout() }
            }
        }
        // Returns Unit so the result fits the Function2<Any?, Any?, Any?> contract.
        return Unit
    }

    /**
     * Dispatches on kind. Composable kinds treat p1 as the composer and p2 as the changed bitmask,
     * and always return Unit.
     */
    private fun invoke2(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Shared base modifier that each composable body builds its modifiers from.
        val root = ModifierRoot.instance
        // Marker that remembered() returns for a slot that holds no stored value yet. Each cached
        // value is created when its slot reads as this marker.
        val empty = Composers.empty
        when (this.kind) {
            4 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                // The second flag is false only when the low two bits equal 2. For example,
                // changed = 2 gives (2 and 3) == 2, so false, while changed = 3 gives true. When
                // shouldRun rejects the pass, the whole body is skipped with skipGroup.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val policy = ColumnLayout.policy(Arrangements.columnArrangement, Alignments.columnAlignment, composer, 0)
                    // Each layout node emits the same sequence: it computes policy, key hash,
                    // locals and modifier, then starts a node, then sets each property.
                    val keyHash = composer.keyHash.hashCode()
                    val locals = composer.localMap()
                    val modifier = ModifierTools.materialize(composer, root)
                    val constructor = NodeSetters.constructor
                    composer.startNode()
                    // A new node is created only while inserting. Otherwise the existing node at
                    // this position is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Effects.setNode(composer, policy, NodeSetters.setMeasurePolicy)
                    Effects.setNode(composer, locals, NodeSetters.setLocalMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only for a new node or when the stored value
                    // differs, which avoids redundant updates on recomposition.
                    if (composer.inserting || composer.remembered() != keyHash) {
                        CompositeKeys.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Effects.setNode(composer, modifier, NodeSetters.setModifier)
                    val title = Strings.string(2131952205, composer)
                    val activity = this.target as OpenSourceActivity
                    val activityChanged = composer.changedInstance(activity)
                    // The finish callback is rebuilt only when the activity instance changed or
                    // the slot is empty. Otherwise the stored reference is reused, so TopBar
                    // receives the same instance across passes.
                    var finishRef = composer.remembered()
                    if (activityChanged || finishRef === empty) {
                        val ref = activity::finish
                        composer.updateRemembered(ref)
                        finishRef = ref
                    }
                    TopBar(
                        title,
                        UiModifier,
                        0,
                        0L,
                        cachedLambda,
                        finishRef as () -> Unit,
                        composer,
                        0,
                    )
                    // Reads the current string out of the mutable state inside arg. Reading it
                    // here ties this body to that state's changes.
                    val licenses = ((this.arg as app.reflect.EmptyCallback).value as MutableValue).value as String
                    val textSize = DeviceScreens.sp(14)
                    val color = Widgets.colorOf(2131099879, composer)
                    val weight = Weights.title
                    // The text sits inside a vertically scrolling modifier whose scroll state is
                    // remembered in the composer, so the position survives recomposition.
                    Texts.text(
                        licenses,
                        UiKit.vertical(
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
                    // Closes the node opened by startNode above. Every startNode must be matched
                    // by end(true), or the composer's group structure becomes unbalanced.
                    composer.end(true)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }

            10 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Builds the outer row: full width with an 8f gap on one side, holding an
                    // inner start-aligned row followed by the animated banner.
                    val fullWidth = app.state.Sizes.b(root, 1.0f)
                    val gap = 8f
                    val padded = app.state.Paddings.l(fullWidth, 0.0f, gap, 0.0f, 0.0f, 13)
                    val rowAlignment = Alignments.rowAlignment
                    val outerPolicy = RowLayout.policy(Arrangements.spreadArrangement, rowAlignment, composer, 54)
                    val keyHash = composer.keyHash.hashCode()
                    val locals = composer.localMap()
                    val outerModifier = ModifierTools.materialize(composer, padded)
                    val constructor = NodeSetters.constructor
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
                    if (composer.inserting || composer.remembered() != keyHash) {
                        CompositeKeys.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    Effects.setNode(composer, outerModifier, setModifier)
                    // Opens a second node nested in the outer row. It stays open until the first
                    // end(true) below, and the latency and traffic rows become its children.
                    val innerPolicy = RowLayout.policy(Arrangements.startArrangement, rowAlignment, composer, 48)
                    val innerKeyHash = composer.keyHash.hashCode()
                    val innerLocals = composer.localMap()
                    val innerModifier = ModifierTools.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Effects.setNode(composer, innerPolicy, setMeasurePolicy)
                    Effects.setNode(composer, innerLocals, setLocalMap)
                    if (composer.inserting || composer.remembered() != innerKeyHash) {
                        CompositeKeys.updateKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    Effects.setNode(composer, innerModifier, setModifier)
                    val fragment = this.target as ControlCenterFragment
                    // The latency flow may be null. Each branch opens its own group with a
                    // distinct key, so the null and non-null paths occupy separate groups.
                    val latencyFlow = fragment.viewModel().costInfoFlow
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
                    // Created once and then kept. The initial value is the collected latency's
                    // value, or 0 when the flow, its value or the number is null. After that, the
                    // collector updates this int state.
                    var latencyRef = composer.remembered()
                    if (latencyRef === empty) {
                        val latency = latencyState?.value as Latency?
                        val millis: Int? = latency?.value
                        val initial = millis.orZero()
                        val intState = mutableIntStateOf(initial)
                        composer.updateRemembered(intState)
                        latencyRef = intState
                    }
                    val latencyValue = latencyRef as IntValue
                    // The collector effect is rebuilt when the collected state object changes, and
                    // it is launched keyed on that state.
                    val stateChanged = composer.changed(latencyState)
                    var collectRef = composer.remembered()
                    if (stateChanged || collectRef === empty) {
                        collectRef = LatencyCollector(latencyState, latencyValue, null)
                        composer.updateRemembered(collectRef)
                    }
                    Effects.launch(composer, latencyState, collectRef as Function2<*, *, *>)
                    // The derived label is rebuilt whenever the int value differs from the last
                    // pass or the slot is empty.
                    val valueChanged = composer.changedInt(latencyValue.intValue)
                    var labelRef = composer.remembered()
                    if (valueChanged || labelRef === empty) {
                        labelRef = Effects.derived(LatencyLabel(latencyValue, 1))
                        composer.updateRemembered(labelRef)
                    }
                    // Shows the latency label, which may be null.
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
                    // arg must be the stats repository for this kind. Its userInfo is observed,
                    // and its refresh effect is launched keyed on Unit.
                    val stats = this.arg as NetworkStats
                    val trafficState = Observers.observe(stats.userInfo, composer)
                    val effectKey = Unit
                    val statsChanged = composer.changedInstance(stats)
                    var refreshRef = composer.remembered()
                    // The refresh effect object is recreated only when the repository instance
                    // changes. Because the launch key is Unit, the effect is launched once, when
                    // the launch first enters composition.
                    if (statsChanged || refreshRef === empty) {
                        refreshRef = RefreshEffect(stats, null)
                        composer.updateRemembered(refreshRef)
                    }
                    Effects.launch(composer, effectKey, refreshRef as Function2<*, *, *>)
                    val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                    var trafficRef = composer.remembered()
                    // The traffic text is derived from the observed user info and the context. It
                    // is stored once, when the slot is empty.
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
                    // Closes the inner row. The order of the two end(true) calls must mirror the
                    // two startNode calls.
                    composer.end(true)
                    // Observed after the inner row closes, so the banner becomes a child of the
                    // outer row, placed after the inner row.
                    val durationState = Observers.observe(fragment.viewModel().totalTraffic, composer)
                    val durationChanged = composer.changed(durationState.value as Long?)
                    var bannerRef = composer.remembered()
                    // The banner text derivation is rebuilt when the observed Long changes.
                    if (durationChanged || bannerRef === empty) {
                        bannerRef = Effects.derived(DerivedText(27, durationState, fragment))
                        composer.updateRemembered(bannerRef)
                    }
                    val bannerState = bannerRef as ValueHolder
                    // The banner is visible exactly while its derived text is non-null. Its
                    // content lambda is remembered under a fixed key with the same state holder.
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
                    // Closes the outer row.
                    composer.end(true)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }

            12 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Reads the fragment's lazy view model three times. Each list is observed
                    // separately, so a change to any one list triggers recomposition.
                    val viewModelLazy = (this.target as ExternalDeviceFragment).viewModelLazy as LazyValue
                    val gamepadsState = Observers.observe((viewModelLazy.value as ScreenViewModel).gamepads, composer)
                    val keyboardsState = Observers.observe((viewModelLazy.value as ScreenViewModel).keyboards, composer)
                    val miceState = Observers.observe((viewModelLazy.value as ScreenViewModel).mice, composer)
                    val nav = this.arg as Navigation
                    val navChanged = composer.changedInstance(nav)
                    var backRef = composer.remembered()
                    // The back callback is rebuilt only when the navigation controller instance
                    // changes.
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
                        // Each NavigateLambda is built from the same controller with its own
                        // selector (1, 2 or 3) and cached in its own slot.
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
                    // Each count is the observed list's size, and a null list counts as 0.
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

            // Kind 23 is not a composable body, so its arguments are the width and height, not a
            // composer.
            23 -> return panelSizeChanged(p1, p2)

            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }

    /**
     * Entry point for every caller. It forwards directly to invoke2.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = invoke2(p1, p2)
}
