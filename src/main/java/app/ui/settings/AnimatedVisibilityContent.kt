/*
 * Draws one settings row inside a visibility scope: a coloured row that holds a title and a
 * toggle. The invoke method builds the row's modifier and measure policy, then emits a reusable
 * layout node. It writes the node's measure policy, composition locals, key hash and modifier,
 * then emits the title and toggle as its children before closing it. The toggle gets the expanded
 * flag and the content function as its Boolean callback, so the caller holds the state.
 */
package app.ui.settings

import app.state.LayoutWeight as LayoutWeightElement
import app.state.AnimatedScope as VisibilityScope
import app.state.Arrangements
import app.state.RowPolicies
import app.state.Preconditions
import app.state.FontWeights as TextWeight
import app.state.Draw as Shapes
import app.state.Elements as TextComposable
import app.state.NodeSetters
import app.state.Layouts as ComposeOutlines
import app.state.Res as ColorResources
import app.state.ComposeHelper as ComposeUpdater
import app.state.Composer as UiComposer
import app.state.Res as StringResources
import app.state.Alignments
import app.state.ModifierBase as EmptyModifier
import app.state.Layouts as ModifierMaterializer
import app.state.Res as TextUnits
import app.compose.widgets.Toggle
import app.functions.TriFunction as Lambda3

/**
 * Both values are read straight from the fields inside invoke, so a different flag or callback
 * needs a new instance.
 */
class AnimatedVisibilityContent(
    @JvmField val content: Function1<Boolean, Unit>,
    @JvmField val expanded: Boolean
) : Lambda3 {
    /**
     * The scope is only cast and changed is never read; all emission goes through the composer.
     */
    override fun invoke(
        scope: Any?,
        composer: Any?,
        changed: Any?
    ): Any? {
        scope as VisibilityScope
        val uiComposer = composer as UiComposer
        val modifier = EmptyModifier.INSTANCE
        // The row modifier puts a background of a colour resource on a rectangle shape over
        // Sizes.b, then applies Paddings.h with 12.
        val rowModifier = app.state.Paddings.h(
            app.state.Draw.background(
                app.state.Sizes.b(modifier, 1.0f),
                ColorResources.colorResource(2131099886, uiComposer),
                Shapes.RECTANGLE
            ),
            12f
        )
        val alignment = Alignments.centerVertically
        val spacing = 16f
        // Children sit 16 apart and are centred vertically; the same spacing value is passed again
        // into the toggle's modifier.
        val policy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(spacing), alignment, uiComposer, 54)
        // The hash is read before the node starts, so the comparison below uses this group's key.
        val hashCode = uiComposer.compoundKeyHash.hashCode()
        val localMap = uiComposer.currentCompositionLocalMap()
        val materialized = ModifierMaterializer.materialize(uiComposer, rowModifier)
        val factory = NodeSetters.nodeFactory
        // Emit the row node, reusing an existing one when not inserting
        uiComposer.startReusableNode()
        if (uiComposer.inserting) {
            uiComposer.createNode(factory)
        } else {
            uiComposer.useNode()
        }
        ComposeUpdater.set(uiComposer, policy, NodeSetters.setMeasurePolicy)
        ComposeUpdater.set(uiComposer, localMap, NodeSetters.setCompositionLocals)
        val setHash = NodeSetters.setCompositeKeyHash
        // The key hash is written on insert or when the remembered value differs, so a
        // recomposition with the same hash skips the write.
        if (uiComposer.inserting || uiComposer.rememberedValue() != hashCode) {
            ComposeOutlines.updateCompositeKeyHash(hashCode, uiComposer, hashCode, setHash)
        }
        ComposeUpdater.set(uiComposer, materialized, NodeSetters.setModifier)
        val title = StringResources.stringResource(2131952434, uiComposer)
        val fontSize = TextUnits.sp(13)
        val lineHeight = TextUnits.sp(20)
        val weight = TextWeight.PRESET
        val textColor = ColorResources.colorResource(2131100830, uiComposer)
        val textModifier = app.state.Paddings.j(modifier, 0.0f, 2f, 1)
        // The weight must be above zero; with the constant 1.0 this throw is never reached.
        if (!(1.0f > 0.0)) {
            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
        }
        // The weight element on the title shares out the row's free width after the fixed-size
        // toggle.
        TextComposable.text(
            title, textModifier.then(LayoutWeightElement(1.0f, true)), textColor, fontSize, weight, 0L, null,
            lineHeight, 0, false, 0, 0, null, null, uiComposer, 199680, 6, 130000
        )
        val toggleModifier = app.state.Sizes.i(
            app.state.Paddings.l(modifier, spacing, 0.0f, 0.0f, 0.0f, 14),
            32f,
            20f
        )
        Toggle.toggle(expanded, toggleModifier, content, uiComposer, 48, 0)
        // Closes the node opened by startReusableNode; it comes after both children so that they
        // attach to this row.
        uiComposer.end(true)
        return Unit
    }
}
