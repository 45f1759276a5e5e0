/*
 * Builds settings UI pieces directly against a composer: a toggle row with a fading icon, a
 * labelled slider row, a two-slider position panel, a native-view host and a top bar. Each
 * composing function opens a group and builds a changed mask holding a changed or an unchanged
 * flag per parameter in three-bit slots (4 or 2 in the first, 32 or 16 in the second, and so on).
 * It renders only as shouldRender allows and otherwise skips to the group end. PositionSettings
 * feeds SettingRow, which feeds NativeViewHost, each passing its mask down by shifting slots. Each
 * composing function ends by handing the restart scope a block that captures its arguments.
 */
package app.controls

import android.content.Context
import android.view.View
import app.state.Res as ColorResources
import app.state.ComposableLambda as ComposableBlock
import app.state.ComposableLambda as ComposableLambdas
import app.state.Res as DimensionResources
import app.flow.ContentLambda
import app.flow.ProgressBinder
import app.flow.RenderSheetAction
import app.state.TopAppBar
import app.flow.ViewFactory
import app.state.FontWeights as TextWeights
import app.state.Draw as PathEffectValue
import app.state.AnimationTarget
import app.state.AnimationUtils2
import app.state.Easings
import app.state.RepeatModes
import app.state.Arrangements as Alignment2D
import app.state.Layouts as BoxPolicies
import app.state.RowPolicies as RowColumnPolicies
import app.state.NodeSetters as ComposeUiNodeSetters
import app.state.Layouts as ProtoEnumHelper
import app.screen.keyboard.BooleanUpdateLambda
import app.state.ComposeHelper
import app.state.Composer as ComposerHolder
import androidx.compose.runtime.State as StateValue
import app.state.Composer as UiComposer
import app.state.Res as StringResources
import app.toolbar.ParameterizedLambda
import app.toolbar.TopBarContent
import app.toolbar.TopBarTitleContent
import app.state.Alignments as AlignmentsHolder
import androidx.compose.ui.Modifier as Modifier2
import app.state.ModifierBase as ModifierCompanion
import app.state.Layouts as ModifierHelper
import app.state.Elements as IconComposer
import app.state.Elements as TextComposer

val cachedLambda = ComposableBlock(977846907, ContentLambda(6), false)

/**
 * Row with an animated icon and a label whose string resource switches on checked. (i and 3) != 2
 * is true when bit 0 of i is set or checked changed; with changed 0 and the same checked, i is 2,
 * so the second shouldRender argument is false.
 */
