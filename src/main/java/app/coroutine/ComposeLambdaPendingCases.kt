@file:Suppress("UNCHECKED_CAST")

package app.coroutine

import model.Latency
import runtime.IntValue
import settings.NetworkStats
import toolbar.BannerContent
import toolbar.LatencyCollector
import toolbar.LatencyLabel
import toolbar.RefreshEffect
import layout.SpacerLayout
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import android.content.Context
import app.state.CompositionLocals as AndroidCompositionLocals_androidKt
import app.state.Draw as Shapes
import app.state.Alignments
import app.state.Arrangements
import app.state.Composer as ComposeContext
import app.state.Effects
import app.state.LiveDataStates as Observers
import app.state.Layouts as CompositeKeys
import app.state.Layouts as ModifierTools
import app.state.ModifierBase as ModifierRoot
import app.state.NodeSetters
import app.state.Res as Widgets
import app.state.RowPolicies as RowLayout
import app.state.AnyMutableState as MutableValue
import app.state.AnyState as ValueHolder
import app.state.ComposableLambda as Lambdas
import toolbar.DerivedText
import toolbar.ToolbarScreens
import uikit.UiKit

/**
 * A case of [ComposeLambda] moved here unchanged out of its `when`: kind 10, the cloud-PC info card of
 * ControlCenterFragment (latency, traffic and session-time rows and a banner). Its pieces (Latency,
 * NetworkStats, LatencyCollector, LatencyLabel, RefreshEffect, DerivedText, BannerContent, SpacerLayout,
 * ToolbarScreens.infoRow, UiKit.orZero, IntValue, the view model's latency and sessionDuration) do not
 * exist yet; until they do, ControlCenterFragment's card stays empty (ComposeLambda throws for kind 10).
 * Move it back into ComposeLambda once they exist. Kept out of the build (a `keep:` line).
 */
internal class ComposeLambdaPendingCases {
    private fun invoke2(p1: Any?, p2: Any?): Any? {
        val root = ModifierRoot.instance
        val empty = ComposeContext.empty
        when (this.kind) {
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
                        CompositeKeys.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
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
                        CompositeKeys.updateKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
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
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
