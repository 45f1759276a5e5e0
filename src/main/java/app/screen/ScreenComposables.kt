/*
 * Holds three composables written directly against the composer: a settings-style row with an
 * optional divider, a dialog body with a top bar and a selectable list, and the divider itself.
 * Each function opens a restart group and packs per-parameter change bits into a dirty word. It
 * skips its body when every input reports unchanged. Otherwise it creates or reuses layout nodes
 * and sets their measure policy, locals, key hash and modifier, then closes its groups in the
 * reverse order they were opened. Each one ends by registering a restart lambda that captures its
 * arguments, so it can be recomposed alone.
 */
package app.screen

import app.state.LayoutWeight as LayoutWeightElement
import app.state.Paddings as a_2
import app.state.Sizes as d_2
import app.state.Preconditions as ArgumentChecks
import app.components.ComponentLambda
import app.components.Components
import app.state.Res as DimensionResources
import app.image.NetworkImage
import app.state.ComposableLambda as ComposableLambdaHolder
import app.state.ComposableLambda as ComposableLambdas
import app.state.Arrangements as Alignment2D
import app.screen.BoxConstraintsContent
import app.state.ColumnPolicies as BoxLayoutHelper
import app.layout.BoxScopeHelper
import app.state.RowPolicies as RowLayoutHelper
import app.state.Elements as IconComponent
import app.state.Elements as TextComponent
import app.state.NodeSetters as ComposeUiNodeSetters
import app.state.Draw as PathEffectValue
import app.state.Layouts as ProtoEnumHelper
import app.state.Alignments as AlignmentsHolder
import androidx.compose.ui.Modifier as Modifier2
import app.state.ModifierBase as ModifierCompanion
import app.state.Layouts as ModifierHelper
import app.restart.ClearAction
import app.state.ComposeHelper
import app.state.Composer
import app.state.FontWeights as TextWeight
import app.ui.dialog.ComposeContentLambda
import app.state.Res as StringResources
import app.state.Res as ColorResources

/**
 * Top-level holder built once with a fixed key, so every composition that uses it sees the same
 * lambda instance.
 */
val composableContent = ComposableLambdaHolder(1499401134, ComponentLambda(1), false)

/**
 * Draws a column holding one row (image for label, weighted text for value, trailing icon) and,
 * when showDivider is true, a divider under it.
 */