fun ToggleItem(checked: Boolean, composer: UiComposer, changed: Int) {
    composer.startGroup(59963151)
    val i = changed or if (composer.changedBoolean(checked)) 4 else 2
    if (composer.shouldRender(i and 1, (i and 3) != 2)) {
        val modifier2 = ModifierCompanion.instance
        val modifier = app.state.Paddings.l(
            app.state.Sizes.b(modifier2, 1.0f), 0.0f, 40f, 0.0f, 0.0f, 13
        )
        val defaultArrangement = Alignment2D.defaultArrangement
        val rowPolicy = RowColumnPolicies.rowPolicy(
            Alignment2D.spacedByCentered(8f),
            AlignmentsHolder.centerVertically,
            composer,
            54
        )
        val hash = composer.keyHash.hashCode()
        val locals = composer.localMap()
        val modifier3 = ModifierHelper.materialize(composer, modifier)
        val setter = ComposeUiNodeSetters.factory
        // Node setup shared by every layout node here: create on insert, otherwise reuse, then
        // apply policy, locals, the key hash and the modifier in that order. The key hash is
        // written only on insert or when the remembered value differs, so an unchanged hash costs
        // no write.
        composer.beginNode()
        if (composer.inserting) {
            composer.createNode(setter)
        } else {
            composer.reuseNode()
        }
        ComposeHelper.update(composer, rowPolicy, ComposeUiNodeSetters.setPolicy)
        ComposeHelper.update(composer, locals, ComposeUiNodeSetters.setLocals)
        if (composer.inserting || composer.rememberedValue() != hash) {
            ProtoEnumHelper.writeTwoFields(
                hash,
                composer,
                hash,
                ComposeUiNodeSetters.setKeyHash
            )
        }
        ComposeHelper.update(composer, modifier3, ComposeUiNodeSetters.setModifier)
        // Repeating alpha animation for the icon
        val animationState = AnimationUtils2.rememberTransition(0, composer)
        val repeatable = AnimationUtils2.tween(800, 2, Easings.linear)
        val repeatMode = RepeatModes.Restart
        val alpha = (AnimationUtils2.animateFloat(
            animationState,
            AnimationTarget(0, repeatable),
            composer,
            29112,
            0
        ).valueState.value as Number).toFloat()
        val painter = DimensionResources.painter(2131231381, composer, 0)
        val iconTint = ColorResources.color(2131099880, composer)
        val modifier4 = app.state.Sizes.h(modifier2, 16f)
        // The graphicsLayer block is rebuilt when the animated alpha moved or slot 0 says checked
        // changed (i and 0xE equal to 4), so it always holds the current alpha and checked pair;
        // otherwise the remembered AlphaFade is reused.
        val updated = composer.changedFloat(alpha) or ((i and 0xE) == 4)
        var obj = composer.rememberedValue()
        if (updated || obj === ComposerHolder.empty) {
            obj = AlphaFade(alpha, checked)
            composer.updateRememberedValue(obj)
        }
        IconComposer.icon(
            painter,
            null,
            app.state.Draw.graphicsLayer(modifier4, obj as (Any?) -> Unit),
            iconTint,
            composer,
            48,
            0
        )
        TextComposer.text(
            StringResources.string(if (checked) 2131952609 else 2131952608, composer),
            null,
            ColorResources.color(2131099880, composer),
            DimensionResources.sp(16),
            TextWeights.heading,
            0L,
            null,
            DimensionResources.sp(24),
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            199680,
            6,
            130002
        )
        // Closes the row node opened above, after the icon and the text were emitted.
        composer.endNode(true)
    } else {
        composer.skipToGroupEnd()
    }
    // A restart scope exists only when the composer returns one; its block keeps the incoming
    // changed mask and checked, not the mask i built here.
    val endRestartGroup = composer.endGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = BooleanUpdateLambda(changed, 1, checked)
    }
}

/**
 * Row of title text, an embedded native slider and the value text, spaced by 8 and centred
 * vertically. Slots are titleRes 0xE, value 0x70, progress 0x380, modifierIn 0x1C00 (only ever
 * from the caller) and onValueChange 0xE000.
 */
