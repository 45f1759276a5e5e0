/*
 * Draws a clickable navigation icon as slot content inside a top bar row. render emits one Box
 * node: it is sized 24 on the base modifier, made clickable with onNavClick, and holds the iconRes
 * painter tinted with a fixed colour. mode selects between two branches that differ only in the
 * value given to UiComponents.indication: 16 for mode 0 and 15 otherwise. showBackBar uses mode 0.
 * The interaction source is kept in the composer's remembered slots, so the same one is used
 * across recompositions.
 */
package app.toolbar

import app.state.Res as ResourcesHelper
import uikit.ClickEffects as UiComponents
import app.functions.ComposableContent
import androidx.compose.foundation.interaction.MutableInteractionSource as InteractionSource
import app.state.Elements as IconViews
import app.state.Alignments as AlignmentsHolder
import app.state.ModifierBase as ModifierCompanion
import app.state.Layouts as ModifierHelper
import app.state.NodeSetters as ComposeUiNodeSetters
import app.state.Res as DimensionResources
import app.state.ComposeHelper
import app.state.Composer
import app.state.Composer.Companion as ComposerCompanion
import app.state.Layouts as TakeCaptureRunner
import androidx.compose.foundation.layout.RowScope as BaseTopBarScope
import app.state.Layouts as BoxLayouts

