/*
 * Builds toolbar pieces against an explicit Composer, using changed bit flags to decide what to
 * redraw. showTitledBar emits a Box node holding a Column with an image above a text. showNamedBar
 * and showTitleCard wrap showTitledBar with fixed sizes, colours and padding, and showBackBar
 * assembles a top bar from TopBarTitleContent, TopBarContent and BaseTopBar. Each function opens a
 * restart group, works out which parameters changed, then either emits its nodes or skips to the
 * group end. Finally it registers an updateBlock that calls the function again with bit 0 of
 * changed set.
 */
package app.toolbar

import app.state.Res as ResourcesHelper
import app.flow.ContentLambda
import app.state.ComposableLambda as ComposableLambda
import app.state.ComposableLambda as ComposableLambdas
import app.state.Sizes as ConfigResources
import app.state.FontWeights
import app.toolbar.DpSizes as CoroutineUtils
import app.state.Elements as ButtonHelper
import app.state.Elements as ViewBinder
import app.state.Layouts
import androidx.compose.ui.Alignment as Alignment2D
import app.state.Alignments as AlignmentsHolder
import androidx.compose.ui.Modifier as Modifier2
import app.state.ModifierBase as ModifierCompanion
import app.state.Layouts as ModifierHelper
import app.state.NodeSetters as ComposeUiNodeSetters
import app.state.Res as DimensionResources
import app.state.Draw as ShapeHelper
import app.state.ComposeHelper
import app.state.Composer
import app.state.Layouts as TakeCaptureRunner
import app.state.Arrangements
import app.state.Layouts as BoxLayouts
import app.state.ColumnPolicies as ColumnHelper

object ToolbarComposables {