fun ScreenRow(
    label: String,
    value: String,
    showDivider: Boolean,
    modifier: Modifier2,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(1399397848)

    // Each parameter gets a three-bit slot starting at bit 1: label uses 4 or 2, value 32 or 16,
    // showDivider 256 or 128, modifier 2048 or 1024, with the higher value meaning changed.
    val dirty = changed or (if (composer.changed(label)) 4 else 2) or (if (composer.changed(value)) 32 else 16) or
        (if (composer.changedBoolean(showDivider)) 256 else 128) or (if (composer.changed(modifier)) 2048 else 1024)
    // The mask 0x493 keeps bit 0 and each slot's unchanged bit, and it equals 1170 (2+16+128+1024)
    // only when all four inputs are unchanged. For example, if only value changed, 16 becomes 32,
    // the masked sum drops to 1154 and the body runs; a set bit 0 gives 1171 and also forces it.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        // Column holding the row and the optional divider
        val columnPolicy = BoxLayoutHelper.measurePolicy(Alignment2D.vertical, AlignmentsHolder.columnStart, composer, 0)
        val hashCode = java.lang.Long.hashCode(composer.compositeKeyHash)
        val localMap = composer.currentLocalMap()
        val columnModifier = ModifierHelper.materialize(composer, modifier)
        val node = ComposeUiNodeSetters.constructor
        composer.startReusableNode()
        // While inserting, a new layout node is created; on recomposition, the node already at
        // this position is reused and only updated.
        if (composer.inserting) {
            composer.createNode(node)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNodeSetters.setMeasurePolicy
        ComposeHelper.set(composer, columnPolicy, setMeasurePolicy)
        val setLocalMap = ComposeUiNodeSetters.setLocalMap
        ComposeHelper.set(composer, localMap, setLocalMap)
        val setCompositeKeyHash = ComposeUiNodeSetters.setCompositeKeyHash
        // The composite key hash is written only on first insert or when it differs from the
        // remembered one, which avoids a node update on every pass.
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            ProtoEnumHelper.writeTwoFields(hashCode, composer, hashCode, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNodeSetters.setModifier
        ComposeHelper.set(composer, columnModifier, setModifier)
        val modifierCompanion = ModifierCompanion.instance
        val fillWidth = d_2.b(modifierCompanion, 1.0f)
        // This 16 is reused for the row modifier and for the trailing icon's modifier, so changing
        // it affects both.
        val largeSpacing = 16f
        val paddedRow = a_2.j(fillWidth, 0.0f, largeSpacing, 1)
        val centerVertically = AlignmentsHolder.rowCenter
        // Row with image, text and trailing icon
        val rowPolicy = RowLayoutHelper.measurePolicy(Alignment2D.horizontal, centerVertically, composer, 48)
        val rowHashCode = java.lang.Long.hashCode(composer.compositeKeyHash)
        val rowLocalMap = composer.currentLocalMap()
        val rowModifier = ModifierHelper.materialize(composer, paddedRow)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(node)
        } else {
            composer.useNode()
        }
        ComposeHelper.set(composer, rowPolicy, setMeasurePolicy)
        ComposeHelper.set(composer, rowLocalMap, setLocalMap)
        if (composer.inserting || composer.rememberedValue() != rowHashCode) {
            ProtoEnumHelper.writeTwoFields(rowHashCode, composer, rowHashCode, setCompositeKeyHash)
        }
        ComposeHelper.set(composer, rowModifier, setModifier)
        val smallSpacing = 10f
        // label is passed as the image source, and (dirty and 0xe) forwards label's slot bits 1-3
        // so the image can tell whether its first argument changed.
        NetworkImage.image(
            label,
            null,
            d_2.h(a_2.l(modifierCompanion, 14f, 0.0f, smallSpacing, 0.0f, 10), 24f),
            null,
            composer,
            (dirty and 0xe) or 0x1b0,
            2040
        )
        val fontWeight = TextWeight.standard
        val fontSize = DimensionResources.sp(15)
        val lineHeight = DimensionResources.sp(20)
        val textColor = ColorResources.colorResource(2131099747, composer)
        if (!(1.0f > 0.0)) {
            ArgumentChecks.throwIllegalArgument("invalid weight; must be greater than zero")
        }
        // The weighted element lets the text take the width left between the image and the icon.
        // (dirty shr 3) and 0xe moves value's slot from bits 4-6 down to bits 1-3 because value is
        // the text's first argument; for example, changed value gives 32 shr 3 = 4.
        TextComponent.text(
            value,
            LayoutWeightElement(1.0f, true),
            textColor,
            fontSize,
            fontWeight,
            0L,
            null,
            lineHeight,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            (0xe and (dirty shr 3)) or 0x30c00,
            6,
            130000
        )
        IconComponent.icon(
            DimensionResources.painterResource(2131231215, composer, 0),
            null,
            d_2.h(a_2.l(modifierCompanion, smallSpacing, 0.0f, largeSpacing, 0.0f, 10), largeSpacing),
            0L,
            composer,
            432,
            8
        )
        // Closes the row node, so the divider below is added to the column under the row, not
        // inside the row.
        composer.endGroup(true)
        // The two branches open replace groups under different keys, which lets the composer tell
        // the divider and no-divider content apart when showDivider flips.
        if (showDivider) {
            composer.startReplaceGroup(-89873857)
            ScreenDivider(0, composer)
        } else {
            composer.startReplaceGroup(-98739392)
        }
        composer.endGroup(false)
        // Closes the column node opened at the top of the body; skipping it would leave the group
        // stack unbalanced.
        composer.endGroup(true)
    } else {
        // Nothing changed, so the composer keeps the previously emitted nodes as they are.
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // The restart lambda keeps the current arguments and the caller's original changed flags,
        // not dirty, so a restart reruns with the same inputs.
        endRestartGroup.updateBlock = ActionLambda(label, value, showDivider, modifier, changed)
    }
}