fun SettingRow(
    titleRes: Int,
    value: String,
    progress: Int,
    modifierIn: Modifier2,
    onValueChange: (Float) -> Unit,
    composer: UiComposer,
    changed: Int
) {
    composer.startGroup(-122356237)
    // Worked example: with changed 3072 and nothing changed, flags is 0x2C92, and flags and 0x2493
    // gives 0x2492 (9362), so the second shouldRender argument is false. A new value sets 32
    // instead of 16, giving 0x2482, and the argument becomes true.
    val flags = changed or
            (if (composer.changedInt(titleRes)) 4 else 2) or
            (if (composer.changedValue(value)) 32 else 16) or
            (if (composer.changedInt(progress)) 256 else 128) or
            (if (composer.changedInstance(onValueChange)) 16384 else 8192)
    if (composer.shouldRender(flags and 1, (flags and 0x2493) != 9362)) {
        val rowPolicy = RowColumnPolicies.rowPolicy(
            Alignment2D.spacedBy(8f),
            AlignmentsHolder.centerVertically,
            composer,
            54
        )
        val hash = composer.keyHash.hashCode()
        val locals = composer.localMap()
        val materialized = ModifierHelper.materialize(composer, modifierIn)
        val setter = ComposeUiNodeSetters.factory
        composer.beginNode()
        if (composer.inserting) {
            composer.createNode(setter)
        } else {
            composer.reuseNode()
        }
        ComposeHelper.update(composer, rowPolicy, ComposeUiNodeSetters.setPolicy)
        ComposeHelper.update(composer, locals, ComposeUiNodeSetters.setLocals)
        if (composer.inserting || composer.rememberedValue() != hash) {
            ProtoEnumHelper.writeTwoFields(
                hash,
                composer,
                hash,
                ComposeUiNodeSetters.setKeyHash
            )
        }
        ComposeHelper.update(composer, materialized, ComposeUiNodeSetters.setModifier)
        val weight = TextWeights.body
        TextComposer.text(
            StringResources.string(titleRes, composer),
            null,
            ColorResources.color(2131100850, composer),
            DimensionResources.sp(12),
            weight,
            0L,
            null,
            DimensionResources.sp(18),
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            199680,
            6,
            130002
        )
        val companion = ModifierCompanion.instance
        val modifierBuild = app.state.Sizes.k(companion, 100f)
        // Shifting right by 6 moves progress bits 0x180 into NativeViewHost's value slot 0xE and
        // onValueChange bits 0x6000 into its 0x380 slot, while 0x30 marks the modifier slot as
        // supplied. For example, a changed progress sets 256, which becomes 4, so NativeViewHost
        // skips its own changedInt check.
        val shifted = flags shr 6
        NativeViewHost(
            progress,
            modifierBuild,
            onValueChange,
            composer,
            (shifted and 0x380) or ((shifted and 0xE) or 0x30)
        )
        // The value slot (flags bits 0x70) shifted right by 3 lands in the text call's first slot,
        // so the text call sees whether value changed.
        TextComposer.text(
            value,
            app.state.Sizes.l(companion, 32f, 0.0f, 2),
            ColorResources.color(2131100850, composer),
            DimensionResources.sp(12),
            weight,
            0L,
            null,
            DimensionResources.sp(18),
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            ((flags shr 3) and 0xE) or 0x30C30,
            6,
            130000
        )
        composer.endNode(true)
    } else {
        composer.skipToGroupEnd()
    }
    // The restart block captures all six inputs with the caller's mask.
    val endRestartGroup = composer.endGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block =
            CaptureSettingResponseAdapter(titleRes, value, progress, modifierIn, onValueChange, changed)
    }
}

/**
 * Panel with a heading text and a row holding two SettingRow sliders, horizontal first and then
 * vertical. Slots are horizontal 0xE, onHorizontalChange 0x70, vertical 0x380 and onVerticalChange
 * 0x1C00; with changed 0 and all four unchanged, i is 0x492 (1170), and the second shouldRender
 * argument is false.
 */