    /**
     * Each parameter owns a three-bit group in changed and dirty: iconRes bits 1-3, iconSizeDp
     * 4-6, title 7-9, titleColor 10-12, modifier 13-15, contentAlignment 16-18. When the caller
     * left a group's two low bits clear, the composer compares that value and sets 4 (changed) or
     * 2 (same), shifted into the group.
     */
    fun showTitledBar(
        iconRes: Int,
        iconSizeDp: Long,
        title: String,
        titleColor: Long,
        modifier: Modifier2,
        contentAlignment: Alignment2D,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(
            1640917379
        )

        var dirty = changed

        if ((changed and 6) == 0) {

            dirty = changed or if (composer.changedInt(iconRes)) {
                4
            } else {
                2
            }
        }

        if ((changed and 48) == 0) {

            dirty = dirty or if (composer.changedLong(iconSizeDp)) {
                32
            } else {
                16
            }
        }

        if ((changed and 384) == 0) {

            dirty = dirty or if (composer.changed(title)) {
                256
            } else {
                128
            }
        }

        if ((changed and 3072) == 0) {

            dirty = dirty or if (composer.changedLong(titleColor)) {
                2048
            } else {
                1024
            }
        }

        if ((changed and 24576) == 0) {

            dirty = dirty or if (composer.changed(modifier)) {
                16384
            } else {
                8192
            }
        }

        if ((changed and 196608) == 0) {

            dirty = dirty or if (composer.changed(
                    contentAlignment
                )
            ) {
                131072
            } else {
                65536
            }
        }

        // The mask 0x12493 keeps bit 0 and the "same" bit of each group. The result equals 74898
        // only when all six parameters were found unchanged and bit 0 is clear, as in
        // 2+16+128+1024+8192+65536 = 74898. Any other result passes true as the second argument.
        // When shouldExecute returns false, the whole group is skipped.
        if (composer.shouldExecute(
                dirty and 1, (dirty and
                        0x12493) != 74898
            )
        ) {

            // Outer Box: its measure policy places the child by contentAlignment.
            val boxPolicy = BoxLayouts.measurePolicy(
                contentAlignment,
                false
            )

            // The key hash, local map and materialized modifier are read before the node starts
            // and are applied by the setters after it.
            val keyHash = java.lang.Long.hashCode(
                composer.compoundKeyHash
            )

            val localMap = composer.currentLocalMap()

            val boxModifier = ModifierHelper.materialize(
                composer,
                modifier
            )

            val nodeFactory = ComposeUiNodeSetters
                .nodeConstructor

            // A new node is created only while inserting; otherwise the node already in the
            // composition is reused and the setters below update it.
            composer.startReusableNode()

            if (composer.inserting) {

                composer.createNode(nodeFactory)

            } else {

                composer.useNode()
            }

            val setPolicy =
                ComposeUiNodeSetters
                    .setMeasurePolicy

            ComposeHelper.set(
                composer,
                boxPolicy,
                setPolicy
            )

            val setLocals = ComposeUiNodeSetters
                .setLocalMap

            ComposeHelper.set(
                composer,
                localMap,
                setLocals
            )

            val setHash = ComposeUiNodeSetters
                .setCompositeKeyHash

            // The composite key hash is written only on insert, or when the remembered value
            // differs from keyHash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {

                TakeCaptureRunner.updateHash(
                    keyHash,
                    composer,
                    keyHash,
                    setHash
                )
            }

            val setModifier = ComposeUiNodeSetters.setModifier

            ComposeHelper.set(
                composer,
                boxModifier,
                setModifier
            )

            // Inner Column: children are spaced by 8, centred horizontally and use the base
            // modifier. It reuses the Box's node factory and setters.
            val arrangement = Arrangements.spacedBy(
                8
            )

            val baseModifier =
                ModifierCompanion.base

            val columnPolicy =
                ColumnHelper.columnPolicy(
                    arrangement,
                    AlignmentsHolder
                        .centerHorizontally,
                    composer,
                    6
                )

            val columnKeyHash = java.lang.Long
                .hashCode(
                    composer.compoundKeyHash
                )

            val columnLocalMap = composer.currentLocalMap()

            val columnModifier =
                ModifierHelper.materialize(
                    composer,
                    baseModifier
                )

            composer.startReusableNode()

            if (composer.inserting) {

                composer.createNode(nodeFactory)

            } else {

                composer.useNode()
            }

            ComposeHelper.set(
                composer,
                columnPolicy,
                setPolicy
            )

            ComposeHelper.set(
                composer,
                columnLocalMap,
                setLocals
            )

            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {

                TakeCaptureRunner.updateHash(
                    columnKeyHash,
                    composer,
                    columnKeyHash,
                    setHash
                )
            }

            ComposeHelper.set(
                composer,
                columnModifier,
                setModifier
            )

            // dirty and 14 passes iconRes's group on as the painter's first-argument flags.
            val painter = DimensionResources.painter(
                iconRes,
                composer,
                dirty and 14
            )

            val fillElement = app.state.Sizes.a
            // The image's two size values are the horizontal and vertical parts that
            // ConfigResources reads from iconSizeDp.
            ButtonHelper.image(
                painter,
                app.state.Sizes.i(
                    baseModifier,
                    ConfigResources.horizontal(
                        iconSizeDp
                    ),
                    ConfigResources.vertical(
                        iconSizeDp
                    )
                ),
                null,
                Layouts.fit,
                0.0f,
                composer,
                24624,
                104
            )

            val titleSize = DimensionResources.sp(
                13
            )

            val lineHeight = DimensionResources.sp(
                20
            )

            val weight = FontWeights.medium

            // Flags for text: title's group moves from bits 7-9 down to 1-3, and titleColor's from
            // 10-12 to 7-9, matching their first and third argument positions. 0x30C00 sets both
            // low bits of groups 3 and 5.
            ViewBinder.text(
                title,
                null,
                titleColor,
                titleSize,
                weight,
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
                (dirty shr 3 and 896) or (dirty shr 6 and 14) or 0x30C00,
                6,
                130002
            )

            // Two endNode calls close the Column and then the Box, pairing with the two
            // startReusableNode calls.
            composer.endNode(true)

            composer.endNode(true)

        } else {

            // Nothing is emitted; the nodes already in this group are kept as they are.
            composer.skipToGroupEnd()
        }

        val scope = composer.endRestartGroup()

