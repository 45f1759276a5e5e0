/*
 * Draws a spacer in one of two ways. If offset is specified, it wraps the spacer in a box whose
 * modifier is padded by that offset. Otherwise it shows the spacer directly with the given
 * modifier. Each path uses its own replace-group key, so switching between them replaces the
 * content instead of reusing slots. The box path creates or reuses a node and sets its policy,
 * locals, key hash and modifier before emitting the spacer.
 */
package app.pipeline

import app.state.Layouts as Box
import app.state.NodeSetters as Layouts
import app.state.Layouts as ProtoEnumHelper
import app.state.ComposeHelper
import app.state.Composer
import app.state.Alignments as AlignmentsHolder
import androidx.compose.ui.Modifier as Modifier2
import app.state.Layouts as ModifierHelper
import app.state.Sizes
import app.state.Elements.spacer as Spacer

class SpacerContent(
    val offset: Long,
    val modifier: Modifier2
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The body may be skipped when the low two bits of changed equal 2.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // 9205357640488583168L marks an unspecified offset
            if (offset != 9205357640488583168L) {
                composer.startReplaceGroup(-1244013944)

                // The offset's horizontal and vertical parts become the start and top padding; end
                // and bottom stay 0.
                val start = Sizes.horizontal(offset)
                val top = Sizes.vertical(offset)
                val padded = Sizes.g(modifier, start, top, 0.0f, 0.0f, 12)
                val policy = Box.measurePolicy(AlignmentsHolder.initial, false)
                val hashCode = composer.compoundKeyHash.hashCode()

                val locals = composer.currentLocals()

                val materialized = ModifierHelper.materialize(composer, padded)

                val factory = Layouts.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }

                ComposeHelper.set(composer, policy, Layouts.setPolicy)
                ComposeHelper.set(composer, locals, Layouts.setLocals)

                val setKeyHash = Layouts.setKeyHash

                // The key hash is written only on insert or when the stored value differs from the
                // current hash.
                if (composer.inserting || composer.rememberedValue() != hashCode) {
                    ProtoEnumHelper.applyKeyHash(hashCode, composer, hashCode, setKeyHash)
                }

                ComposeHelper.set(composer, materialized, Layouts.setModifier)

                // The spacer gets a null modifier here because the caller's modifier already went
                // to the box through padded.
                Spacer(null, composer, 0, 1)

                // end(true) closes the box node; the following end(false) closes the replace group
                // started with key -1244013944.
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1243644858)

                // With no offset there is no box, so the modifier is passed to the spacer itself.
                Spacer(modifier, composer, 0, 0)

                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