class TopBarContent(
    private val iconRes: Int,
    private val mode: Int,
    private val onNavClick: () -> Unit,
) : ComposableContent<BaseTopBarScope, Composer, Int, Unit> {

    /**
     * scope is not read in either branch.
     */
    override fun render(scope: BaseTopBarScope, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // 0x11 keeps bits 0 and 4. The second argument is false only when bit 4 is set and
                // bit 0 is clear. Example: changed 16 gives false, while 17 or 0 gives true.
                if (composer.shouldExecute(
                        changed and 1,
                        (changed and 0x11) != 16
                    )
                ) {
                    val alignment = AlignmentsHolder
                        .center

                    val sizedModifier = app.state.Sizes.h(
                        ModifierCompanion.base,
                        24
                    )

                    // On the first composition rememberedValue returns the empty marker, so a new
                    // InteractionSource is created and stored, and later passes read back that
                    // same object. The cast below relies on this slot holding that source.
                    var interaction = composer.rememberedValue()
                    if (interaction === ComposerCompanion.empty) {
                        interaction = InteractionSource()
                        composer.updateRememberedValue(interaction)
                    }

                    // The click modifier is built on the size-24 modifier and runs onNavClick; its
                    // indication is the only value that differs from the other branch.
                    val clickableModifier =
                        UiComponents.clickable(
                            sizedModifier,
                            interaction as InteractionSource,
                            UiComponents.indication(
                                16,
                                composer
                            ),
                            false,
                            onNavClick,
                            composer,
                            12
                        )

                    // The Box centres its single child. The measure policy, key hash, local map
                    // and materialized modifier are all computed before the node starts.
                    val boxPolicy = BoxLayouts.measurePolicy(
                        alignment,
                        false
                    )

                    val keyHash = java.lang.Long.hashCode(
                        composer.compoundKeyHash
                    )

                    val localMap = composer.currentLocalMap()

                    val materialized = ModifierHelper
                        .materialize(
                            composer,
                            clickableModifier
                        )

                    val nodeFactory = ComposeUiNodeSetters
                        .nodeConstructor

                    // A node is created only while inserting; on recomposition the existing one is
                    // reused and updated by the setters.
                    composer.startReusableNode()

                    if (composer.inserting) {

                        composer.createNode(nodeFactory)

                    } else {

                        composer.useNode()
                    }
                    ComposeHelper
                        .set(
                            composer,
                            boxPolicy,
                            ComposeUiNodeSetters.setMeasurePolicy
                        )

                    ComposeHelper
                        .set(
                            composer,
                            localMap,
                            ComposeUiNodeSetters.setLocalMap
                        )

                    val setHash = ComposeUiNodeSetters
                        .setCompositeKeyHash
                    // The key hash is written on insert, or when the remembered value no longer
                    // matches it.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {

                        TakeCaptureRunner.updateHash(
                            keyHash,
                            composer,
                            keyHash,
                            setHash
                        )
                    }

                    ComposeHelper.set(
                        composer,
                        materialized,
                        ComposeUiNodeSetters.setModifier
                    )

                    // The icon is the Box's only child, drawn from the iconRes painter with a
                    // colour resolved through ResourcesHelper.
                    IconViews.icon(
                        DimensionResources.painter(
                            iconRes,
                            composer,
                            0
                        ),
                        null,
                        null,
                        ResourcesHelper.color(
                            2131100830,
                            composer
                        ),
                        composer,
                        48,
                        4
                    )

                    // Closes the Box opened by startReusableNode; the two calls must stay paired.
                    composer.endNode(true)

                } else {

                    composer.skipToGroupEnd()
                }
                return

            }

            else ->

                if (composer.shouldExecute(
                        changed and 1,
                        (changed and 0x11) != 16
                    )
                ) {

                    // Same steps as mode 0; only the indication argument differs, so a layout
                    // change here usually needs repeating in the mode 0 branch to keep the two
                    // icons alike.
                    val alignment = AlignmentsHolder
                        .center

                    val sizedModifier = app.state.Sizes.h(
                        ModifierCompanion.base,
                        24
                    )

                    // Same remembered-slot pattern: the source is created once and read back on
                    // every later pass.
                    var interaction = composer.rememberedValue()
                    if (interaction === ComposerCompanion.empty) {
                        interaction = InteractionSource()
                        composer.updateRememberedValue(interaction)
                    }

                    // indication gets 15 here, against 16 in mode 0.
                    val clickableModifier =
                        UiComponents.clickable(
                            sizedModifier,
                            interaction as InteractionSource,
                            UiComponents.indication(
                                15,
                                composer
                            ),
                            false,
                            onNavClick,
                            composer,
                            12
                        )

                    val boxPolicy = BoxLayouts.measurePolicy(
                        alignment,
                        false
                    )

                    val keyHash = java.lang.Long.hashCode(
                        composer.compoundKeyHash
                    )

                    val localMap = composer.currentLocalMap()

                    val materialized = ModifierHelper
                        .materialize(
                            composer,
                            clickableModifier
                        )

                    val nodeFactory = ComposeUiNodeSetters
                        .nodeConstructor

                    // Creates the node only while inserting and otherwise reuses the existing one.
                    composer.startReusableNode()

                    if (composer.inserting) {

                        composer.createNode(nodeFactory)

                    } else {

                        composer.useNode()
                    }

                    ComposeHelper.set(
                        composer,
                        boxPolicy,
                        ComposeUiNodeSetters.setMeasurePolicy
                    )

                    ComposeHelper.set(
                        composer,
                        localMap,
                        ComposeUiNodeSetters.setLocalMap
                    )

                    val setHash = ComposeUiNodeSetters
                        .setCompositeKeyHash

                    if (composer.inserting || composer.rememberedValue() != keyHash) {

                        TakeCaptureRunner.updateHash(
                            keyHash,
                            composer,
                            keyHash,
                            setHash
                        )
                    }
                    ComposeHelper
                        .set(
                            composer,
                            materialized,
                            ComposeUiNodeSetters.setModifier
                        )

                    IconViews.icon(
                        DimensionResources.painter(
                            iconRes,
                            composer,
                            0
                        ),
                        null,
                        null,
                        ResourcesHelper.color(
                            2131100830,
                            composer
                        ),
                        composer,
                        48,
                        4
                    )

                    // Closes the Box node started above.
                    composer.endNode(true)

                } else

                    composer.skipToGroupEnd()
        }
    }
}