        // A null scope gets no restart block. On restart, the same arguments are passed again,
        // with changed given bit 0 and run through updateChangedFlags.
        scope?.updateBlock = { c: Composer, _: Int -> showTitledBar(iconRes, iconSizeDp, title, titleColor, modifier, contentAlignment, c, ComposeHelper.updateChangedFlags(changed or 1)) }
    }

    fun showNamedBar(
        iconRes: Int,
        name: String,
        modifier: Modifier2?,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(
            -338366356
        )

        // Both values are compared whatever the caller's flags say: iconRes goes into bits 1-3 and
        // name into 4-6. modifier's group (bits 7-9) comes only from changed.
        val dirty = changed or if (composer.changedInt(iconRes)) {
            4
        } else {
            2
        } or if (composer.changed(name)) {
            32
        } else {
            16
        }

        // 0x93 keeps bits 0, 1, 4 and 7. Example: changed 128 with both values unchanged gives
        // 128|2|16 = 146, which matches, so the body is skipped. A changed value or bit 0 makes it
        // run.
        if (composer.shouldExecute(
                dirty and 1, (dirty and
                        0x93) != 146
            )
        ) {

            val color = ResourcesHelper.color(
                2131100830,
                composer
            )

            // iconRes's group stays in bits 1-3, and name's group shifted left by 3 lands in
            // title's bits 7-9. 196656 sets both low bits of the iconSizeDp and contentAlignment
            // groups. titleColor and modifier get no flags, so showTitledBar compares them itself.
            showTitledBar(
                iconRes,
                CoroutineUtils.dpSize(
                    34f,
                    20f
                ),
                name,
                color,
                app.state.Paddings.i(
                    modifier,
                    12f,
                    14f
                ),
                AlignmentsHolder
                    .centerStart,
                composer,
                dirty and 14 or 196656 or
                        (dirty shl 3 and 896)
            )

        } else

            composer.skipToGroupEnd()

        val scope = composer.endRestartGroup()

        scope?.updateBlock = { c: Composer, _: Int -> showNamedBar(iconRes, name, modifier, c, ComposeHelper.updateChangedFlags(changed or 1)) }
    }

    fun showTitleCard(
        title: String,
        modifier: Modifier2?,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(
            46824663
        )

        // Only title is compared; modifier's group (bits 4-6) comes from changed.
        val dirty = changed or if (composer.changed(
                title
            )
        ) {
            4
        } else {
            2
        }

        // 19 keeps bits 0, 1 and 4: the body is skipped only when title is unchanged, the caller
        // set 16 for modifier, and bit 0 is clear.
        if (composer.shouldExecute(
                dirty and 1, (dirty and
                        19) != 18
            )
        ) {

            val color = ResourcesHelper.color(
                2131099888,
                composer
            )

            val size = CoroutineUtils.dpSize(
                20f, 20f
            )

            val verticalPadding = 25f

            // A null modifier falls back to the base modifier before the rounded background and
            // the padding with 0 and 25 are added.
            val padded = app.state.Paddings.j(
                app.state.Draw.background(
                    modifier ?: ModifierCompanion.base,
                    ResourcesHelper.color(
                        2131099886,
                        composer
                    ),
                    ShapeHelper.rounded(
                        8
                    )
                ),
                0f, verticalPadding, 1
            )

            // A shift of 6 moves title's group from bits 1-3 to 7-9. The fixed icon id and
            // titleColor get no flags, so showTitledBar compares them.
            showTitledBar(
                2131231208,
                size,
                title,
                color,
                padded,
                AlignmentsHolder
                    .center,
                composer,
                196656 or (dirty shl 6 and 896)
            )

        } else

            composer.skipToGroupEnd()

        val scope = composer.endRestartGroup()

        scope?.updateBlock = { c: Composer, _: Int -> showTitleCard(title, modifier, c, ComposeHelper.updateChangedFlags(changed or 1)) }
    }

    fun showBackBar(
        title: String,
        modifier: Modifier2?,
        iconResId: Int,
        contentPadding: Long,
        topBarContent: ComposableLambda?,
        onNavClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(
            1775877897
        )

        var iconRes = iconResId

        var barPadding = contentPadding

        var dirty = changed

        if ((changed and 6) == 0) {

            dirty =
                changed or if (composer.changed(
                        title
                    )
                ) {
                    4
                } else {
                    2
                }
        }

        // Only title and onNavClick are compared. modifier's group always gets 48, and the
        // contentPadding and topBarContent groups get 27648 (3072 + 24576), so none of these three
        // is compared. iconResId's group gets 128 only when the caller left it empty. Example:
        // changed 0 with title unchanged gives 2 | 0xb0 | 27648 = 27826; with onNavClick also
        // unchanged, flags is 93362, which masks to 74898 and skips the body.
        var flags = (if ((changed and 384) == 0) {
            dirty or 0xb0
        } else {
            dirty or 0x30
        }) or 27648

        if ((changed and 196608) == 0) {

            flags = flags or if (composer.changedInstance(
                    onNavClick
                )
            ) {
                131072
            } else {
                65536
            }
        }

        val barModifier: Modifier2?
        val content: ComposableLambda?

        if (composer.shouldExecute(
                flags and 1, (flags and
                        0x12493) != 74898
            )
        ) {

            // startDefaults and endDefaults bracket the choice between the passed values and the
            // defaults.
            composer.startDefaults()

            val ignored: Int

            // When bit 0 is set and the defaults are still valid, this is a restart: the passed
            // values are kept and the defaults group is skipped. In every other case iconResId and
            // contentPadding take fixed values (the one caller passes 0 for them), and fixed values
            // stand in for a null modifier or topBarContent.
            if ((changed and 1) != 0 &&
                !composer.defaultsInvalid()
            ) {

                composer.skipToGroupEnd()

                barModifier = modifier

                content = topBarContent

                // Clears iconResId's bits 7-9. The shifts below read only the contentPadding and
                // topBarContent groups.
                ignored = flags and
                        0x380.inv()

            } else {

                barModifier = modifier ?: ModifierCompanion.base

                barPadding = BaseTopBar.defaultColor

                content = topBarContent ?: cachedContent

                ignored = flags and
                        0x380.inv()

                iconRes = 2131231091
            }

            composer.endDefaults()

            // The bar modifier gets padding of 6 and 6 before it reaches BaseTopBar.
            val paddedModifier = app.state.Paddings.i(
                barModifier,
                6f, 6f
            )

            // The title and navigation slots are remembered lambdas under fixed keys.
            // TopBarContent in mode 0 draws iconRes as a clickable icon that calls onNavClick.
            val titleLambda = ComposableLambdas.rememberLambda(
                1194202800,
                TopBarTitleContent(
                    title,
                    0
                ),
                composer
            )

            val navLambda = ComposableLambdas.rememberLambda(
                -253804047,
                TopBarContent(
                    iconRes,
                    0,
                    onNavClick
                ),
                composer
            )

            // contentPadding's group (bits 10-12) shifts right by 6 to bits 4-6 for barPadding,
            // and topBarContent's (bits 13-15) shifts left by 3 to bits 16-18 for content. 0x6C00
            // sets both low bits of groups 3 and 4 for the two remembered lambdas.
            BaseTopBar.baseTopBar(
                paddedModifier,
                barPadding,
                false,
                titleLambda,
                navLambda,
                content,
                composer,
                0x6C00 or
                        (ignored shr 6 and
                                112) or
                        (ignored shl 3 and
                                458752),
                4
            )

        } else {

            // When skipped, barModifier and content keep the passed values, so the restart block
            // gets the caller's arguments unchanged.
            composer.skipToGroupEnd()

            barModifier = modifier

            content = topBarContent
        }

        val scope = composer.endRestartGroup()

        // The restart block receives the resolved values, so a restart reuses the values that
        // were chosen.
        scope?.updateBlock = { c: Composer, _: Int -> showBackBar(title, barModifier, iconRes, barPadding, content, onNavClick, c, ComposeHelper.updateChangedFlags(changed or 1)) }
    }

    /**
     * Default topBarContent, created once with the object. It is used by every showBackBar call
     * that passes null outside a restart.
     */
    val cachedContent =
        ComposableLambda(
            -1203279390,
            ContentLambda(
                4
            ),
            false
        )
}