fun PositionSettings(
    horizontal: Float,
    onHorizontalChange: (Float) -> Unit,
    vertical: Float,
    onVerticalChange: (Float) -> Unit,
    composer: UiComposer,
    changed: Int
) {
    composer.startGroup(-884810432)
    val i = changed or
            (if (composer.changedFloat(horizontal)) 4 else 2) or
            (if (composer.changedInstance(onHorizontalChange)) 32 else 16) or
            (if (composer.changedFloat(vertical)) 256 else 128) or
            (if (composer.changedInstance(onVerticalChange)) 2048 else 1024)
    if (composer.shouldRender(i and 1, (i and 0x493) != 1170)) {
        val modifier2 = ModifierCompanion.instance
        val modifier = app.state.Paddings.j(
            app.state.Draw.background(
                app.state.Sizes.b(modifier2, 1.0f),
                ColorResources.color(2131099749, composer),
                PathEffectValue.defaultShape
            ), 0.0f, 7f, 1
        )
        // Outer box node; the slider row node opens inside it, and both stay open until the two
        // endNode calls at the close.
        val boxPolicy = BoxPolicies.boxPolicy(AlignmentsHolder.center, false)
        val hash = composer.keyHash.hashCode()
        val locals = composer.localMap()
        val materialized = ModifierHelper.materialize(composer, modifier)
        val setter = ComposeUiNodeSetters.factory
        composer.beginNode()
        if (composer.inserting) {
            composer.createNode(setter)
        } else {
            composer.reuseNode()
        }
        val setPolicy = ComposeUiNodeSetters.setPolicy
        ComposeHelper.update(composer, boxPolicy, setPolicy)
        val setLocals = ComposeUiNodeSetters.setLocals
        ComposeHelper.update(composer, locals, setLocals)
        val setKeyHash = ComposeUiNodeSetters.setKeyHash
        if (composer.inserting || composer.rememberedValue() != hash) {
            ProtoEnumHelper.writeTwoFields(
                hash,
                composer,
                hash,
                setKeyHash
            )
        }
        val setModifier = ComposeUiNodeSetters.setModifier
        ComposeHelper.update(composer, materialized, setModifier)
        TextComposer.text(
            StringResources.string(2131952272, composer),
            app.state.Paddings.l(
                modifier2,
                42f,
                0.0f,
                0.0f,
                0.0f,
                14
            ),
            ColorResources.color(2131100850, composer),
            DimensionResources.sp(12),
            TextWeights.body,
            0L,
            null,
            DimensionResources.sp(18),
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            199728,
            6,
            130000
        )
        val rowModifier = app.state.Paddings.l(
            modifier2,
            158f,
            0.0f,
            0.0f,
            0.0f,
            14
        )
        val rowPolicy = RowColumnPolicies.rowPolicy(
            Alignment2D.spacedBy(8f),
            AlignmentsHolder.top,
            composer,
            6
        )
        val rowHash = composer.keyHash.hashCode()
        val rowLocals = composer.localMap()
        val rowMaterialized = ModifierHelper.materialize(composer, rowModifier)
        // Second node, reusing the setter factory and the setter references fetched for the box.
        composer.beginNode()
        if (composer.inserting) {
            composer.createNode(setter)
        } else {
            composer.reuseNode()
        }
        ComposeHelper.update(composer, rowPolicy, setPolicy)
        ComposeHelper.update(composer, rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            ProtoEnumHelper.writeTwoFields(
                rowHash,
                composer,
                rowHash,
                setKeyHash
            )
        }
        ComposeHelper.update(composer, rowMaterialized, setModifier)

        // Horizontal slider
        val horizontalChanged = (i and 0xE) == 4
        // Each slider reads three remembered values in a fixed order: the progress state, the
        // label state, then the callback. The casts below expect exactly this order of reads.
        var horizontalProgress = composer.rememberedValue()
        if (horizontalChanged || horizontalProgress === ComposerHolder.empty) {
            // The derived states are rebuilt only when horizontal changed (slot 0 equal to 4) or
            // the slot is still empty, so a new float replaces both the progress and the label
            // state.
            horizontalProgress = ComposeHelper.derivedState(SliderValueProvider(0, horizontal))
            composer.updateRememberedValue(horizontalProgress)
        }
        val horizontalState = horizontalProgress as StateValue<*>
        var horizontalLabel = composer.rememberedValue()
        if (horizontalChanged || horizontalLabel === ComposerHolder.empty) {
            horizontalLabel = ComposeHelper.derivedState(SliderValueProvider(1, horizontal))
            composer.updateRememberedValue(horizontalLabel)
        }
        // The label state must yield a String and the progress state a Number, which is truncated
        // to Int for the slider.
        val label = (horizontalLabel as StateValue<*>).value as String
        val progress = (horizontalState.value as Number).toInt()
        val horizontalCallbackChanged = (i and 0x70) == 32
        var horizontalCallback = composer.rememberedValue()
        if (horizontalCallbackChanged || horizontalCallback === ComposerHolder.empty) {
            // The callback wrapper is rebuilt only when onHorizontalChange is a new instance (slot
            // value 32).
            horizontalCallback = ViewFactory(12, onHorizontalChange as (Any?) -> Any?)
            composer.updateRememberedValue(horizontalCallback)
        }
        // 3072 puts the pattern 6 in SettingRow's modifierIn slot, so modifierIn is never compared
        // and its 1024 bit satisfies SettingRow's skip test.
        SettingRow(
            2131952271,
            label,
            progress,
            modifier2,
            horizontalCallback as (Float) -> Unit,
            composer,
            3072
        )

        // Vertical slider
        val verticalChanged = (i and 0x380) == 256
        // Same scheme as the horizontal slider, keyed on vertical's slot 0x380 reading 256 and
        // using providers 2 and 3.
        var verticalProgress = composer.rememberedValue()
        if (verticalChanged || verticalProgress === ComposerHolder.empty) {
            verticalProgress = ComposeHelper.derivedState(SliderValueProvider(2, vertical))
            composer.updateRememberedValue(verticalProgress)
        }
        val verticalState = verticalProgress as StateValue<*>
        var verticalLabel = composer.rememberedValue()
        if (verticalChanged || verticalLabel === ComposerHolder.empty) {
            verticalLabel = ComposeHelper.derivedState(SliderValueProvider(3, vertical))
            composer.updateRememberedValue(verticalLabel)
        }
        val label2 = (verticalLabel as StateValue<*>).value as String
        val progress2 = (verticalState.value as Number).toInt()
        // onVerticalChange sits in slot 0x1C00, so 2048 there means a new instance.
        val verticalCallbackChanged = (i and 0x1C00) == 2048
        var verticalCallback = composer.rememberedValue()
        if (verticalCallbackChanged || verticalCallback === ComposerHolder.empty) {
            verticalCallback = ViewFactory(13, onVerticalChange as (Any?) -> Any?)
            composer.updateRememberedValue(verticalCallback)
        }
        SettingRow(
            2131952273,
            label2,
            progress2,
            modifier2,
            verticalCallback as (Float) -> Unit,
            composer,
            3072
        )
        // The first endNode closes the slider row, and the second closes the outer box.
        composer.endNode(true)
        composer.endNode(true)
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endGroup()
    if (endRestartGroup != null) {
        // The restart block keeps the untouched caller mask along with both values and both
        // callbacks.
        endRestartGroup.block = AppContext(horizontal, onHorizontalChange, vertical, onVerticalChange, changed)
    }
}

/**
 * Embeds an Android View: a remembered ViewFactory built from onValueChange serves as the
 * (Context) -> View factory, and a remembered ProgressBinder holding value serves as the update
 * block given to Interop.androidView.
 */
fun NativeViewHost(
    value: Int,
    modifier: Modifier2,
    onValueChange: (Float) -> Unit,
    composer: UiComposer,
    changed: Int
) {
    composer.startGroup(1241233710)
    // A slot the caller already filled is taken as given, and the composer is not asked.
    // SettingRow always fills the modifier slot with 0x30, so changedValue(modifier) never runs
    // for that caller.
    var i = if ((changed and 6) == 0) {
        (if (composer.changedInt(value)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        i = i or if (composer.changedValue(modifier)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        i = i or if (composer.changedInstance(onValueChange)) 256 else 128
    }
    // The skip test uses bits 0x2, 0x10 and 0x80: with value and callback unchanged and the
    // modifier slot at 0x30, i and 0x93 is 0x92 (146), so the second argument is false. A changed
    // value turns 0x2 into 0x4, and the argument becomes true.
    if (composer.shouldRender(i and 1, (i and 0x93) != 146)) {
        // The factory is rebuilt only for a new callback instance (slot 0x380 equal to 256), and
        // the update block only for a new value (slot 0xE equal to 4).
        val callbackChanged = (i and 0x380) == 256
        var factory = composer.rememberedValue()
        if (callbackChanged || factory === ComposerHolder.empty) {
            factory = ViewFactory(11, onValueChange as (Any?) -> Any?)
            composer.updateRememberedValue(factory)
        }
        val factoryFunction = factory as (Context) -> View
        val valueChanged = (i and 0xE) == 4
        var update = composer.rememberedValue()
        if (valueChanged || update === ComposerHolder.empty) {
            update = ProgressBinder(value, 5)
            composer.updateRememberedValue(update)
        }
        // Only the modifier slot of i is passed on.
        app.state.Interop.androidView(
            factoryFunction,
            modifier,
            update as (View) -> Unit,
            composer,
            i and 0x70
        )
    } else {
        composer.skipToGroupEnd()
    }
    val endGroup = composer.endGroup()
    if (endGroup != null) {
        // RenderSheetAction keeps value, modifier, callback and the caller's mask for a restart.
        endGroup.block = RenderSheetAction(value, modifier, onValueChange, changed, 1)
    }
}

/**
 * Top app bar: the title, and the navigation icon wired to onNavClick, go in as remembered
 * composable lambdas, and the caller's composable goes in as the actions block.
 */
fun TopBar(
    title: String,
    modifier: Modifier2,
    navIcon: Int,
    color: Long,
    composable: ComposableBlock,
    onNavClick: () -> Unit,
    composer: UiComposer,
    changed: Int
) {
    var icon = navIcon
    composer.startGroup(1998216802)
    // Slots are title 0xE, modifier 0x70, navIcon 0x380, color 0x1C00, composable 0xE000 and
    // onNavClick 0x70000. navIcon is never compared and gets 0x80 when the caller left its slot
    // empty, and 0x6000 always sets composable's 0x2000 bit, so the actions block alone never
    // triggers a render.
    var defaultProvider = if ((changed and 6) == 0) {
        (if (composer.changedValue(title)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultProvider = defaultProvider or if (composer.changedValue(modifier)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        defaultProvider = defaultProvider or 0x80
    }
    var flags = (if ((changed and 0xC00) == 0) {
        defaultProvider or if (composer.changedLong(color)) 2048 else 1024
    } else {
        defaultProvider
    }) or 0x6000
    if ((0x30000 and changed) == 0) {
        flags = flags or if (composer.changedInstance(onNavClick)) 131072 else 65536
    }
    val actions: ComposableBlock
    // 74898 is 0x12492, the unchanged bits of title, modifier, navIcon, color, composable and
    // onNavClick; a changed flag in any of those slots leaves its bit missing.
    if (composer.shouldRender(flags and 1, (0x12493 and flags) != 74898)) {
        composer.startDefaults()
        val defaultsFlags: Int
        // Skip the defaults group when defaults are still valid. The caller's actions are kept
        // either way; the icon is always the default one (callers pass navIcon 0)
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd()
            // Both branches clear the navIcon slot from the mask passed to TopAppBar.
            defaultsFlags = flags and 0x380.inv()
            actions = composable
        } else {
            defaultsFlags = flags and 0x380.inv()
            actions = composable
            icon = 2131231091
        }
        composer.endDefaults()
        // Mask remap: modifier bits 0x30 shifted right by 3 reach TopAppBar's slot 0xE, color bits
        // 0xC00 shifted right by 6 reach 0x70, and composable bits 0xE000 shifted left by 3 reach
        // 0x70000. For example, an unchanged color (1024) arrives as 16.
        TopAppBar.render(
            modifier,
            color,
            false,
            ComposableLambdas.remember(-977134391, TopBarTitleContent(title, 1), composer),
            ComposableLambdas.remember(-1055124662, TopBarContent(icon, 1, onNavClick), composer),
            actions,
            composer,
            ((defaultsFlags shr 3) and 0xE) or 0x6C00 or ((defaultsFlags shr 6) and 0x70) or
                    ((defaultsFlags shl 3) and 0x70000),
            4
        )
    } else {
        // actions is assigned on the skip path too, so the restart block below always has it.
        composer.skipToGroupEnd()
        actions = composable
    }
    val endRestartGroup = composer.endGroup()
    if (endRestartGroup != null) {
        // The restart block receives icon after defaults resolution rather than navIcon, together
        // with the caller's mask.
        endRestartGroup.block =
            ParameterizedLambda(title, modifier, icon, color, actions, onNavClick, changed, 1)
    }
}

/** [PositionSettings] for callers that hold the change callbacks untyped. */
@Suppress("UNCHECKED_CAST")
// A JVM name of its own: both overloads erase to the same Function1 signature.
@JvmName("PositionSettingsUntyped")
fun PositionSettings(
    horizontal: Float,
    onHorizontalChange: Function1<*, *>,
    vertical: Float,
    onVerticalChange: Function1<*, *>,
    composer: UiComposer,
    changed: Int
) = PositionSettings(horizontal, onHorizontalChange as (Float) -> Unit, vertical, onVerticalChange as (Float) -> Unit, composer, changed)
