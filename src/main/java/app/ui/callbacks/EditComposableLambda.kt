/*
 * Composable content and selection callbacks for the edit fragment, chosen by index. Index 0 emits
 * a full-width column. While the view model's movable state is true, that column shows
 * PositionSettings, fed by the X and Y sensitivity states and by remembered VKEditCallback
 * handlers. Index 1 and every index outside 0..1 forward a panel id and a flag to the view model's
 * updateSelection.
 */
package app.ui.callbacks

import app.state.Sizes as d_2
import app.state.Layouts as KeyHashUpdater
import app.controls.PositionSettings
import app.state.Arrangements
import app.state.ColumnPolicies as ColumnLayout
import app.state.Alignments
import app.state.ModifierBase as ModifierCompanion
import app.state.Layouts as ModifierMaterializer
import app.state.NodeSetters as NodeOps
import app.state.ComposeHelper
import app.state.Composer
import app.state.Composer.Companion as Sentinels
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment

class EditComposableLambda(
val fragment: VKEditFragment,
val index: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any {
        when (index) {
            // Indices outside 0..1 only ever select: a false flag does nothing, so this branch
            // never clears a selection. A composer argument that is not a String gives a null
            // panel id.
            !in 0..1 -> {
                changed as Boolean
                val panelId = composer as? String
                if (changed) {
                    fragment.editorViewModel.updateSelection(panelId, true)
                }
                return Unit
            }
            // Unlike the branch above, the flag is passed straight through, so false here can
            // deselect the panel.
            1 -> {
                changed as Boolean
                val panelId = composer as? String
                fragment.editorViewModel.updateSelection(panelId, changed)
                return Unit
            }
            else -> {
                val composer = composer as Composer
                val flags = changed as Int
                // Only the low two bits of flags are used. Flags 2 passes false as the second
                // argument, while 0, 1 and 3 pass true. When shouldExecute returns false, the
                // whole group is skipped at the else branch.
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // All three states are collected before any node is emitted, so the same
                    // collectAsState calls happen in the same order on every execution.
                    val f = ComposeHelper.collectAsState(fragment.editorViewModel.movableState, composer)
                    val comp = ComposeHelper.collectAsState(fragment.editorViewModel.sensitivityXState, composer)
                    val g2 = ComposeHelper.collectAsState(fragment.editorViewModel.sensitivityYState, composer)
                    // Full-width layout node that hosts the value controls
                    val modifier = d_2.b(ModifierCompanion.instance, 1.0f)
                    val measurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val nodeFactory = NodeOps.constructor
                    // A new layout node is created only while the composer is inserting fresh
                    // content. On later passes the existing node is reused and only its setters
                    // run.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelper.set(composer, measurePolicy, NodeOps.setMeasurePolicy)
                    ComposeHelper.set(composer, localMap, NodeOps.setLocalMap)
                    val setKeyHash = NodeOps.setKeyHash
                    // The key hash is pushed to the node on insertion, or when the remembered
                    // value no longer matches, which avoids a redundant set on every pass.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeHelper.set(composer, materialized, NodeOps.setModifier)
                    // Each branch opens its own replace group, so switching movable on or off
                    // swaps the group's content. The single end(false) below closes whichever
                    // group was opened.
                    if (f.value as Boolean) {
                        composer.startReplaceGroup(1215128897)
                        // The state values go through Number.toFloat, so an Int or a Double state
                        // yields the same Float argument.
                        val primary = (comp.value as Number).toFloat()
                        val primaryChanged = composer.changed(fragment)
                        var onPrimaryChange = composer.rememberedValue()
                        val empty = Sentinels.EMPTY
                        // The handler is rebuilt only when the fragment instance changed or
                        // nothing was remembered yet (the EMPTY sentinel). Otherwise the
                        // remembered VKEditCallback with index 10 is reused across passes.
                        if (primaryChanged || onPrimaryChange === empty) {
                            onPrimaryChange = VKEditCallback(fragment, 10)
                            composer.updateRememberedValue(onPrimaryChange)
                        }
                        val function = onPrimaryChange as Function1<*, *>
                        val secondary = (g2.value as Number).toFloat()
                        val secondaryChanged = composer.changed(fragment)
                        var onSecondaryChange = composer.rememberedValue()
                        // Same remember pattern for the second handler, built with index 11.
                        if (secondaryChanged || onSecondaryChange === empty) {
                            onSecondaryChange = VKEditCallback(fragment, 11)
                            composer.updateRememberedValue(onSecondaryChange)
                        }
                        PositionSettings(
                            primary,
                            function,
                            secondary,
                            onSecondaryChange as Function1<*, *>,
                            composer,
                            0
                        )
                    } else {
                        composer.startReplaceGroup(1189549960)
                    }
                    // end(false) closes the replace group, then end(true) closes the reusable
                    // layout node started above. Reordering or dropping either would leave the
                    // composer's groups unbalanced.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
