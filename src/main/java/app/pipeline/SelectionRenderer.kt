/*
 * Emits one layout node for each range and fills it by calling the range's item lambda with that
 * slice of the text. The whole pass sits in a restart group: change bits for text and ranges
 * decide whether the body runs or is skipped. Each node's measure policy is kept in the composer's
 * slot table, so it is set on first composition and reused afterwards. When the group ends, a
 * RecomposeLambda holding the same arguments is registered so the function can be re-run later.
 */
package app.pipeline

import app.state.ComposableLambda as ComposableLambda
import app.layout.LayoutPolicy
import app.mapping.AnnotatedText
import app.mapping.TextRangeState
import app.state.Layouts
import app.state.Layouts as ProtoEnumHelper
import app.state.ComposeHelper
import app.state.Composer
import app.state.RecomposeLambda
import app.state.Composer.Companion as SlotMarkers
import app.state.ModifierBase as ModifierCompanion
import app.state.Layouts as ModifierHelper

object SelectionRenderer {

    /**
     * A single empty list is used for both halves of the pair; renderRanges does not read it.
     */
    val emptyPair: Pair<List<Nothing>, List<Nothing>> = run {
        val empty = emptyList<Nothing>()
        empty to empty
    }

    fun renderRanges(text: AnnotatedText, ranges: List<*>, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1794596951)
        // Bits 1-2 record text and bits 4-5 record ranges: 4 or 32 means changed, 2 or 16 means
        // unchanged. Bits the caller already set in changed are kept.
        var dirty: Int =
            if ((changed and 6) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changedInstance(ranges)) 32 else 16
        }
        // When both arguments are known unchanged, dirty is 2 or 16, giving 18. Then (dirty and
        // 0x13) equals 18 and the composer may skip the body.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            for (index in 0 until ranges.size) {
                val range = ranges[index] as TextRangeState
                val content = range.item as ComposableLambda
                var remembered = composer.rememberedValue()
                // On first composition the slot is empty, so childLayout is stored. Later passes
                // read that same policy back.
                if (remembered === SlotMarkers.empty) {
                    remembered = MeasurePolicies.childLayout
                    composer.updateRememberedValue(remembered)
                }
                val policy = remembered as LayoutPolicy
                val base = ModifierCompanion.empty
                val hashCode = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocals()
                val materialized = ModifierHelper.materialize(composer, base)
                val factory = Layouts.factory
                composer.startReusableNode()
                // A node is created only while inserting; otherwise the existing node at this
                // position is reused.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelper.set(composer, policy, Layouts.setPolicy)
                ComposeHelper.set(composer, locals, Layouts.setLocals)
                val setKeyHash = Layouts.setKeyHash
                // The key hash is written on insert or when the stored value differs from the
                // current hash.
                if (composer.inserting || composer.rememberedValue() != hashCode) {
                    ProtoEnumHelper.applyKeyHash(hashCode, composer, hashCode, setKeyHash)
                }
                ComposeHelper.set(composer, materialized, Layouts.setModifier)

                val part = text.subSequence(range.start, range.end)
                content.invoke(part.text, composer, 0)

                // Closes the node group opened by startReusableNode for this range.
                composer.end(true)
            }
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()

        if (scope != null) {
            // The restart lambda captures the caller's original changed value, not dirty.
            scope.block = RecomposeLambda(text, ranges, changed, 10)
        }
    }
}