/**
 * Fills the available space with a column: a top bar whose back action calls onCancel, then a list
 * over intList that reports picks through onItemSelected.
 */
fun ScreenDialogContent(onCancel: () -> Unit, intList: List<*>, onItemSelected: (Any?) -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(119762863)
    // changedInstance compares each argument by instance identity. With the 0x93 mask, the total
    // is 146 (2+16+128) only when all three arguments are the same instances and bit 0 is clear.
    val dirty = changed or (if (composer.changedInstance(onCancel)) 4 else 2) or
        (if (composer.changedInstance(intList)) 32 else 16) or (if (composer.changedInstance(onItemSelected)) 256 else 128)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val modifierCompanion = ModifierCompanion.instance
        val fillMax = d_2.c
        val columnPolicy = BoxLayoutHelper.measurePolicy(Alignment2D.vertical, AlignmentsHolder.columnStart, composer, 0)
        val hashCode = java.lang.Long.hashCode(composer.compositeKeyHash)
        val localMap = composer.currentLocalMap()
        val columnModifier = ModifierHelper.materialize(composer, fillMax)
        val node = ComposeUiNodeSetters.constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(node)
        } else {
            composer.useNode()
        }
        ComposeHelper.set(composer, columnPolicy, ComposeUiNodeSetters.setMeasurePolicy)
        ComposeHelper.set(composer, localMap, ComposeUiNodeSetters.setLocalMap)
        val setCompositeKeyHash = ComposeUiNodeSetters.setCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            ProtoEnumHelper.writeTwoFields(hashCode, composer, hashCode, setCompositeKeyHash)
        }
        ComposeHelper.set(composer, columnModifier, ComposeUiNodeSetters.setModifier)
        // Title bar with the back action, then the item list below it
        Components.topBar(
            StringResources.get(2131952483, composer),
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
            onCancel,
            composer,
            0,
            (dirty shl 6) and 0x380,
            4094
        )
        // The top bar above got (dirty shl 6) and 0x380, which moves onCancel's bits 1-3 to bits
        // 7-9; for example, changed onCancel gives 4 shl 6 = 256. List and selection state are
        // obtained through the composer and handed to the list content below.
        val listState = Components.rememberListState(composer)
        val selectionState = Components.rememberSelectionState(composer)
        val listModifier = a_2.l(modifierCompanion, 0.0f, 16f, 0.0f, 0.0f, 13).then(fillMax)
        // The content lambda is remembered under a fixed key and captures the list, the selection
        // callback and both states.
        val listContent = ComposableLambdas.remember(
            613137251,
            ClickActionInner(intList, onItemSelected, listState, selectionState),
            composer
        )
        BoxScopeHelper.content(listModifier, null, listContent, composer, 3078, 6)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateBlock = ComposeContentLambda(onCancel, intList, onItemSelected, changed, 1)
    }
}

/**
 * Draws the divider as a box whose modifier chains padding and sizing steps, with 48 as the first
 * padding value, then a resource color background in the Draw helper's shape.
 */
fun ScreenDivider(changed: Int, composer: Composer) {
    composer.startRestartGroup(-1541629269)
    // With no inputs of its own, the body runs whenever changed is non-zero or bit 0 is set.
    // ScreenRow passes 0, so the composer alone decides whether to skip.
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val dividerModifier = app.state.Draw.background(
            d_2.c(d_2.b(a_2.l(ModifierCompanion.instance, 48f, 0.0f, 0.0f, 0.0f, 14), 1.0f), 0.3f),
            ColorResources.colorResource(2131099732, composer),
            PathEffectValue.shape
        )
        BoxScopeHelper.box(dividerModifier, composer, 0)
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // The restart action stores changed so a lone recomposition redraws the divider with the
        // same flags.
        endRestartGroup.updateBlock = ClearAction(changed, 3)
    }
}
