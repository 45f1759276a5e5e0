/*
 * Draws Compose UI (a labeled row, a screen of such rows with buttons, an image-and-text card, a
 * lazy item list, a centered box, a rounded text button and a row of animated dots) by calling a
 * composer object directly. Every function follows one order: call X with a fixed key, build a
 * dirty value with two bits per parameter slot from the caller's changed bits and composer
 * comparisons, and let N decide between running the body and calling Q. After either path it
 * stores an object built from the arguments in the scope returned by r(). Larger functions call
 * smaller ones: DetailsContent calls DetailRow, and PagerIndicator calls PagerDot. They pass fixed
 * changed and defaults values so that the callee skips some comparisons. Values kept across passes
 * are read with K(), compared with Composer.a, and replaced through g0.
 */
package app.ui2

import Ac.F_2
import Ac.L_2
import Ac.j
import C1.t_2
import app.state.Elements as Z_2
import app.state.Res as i
import androidx.compose.runtime.MutableState as f0_2
import app.state.FontWeights as l_2
import M9.m_2
import O1.c_2
import O1.o_2
import Oc.b_2
import Q8.B_2
import Q8.z
import S2.d_2
import Z.U_2
import Z.W_2
import Z0.G_2
import app.lambdas.k0_2
import android.content.Context
import android.os.Trace
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.VerticalAlignElement
import app.state.CompositionLocals as AndroidCompositionLocals_androidKt
import c0.r0_2
import coil3.compose.AsyncImagePainter
import de.e_2
import i0.K_2
import app.state.RowPolicies as N_2
import i0.P_2
import kotlin.collections.CollectionsKt
import kotlin.collections.y_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.text.StringsKt
import l0.v_2
import l0.w_2
import pe.h_2
import kotlinx.coroutines.CoroutineScope

/**
 * Members of [UiHelpers] that no code calls, moved here unchanged: the detail screen with its rows,
 * the article card, the item list, the centered screen, the action button, and the pager dots whose
 * only caller is a case of WebScreenLambda that no code constructs. The class keeps the members the
 * app calls (dp, color, string). Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal abstract class UiHelpersUnbuiltCases {

    companion object {

        /** A row with a title, a value and either a trailing icon (when clickable) or a spacer. */
        @JvmStatic
        fun DetailRow(
            title: String,
            value: String,
            modifier: androidx.compose.ui.Modifier,
            onClick: Function0<Unit>?,
            composer: app.state.Composer,
            changed: Int,
            defaults: Int,
        ) {
            composer.X(-1163227022)
            // Each parameter takes two bits in `dirty`: the higher bit when composer reports it
            // changed, and the lower bit otherwise.
            var dirty = (if (composer.f(title)) 4 else 2) or changed or (if (composer.f(value)) 32 else 16)
            // Bits 0x180 are the modifier's slot. When the caller already set either of them,
            // modifier is not compared here and its slot keeps whatever changed carried.
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 256 else 128)
            }
            // Worked example: with changed 0, title, value and modifier reported unchanged, and
            // defaults 8, flags is 2 | 16 | 128 | 0xc00 = 0xc92. Masked with 0x493 that gives
            // 0x492 = 1170, so N receives false as its second argument.
            val onClickDefault = defaults and 8
            val flags: Int
            var click: Function0<Unit>?
            if (onClickDefault != 0) {
                // 0xc00 sets both bits of onClick's slot. Bit 10 is the one the 0x493 mask checks,
                // so a defaulted onClick on its own never makes the body run.
                flags = dirty or 0xc00
                click = onClick
            } else {
                click = onClick
                // A non-defaulted onClick is compared through h rather than f, and its result
                // fills bit 11 (changed) or bit 10 (unchanged).
                flags = dirty or (if (composer.h(onClick)) 2048 else 1024)
            }
            // The body is skipped only when title, value, modifier and onClick are all reported
            // unchanged.
            if (composer.N(flags and 1, (flags and 0x493) != 1170)) {
                // The null default for onClick is applied only inside the body. On the skip path,
                // click keeps the passed onClick.
                if (onClickDefault != 0) {
                    click = null
                }
                // The possibly null click is handed to j.n together with a color from
                // i.e(2131099661) wrapped in F_2. DetailsContent repeats this pairing for both of
                // its buttons.
                val rowModifier = j.n(modifier, null, F_2(i.e(2131099661, composer)), false, click, composer, 13)
                val rowPolicy = N_2.a(app.state.Arrangements.a, app.state.Alignments.j0, composer, 0)
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = app.state.Layouts.c(composer, rowModifier)
                val constructor = app.state.NodeSetters.b
                // The node sequence used throughout this file runs Z, then k(constructor) when S
                // is true or j0() otherwise, then ComposeHelper.v writes with NodeSetters e, d, f
                // and c in that order. Each such node is closed by one p(true) after its children.
                composer.Z()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.j0()
                }
                app.state.ComposeHelper.v(composer, rowPolicy, app.state.NodeSetters.e)
                app.state.ComposeHelper.v(composer, localMap, app.state.NodeSetters.d)
                val setKeyHash = app.state.NodeSetters.f
                if (composer.S || composer.K() != keyHash) {
                    app.state.Layouts.u(keyHash, composer, keyHash, setKeyHash)
                }
                app.state.ComposeHelper.v(composer, materialized, app.state.NodeSetters.c)
                // ModifierBase.b is the starting modifier for every child here. Only the row
                // itself is built from the caller's modifier.
                val base = app.state.ModifierBase.b
                val element = VerticalAlignElement()
                // The same 14f appears as the title's leading padding argument and as the icon's
                // trailing one, so both edges of the row share one inset.
                val horizontalPadding = 14f
                val titleModifier = app.state.Paddings.l(element, horizontalPadding, 0f, 0f, 0f, 14)
                val medium = l_2.e
                val fontSize = app.state.Res.r(15)
                val lineHeight = app.state.Res.r(20)
                // Only title's own slot (flags and 0xe) is forwarded to the text call. 0x30c00 is
                // a fixed value ORed on, so those bits are not derived from this call's arguments.
                Z_2.b(
                    title, titleModifier, i.e(2131099747, composer), fontSize, medium, 0L, null, lineHeight, 0, false,
                    0, 0, null, null, composer, (flags and 0xe) or 0x30c00, 6, 130000
                )
                // valuePadding is used twice in the value's padding call and again as the spacer
                // width, so a row without a click keeps the same right-hand gap as the value's own
                // padding.
                val valuePadding = 12f
                // Shifting flags right by 3 moves value's slot from 0x70 down to 0xe, because
                // value is the first argument of this second text call. For example, a changed
                // value (32) becomes 4.
                Z_2.b(
                    value,
                    P_2.a(app.state.Paddings.k(base, 30f, valuePadding, 4f, valuePadding), 1f)
                        .f(VerticalAlignElement()),
                    i.e(2131099742, composer), 0L, medium, 0L, N1.k_2(6), 0L, 2, false, 0, 0, null, null, composer,
                    ((flags shr 3) and 0xe) or 0x30000, 48, 128472
                )
                // A clickable row ends in a 16-wide icon. Otherwise a spacer of valuePadding width
                // is drawn.
                if (click != null) {
                    // The icon branch and the spacer branch each call V with a different key and
                    // close with p(false), so the two shapes of the row never share a key.
                    composer.V(-1444727258)
                    val iconModifier = app.state.Sizes.h(
                        app.state.Paddings.l(base, 0f, 0f, horizontalPadding, 0f, 11)
                            .f(VerticalAlignElement()),
                        16f
                    )
                    app.state.Draw.a(app.state.Res.x(2131231096, composer, 0), iconModifier, null, null, 0f, composer, 48, 120)
                    composer.p(false)
                } else {
                    composer.V(-1444406036)
                    app.state.Elements.spacer(composer, app.state.Sizes.k(base, valuePadding))
                    composer.p(false)
                }
                // This p(true) closes the row node started at the Z call above.
                composer.p(true)
            } else {
                // Q is called only when N returned false, in place of the whole row body.
                composer.Q()
            }
            // The stored object receives click rather than onClick, plus the caller's changed and
            // defaults rather than flags. After a body pass with a defaulted onClick, this click
            // is null.
            val scope = composer.r()
            if (scope != null) {
                scope.d = m_2(title, value, modifier, click, changed, defaults)
            }
        }

        /**
         * Header, a card with the first detail row, a card with the remaining rows,
         * an optional secondary button and the primary button.
         */
        @JvmStatic
        fun DetailsContent(
            details: B9.A_2,
            showSecondaryButton: Boolean,
            primaryEnabled: Boolean,
            onBackClick: Function0<Unit>,
            onFirstRowClick: Function0<Unit>,
            onSecondaryClick: Function0<Unit>,
            onPrimaryClick: Function0<Unit>,
            composer: app.state.Composer,
            changed: Int,
        ) {
            // DetailsContent is a full screen. It calls DetailRow once for the first row and once
            // per remaining row, then adds the two button boxes.
            composer.X(970848925)
            // Seven slots of three bits each, in parameter order, from bit 1 upward. Every
            // comparison here is made, and the caller's changed is only ORed in.
            val dirty = changed or (if (composer.h(details)) 4 else 2) or
                (if (composer.g(showSecondaryButton)) 32 else 16) or
                (if (composer.g(primaryEnabled)) 256 else 128) or
                (if (composer.h(onBackClick)) 2048 else 1024) or
                (if (composer.h(onFirstRowClick)) 16384 else 8192) or
                (if (composer.h(onSecondaryClick)) 131072 else 65536) or
                (if (composer.h(onPrimaryClick)) 1048576 else 524288)
            // Worked example: with changed 0 and all seven reported unchanged, dirty is
            // 2+16+128+1024+8192+65536+524288 = 599186. Masked with 0x92493 this stays 599186, so
            // shouldCompose is false and N may skip the body.
            val shouldCompose = (0x92493 and dirty) != 599186
            if (composer.N(dirty and 1, shouldCompose)) {
                // Both values are later cast to Boolean, so a state holding any other type throws
                // ClassCastException.
                val wideState = j.k(composer)
                val extraWideState = j.j(composer)
                // The fraction is 1.0 when not wide, 0.9 when wide, and 0.8 when both wide and
                // extra-wide. The extra-wide state only matters if the wide state is true.
                val widthFraction: Float = if (!(wideState.value as Boolean)) {
                    1.0f
                } else if (extraWideState.value as Boolean) {
                    0.8f
                } else {
                    0.9f
                }
                val base = app.state.ModifierBase.b
                val verticalArrangement = app.state.Arrangements.b
                val horizontalAlignment = app.state.Alignments.m0
                // The outer column takes the plain ModifierBase.b. The width fraction is applied
                // only to the header and the scroll list inside it.
                val columnPolicy = app.state.Layouts.a(verticalArrangement, horizontalAlignment, composer, 0)
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = app.state.Layouts.c(composer, base)
                val constructor = app.state.NodeSetters.b
                composer.Z()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.j0()
                }
                val setMeasurePolicy = app.state.NodeSetters.e
                app.state.ComposeHelper.v(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = app.state.NodeSetters.d
                app.state.ComposeHelper.v(composer, localMap, setLocalMap)
                val setKeyHash = app.state.NodeSetters.f
                if (composer.S || composer.K() != keyHash) {
                    app.state.Layouts.u(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = app.state.NodeSetters.c
                app.state.ComposeHelper.v(composer, materialized, setModifier)
                composer.V(-405074469)
                // The header and the scroll list both take widthFraction, so they stay the same
                // width as the state changes.
                val headerModifier = app.state.Sizes.c(
                    app.state.Sizes.b(base, widthFraction), 42f
                ).f(HorizontalAlignElement())
                // (dirty shr 3) and 0x380 moves onBackClick's slot from 0x1c00 down to 0x380,
                // where this header call expects it. 1572864 is a fixed value ORed alongside.
                j.f(
                    details.b, headerModifier, 0L, 0L, 0L, 0f, 1, 0, null, 0L, false, null, onBackClick, composer,
                    1572864, (dirty shr 3) and 0x380, 4028
                )
                val rows = details.a
                // When there are no rows, only the header is drawn. Both buttons are omitted as
                // well, because they sit inside the non-empty branch.
                if (rows.isEmpty()) {
                    // Closing here leaves only the header inside the outer column.
                    composer.p(false)
                } else {
                    val scrollModifier = ie.h_2.C(
                        app.state.Sizes.b(base, widthFraction), ie.h_2.A(composer), true
                    )
                    val padding = 16f
                    val listModifier = app.state.Paddings.j(scrollModifier, padding, 0f, 2)
                        .f(HorizontalAlignElement())
                    val listPolicy = app.state.Layouts.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val listKeyHash = composer.T.hashCode()
                    val listLocalMap = composer.l()
                    val listMaterialized = app.state.Layouts.c(composer, listModifier)
                    composer.Z()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    app.state.ComposeHelper.v(composer, listPolicy, setMeasurePolicy)
                    app.state.ComposeHelper.v(composer, listLocalMap, setLocalMap)
                    if (composer.S || composer.K() != listKeyHash) {
                        app.state.Layouts.u(listKeyHash, composer, listKeyHash, setKeyHash)
                    }
                    app.state.ComposeHelper.v(composer, listMaterialized, setModifier)
                    // The first row gets its own card. That card, the remaining-rows card and both
                    // buttons all reuse the 8f corner, the color from i.e(2131100830) and
                    // rectangleShape.
                    val firstRowPadded = app.state.Paddings.l(
                        app.state.Sizes.b(base, 1f), 0f, padding, 0f, 0f, 13
                    )
                    val cornerRadius = 8f
                    val firstRowClipped = app.state.Draw.g(firstRowPadded, app.state.Draw.a(cornerRadius))
                    val cardColor = i.e(2131100830, composer)
                    val rectangleShape = G_2.a_3
                    val firstRowBackground = app.state.Draw.background(firstRowClipped, cardColor, rectangleShape)
                    val rowHeight = 52f
                    val firstRowModifier = app.state.Sizes.c(firstRowBackground, rowHeight)
                    // rows[0] must be a list whose first two entries are Strings. Otherwise this
                    // throws ClassCastException or IndexOutOfBoundsException.
                    val firstTitle = (rows.get(0) as List<*>).get(0) as String
                    val firstValue = (rows.get(0) as List<*>).get(1) as String
                    // The wrapped click is rebuilt only when the onFirstRowClick bits report a
                    // change (0xe000 == 16384) or nothing is remembered yet.
                    val firstRowClickChanged = (dirty and 0xe000) == 16384
                    var firstRowClick = composer.K()
                    val empty = app.state.Composer.a
                    if (firstRowClickChanged || firstRowClick === empty) {
                        firstRowClick = L_2(1, onFirstRowClick)
                        composer.g0(firstRowClick)
                    }
                    // With changed 0 and defaults 0, DetailRow compares all four parameters
                    // itself. firstRowClick is non-null here, so the first row takes the branch
                    // that draws the trailing icon.
                    DetailRow(firstTitle, firstValue, firstRowModifier, firstRowClick as Function0<Unit>, composer, 0, 0)
                    // The spacer of the padding value separates the first-row card from the card
                    // holding the remaining rows.
                    app.state.Elements.spacer(composer, app.state.Sizes.e(base, padding))
                    val cardModifier = app.state.Draw.background(
                        app.state.Draw.g(app.state.Sizes.b(base, 1f), app.state.Draw.a(cornerRadius)),
                        i.e(2131100830, composer),
                        rectangleShape
                    )
                    // A second column holds the remaining rows. The 8f clip and card background on
                    // its modifier let the rows and dividers sit on one rounded card.
                    val cardPolicy = app.state.Layouts.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val cardKeyHash = composer.T.hashCode()
                    val cardLocalMap = composer.l()
                    val cardMaterialized = app.state.Layouts.c(composer, cardModifier)
                    composer.Z()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    app.state.ComposeHelper.v(composer, cardPolicy, setMeasurePolicy)
                    app.state.ComposeHelper.v(composer, cardLocalMap, setLocalMap)
                    if (composer.S || composer.K() != cardKeyHash) {
                        app.state.Layouts.u(cardKeyHash, composer, cardKeyHash, setKeyHash)
                    }
                    app.state.ComposeHelper.v(composer, cardMaterialized, setModifier)
                    val remainingRows = CollectionsKt.D(rows)
                    composer.V(1451983146)
                    remainingRows.forEachIndexed { index, row ->
                        val cells = row as List<*>
                        // Each row must also be a List whose first two entries are Strings.
                        // changed 384 is 0x180, so DetailRow skips comparing the modifier and
                        // treats it as unchanged through bit 7. defaults 8 forces click to null,
                        // so these rows draw a spacer instead of an icon.
                        DetailRow(
                            StringsKt.f0(cells.get(0) as String).toString(),
                            StringsKt.f0(cells.get(1) as String).toString(),
                            app.state.Sizes.d(
                                app.state.Sizes.b(base, 1f), rowHeight, Float.NaN
                            ),
                            null,
                            composer,
                            384,
                            8
                        )
                        // Draws a divider between rows only: n rows get n − 1 dividers.
                        if (index < remainingRows.size - 1) {
                            composer.V(809962253)
                            D0.i.a(null, i.e(2131099732, composer), 0.3f, 14f, composer, 3456, 1)
                        } else {
                            // The else branch opens an empty group with its own key so that both
                            // branches stay balanced with the p(false) below.
                            composer.V(802343786)
                        }
                        // Closes whichever of the two V calls just ran for this row, so each
                        // iteration opens and closes exactly one keyed group.
                        composer.p(false)
                    }
                    // The first p(false) closes the loop's group, and the p(true) after it closes
                    // the remaining-rows card node.
                    composer.p(false)
                    composer.p(true)
                    val center = app.state.Alignments.w
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val topStart = app.state.Alignments.d
                    // The secondary button is its own box node, with the same card styling and 52f
                    // height as the rows, placed inside the list column after the card.
                    if (showSecondaryButton) {
                        composer.V(-1010087959)
                        val secondaryModifier = app.state.Sizes.c(
                            app.state.Draw.background(
                                app.state.Draw.g(
                                    app.state.Paddings.l(
                                        app.state.Sizes.b(base, 1f), 0f, padding, 0f, 0f, 13
                                    ),
                                    app.state.Draw.a(cornerRadius)
                                ),
                                i.e(2131100830, composer),
                                rectangleShape
                            ),
                            rowHeight
                        )
                        // The color passed through F_2 here is the same i.e(2131099661) used by
                        // DetailRow's clickable rows.
                        val indication = F_2(i.e(2131099661, composer))
                        // The same remembered-click rule applies here, keyed on the
                        // onSecondaryClick bits 0x70000.
                        val secondaryClickChanged = (dirty and 0x70000) == 131072
                        var secondaryClick = composer.K()
                        if (secondaryClickChanged || secondaryClick === empty) {
                            secondaryClick = L_2(2, onSecondaryClick)
                            composer.g0(secondaryClick)
                        }
                        val secondaryClickable = j.n(
                            secondaryModifier, null, indication, false, secondaryClick as Function0<Unit>, composer, 13
                        )
                        // The box policy comes from Layouts.d with the top-start alignment. The
                        // label is positioned separately through boxScope.a with the center
                        // alignment.
                        val boxPolicy = app.state.Layouts.d(topStart, false)
                        val boxKeyHash = composer.T.hashCode()
                        val boxLocalMap = composer.l()
                        val boxMaterialized = app.state.Layouts.c(composer, secondaryClickable)
                        val boxConstructor = app.state.NodeSetters.b
                        composer.Z()
                        if (composer.S) {
                            composer.k(boxConstructor)
                        } else {
                            composer.j0()
                        }
                        app.state.ComposeHelper.v(composer, boxPolicy, app.state.NodeSetters.e)
                        app.state.ComposeHelper.v(composer, boxLocalMap, app.state.NodeSetters.d)
                        val boxSetKeyHash = app.state.NodeSetters.f
                        if (composer.S || composer.K() != boxKeyHash) {
                            app.state.Layouts.u(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
                        }
                        app.state.ComposeHelper.v(composer, boxMaterialized, app.state.NodeSetters.c)
                        val labelModifier = boxScope.a(base, center)
                        // The label text comes from a string resource read through Res.P. 199680
                        // is a fixed value, not derived from dirty.
                        val label = app.state.Res.P(2131951942, composer)
                        val medium = l_2.e
                        val fontSize = app.state.Res.r(15)
                        val lineHeight = app.state.Res.r(20)
                        Z_2.b(
                            label, labelModifier, i.e(2131099648, composer), fontSize, medium, 0L, null, lineHeight, 0,
                            false, 0, 0, null, null, composer, 199680, 6, 130000
                        )
                        composer.p(true)
                    } else {
                        composer.V(-1018045287)
                    }
                    composer.p(false)
                    // The primary button's padding call passes padding twice with mask 5, unlike
                    // the secondary button's single padding with mask 13. This box sits last in
                    // the list column.
                    val primaryModifier = app.state.Sizes.c(
                        app.state.Draw.background(
                            app.state.Draw.g(
                                app.state.Paddings.l(
                                    app.state.Sizes.b(base, 1f), 0f, padding, 0f, padding, 5
                                ),
                                app.state.Draw.a(cornerRadius)
                            ),
                            i.e(2131100830, composer),
                            rectangleShape
                        ),
                        rowHeight
                    )
                    val indication = F_2(i.e(2131099661, composer))
                    // The same remembered-click rule applies here, keyed on the onPrimaryClick
                    // bits 0x380000.
                    val primaryClickChanged = (dirty and 0x380000) == 1048576
                    var primaryClick = composer.K()
                    if (primaryClickChanged || primaryClick === empty) {
                        primaryClick = L_2(3, onPrimaryClick)
                        composer.g0(primaryClick)
                    }
                    // primaryEnabled goes both to the clickable and to the label color, so a
                    // disabled button looks and behaves disabled.
                    val primaryClickable = j.n(
                        primaryModifier, null, indication, primaryEnabled, primaryClick as Function0<Unit>, composer, 5
                    )
                    val boxPolicy = app.state.Layouts.d(topStart, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocalMap = composer.l()
                    val boxMaterialized = app.state.Layouts.c(composer, primaryClickable)
                    val boxConstructor = app.state.NodeSetters.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(boxConstructor)
                    } else {
                        composer.j0()
                    }
                    app.state.ComposeHelper.v(composer, boxPolicy, app.state.NodeSetters.e)
                    app.state.ComposeHelper.v(composer, boxLocalMap, app.state.NodeSetters.d)
                    val boxSetKeyHash = app.state.NodeSetters.f
                    if (composer.S || composer.K() != boxKeyHash) {
                        app.state.Layouts.u(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
                    }
                    app.state.ComposeHelper.v(composer, boxMaterialized, app.state.NodeSetters.c)
                    val labelModifier = boxScope.a(base, center)
                    val label = app.state.Res.P(2131951953, composer)
                    val medium = l_2.e
                    val fontSize = app.state.Res.r(15)
                    val lineHeight = app.state.Res.r(20)
                    val labelColor: Long
                    if (primaryEnabled) {
                        composer.V(-1359901206)
                        labelColor = i.e(2131099671, composer)
                    } else {
                        composer.V(-1359900140)
                        labelColor = i.e(2131099737, composer)
                    }
                    composer.p(false)
                    Z_2.b(
                        label, labelModifier, labelColor, fontSize, medium, 0L, null, lineHeight, 0, false, 0, 0, null,
                        null, composer, 199680, 6, 130000
                    )
                    // Closes the button box, then the list column, then the group opened for the
                    // non-empty rows. This must match the opens above.
                    composer.p(true)
                    composer.p(true)
                    composer.p(false)
                }
                // Closes the outer column node opened at the start of the body, on both the empty
                // and the non-empty path.
                composer.p(true)
            } else {
                composer.Q()
            }
            // The stored object gets the original changed, so a later call recomputes dirty from
            // scratch.
            val scope = composer.r()
            if (scope != null) {
                scope.d = M9.l_2(
                    details, showSecondaryButton, primaryEnabled, onBackClick, onFirstRowClick, onSecondaryClick,
                    onPrimaryClick, changed
                )
            }
        }

        /** An image loaded from the article's address, followed by its title and a collapsible description. */
        @JvmStatic
        fun ArticleCard(article: Ob.c_2, modifier: androidx.compose.ui.Modifier, composer: app.state.Composer, changed: Int) {
            // ArticleCard is a column: an image painter built from the article, then a text column
            // with title and description.
            composer.X(1450791588)
            // Only article's slot is filled here. The modifier's slot (bit 4 in the 0x13 mask)
            // comes only from changed. For example, changed 0 with an unchanged article gives
            // dirty 2, 2 and 0x13 is 2, not 18, so the body runs. Changed 16 gives 18, which lets
            // N skip it.
            val dirty = changed or (if (composer.h(article)) 4 else 2)
            if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                val columnPolicy = app.state.Layouts.a(app.state.Arrangements.b, app.state.Alignments.m0, composer, 0)
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                // The outer column is built directly from the caller's modifier. The children
                // start again from ModifierBase.b.
                val materialized = app.state.Layouts.c(composer, modifier)
                val constructor = app.state.NodeSetters.b
                composer.Z()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.j0()
                }
                val setMeasurePolicy = app.state.NodeSetters.e
                app.state.ComposeHelper.v(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = app.state.NodeSetters.d
                app.state.ComposeHelper.v(composer, localMap, setLocalMap)
                val setKeyHash = app.state.NodeSetters.f
                if (composer.S || composer.K() != keyHash) {
                    app.state.Layouts.u(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = app.state.NodeSetters.c
                app.state.ComposeHelper.v(composer, materialized, setModifier)
                val contextLocal = AndroidCompositionLocals_androidKt.b
                // The builder is created from the Context read through the composition local b.
                // Its c field is set to article.X before G4.j.a and a() produce the request.
                val requestBuilder = G4.e_2(composer.j(contextLocal) as Context)
                requestBuilder.c = article.X
                G4.j.a(requestBuilder)
                val request = requestBuilder.a()
                val transform = AsyncImagePainter.u0
                val contentScale = p1.i.b
                // The image loader and the preview handler are read on every pass that runs the
                // body. Only the painter and the coroutine scope are kept across passes.
                val imageLoader = q4.y_2.a(composer.j(contextLocal) as Context)
                val previewHandler = composer.j(r4.m_2.a) as r4.b_2
                // This V call is closed by the p(false) inside the try, just before the painter is
                // returned.
                composer.V(-1242991349)
                // The trace section is closed in `finally`, so an exception while setting up the
                // painter cannot leave it open.
                Trace.beginSection("rememberAsyncImagePainter")
                val empty = app.state.Composer.a
                val painter: AsyncImagePainter = try {
                    val resolvedRequest = s4.h_2.c(request, composer)
                    s4.h_2.f(resolvedRequest)
                    val input = r4.c_2(imageLoader, resolvedRequest, previewHandler)
                    var rememberedPainter = composer.K()
                    // The painter is created once and remembered. Later passes reuse it, refresh
                    // its fields, and hand it the new input through m(input).
                    if (rememberedPainter === empty) {
                        rememberedPainter = AsyncImagePainter(input)
                        composer.g0(rememberedPainter)
                    }
                    val asyncPainter = rememberedPainter as AsyncImagePainter
                    // The coroutine scope from Effects.l with EmptyCoroutineContext is created
                    // only when K() returns the empty marker. No change bit rebuilds it.
                    var rememberedScope = composer.K()
                    if (rememberedScope === empty) {
                        rememberedScope = app.state.Effects.l(EmptyCoroutineContext, composer)
                        composer.g0(rememberedScope)
                    }
                    // These fields are reassigned on every pass through this block before m(input)
                    // is called, so the kept painter carries the current scope, transform, content
                    // scale and s4.h_2.a value.
                    asyncPainter.l0 = rememberedScope as CoroutineScope
                    asyncPainter.m0 = transform
                    asyncPainter.n0 = contentScale
                    asyncPainter.o0 = 1
                    asyncPainter.p0 = s4.h_2.a(composer)
                    asyncPainter.m(input)
                    composer.p(false)
                    asyncPainter
                } finally {
                    Trace.endSection()
                }
                // painterState is derived from painter.t0 through Effects.k, and its current value
                // is cast to r4.e_2.
                val painterState = app.state.Effects.k(painter.t0, composer)
                val stateValue = painterState.value as r4.e_2
                // Kotlin's Boolean or does not short-circuit, so both f calls run on every pass,
                // whatever the first one returns.
                val stateChanged = composer.f(painterState) or composer.f(painter)
                var effect = composer.K()
                // The effect is rebuilt when either the painter state or the painter itself
                // changes.
                if (stateChanged || effect === empty) {
                    effect = Ub.e_2(painter, painterState, null)
                    composer.g0(effect)
                }
                app.state.Effects.f(composer, stateValue, effect as Function2<Any?, Any?, Any?>)
                // The image is drawn with the crop scale and the top-center alignment, so content
                // that overflows the 1.675 ratio is cut around the top center.
                val crop = p1.i.c
                val topCenter = app.state.Alignments.e
                val base = app.state.ModifierBase.b
                // Full width at an aspect ratio of 1.675. For example, a width of 335 gives a
                // height of 200.
                app.state.Draw.a(
                    painter,
                    app.state.Paddings.a(
                        app.state.Sizes.b(base, 1f), 1.675f, false
                    ),
                    topCenter, crop, 0f, composer, 28080, 96
                )
                // The text column takes its own padding calls and fills the full width. It is not
                // derived from the caller's modifier.
                val textModifier = app.state.Sizes.b(
                    app.state.Paddings.j(
                        app.state.Paddings.l(base, 0f, 24f, 0f, 16f, 5), 20f, 0f, 2
                    ),
                    1f
                )
                val startAlignment = app.state.Alignments.n0
                // i0.h_2.g(8f) replaces the plain Arrangements.b used by the outer column, and 54
                // is a fixed flag value.
                val textPolicy = app.state.Layouts.a(i0.h_2.g(8f), startAlignment, composer, 54)
                val textKeyHash = composer.T.hashCode()
                val textLocalMap = composer.l()
                val textMaterialized = app.state.Layouts.c(composer, textModifier)
                composer.Z()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.j0()
                }
                app.state.ComposeHelper.v(composer, textPolicy, setMeasurePolicy)
                app.state.ComposeHelper.v(composer, textLocalMap, setLocalMap)
                if (composer.S || composer.K() != textKeyHash) {
                    app.state.Layouts.u(textKeyHash, composer, textKeyHash, setKeyHash)
                }
                app.state.ComposeHelper.v(composer, textMaterialized, setModifier)
                val titleSize = app.state.Res.r(17)
                val bold = l_2.v
                val titleColor = i.e(2131099879, composer)
                val titleLineHeight = app.state.Res.r(24)
                // The title reads article.e with the bold weight, a size of 17 and a line height
                // of 24.
                Z_2.b(
                    article.e, null, titleColor, titleSize, bold, 0L, null, titleLineHeight, 0, false, 0, 0, null, null,
                    composer, 199680, 6, 130002
                )
                // The alignment state starts at N1.k_2(3) and is remembered across passes.
                // onTextLayout below is built with this state.
                var rememberedAlign = composer.K()
                if (rememberedAlign === empty) {
                    rememberedAlign = app.state.Effects.r(N1.k_2(3))
                    composer.g0(rememberedAlign)
                }
                // The remembered object is the MutableState imported as f0_2, so a write to it
                // from onTextLayout changes what the next pass reads.
                val textAlignState = rememberedAlign as f0_2
                val descriptionSize = app.state.Res.r(15)
                val regular = l_2.e
                val descriptionColor = i.e(2131099882, composer)
                val descriptionLineHeight = app.state.Res.r(22)
                // Reading textAlignState.value here ties this description's alignment to that
                // state. Ub.c_2 receives the same state object.
                val alignValue = (textAlignState.value as N1.k_2).a
                val textAlign = N1.k_2(alignValue)
                var rememberedLayout = composer.K()
                if (rememberedLayout === empty) {
                    rememberedLayout = Ub.c_2(textAlignState, 0)
                    composer.g0(rememberedLayout)
                }
                val onTextLayout = rememberedLayout as Function1<Any?, Unit>
                // The description reads article.i_2 and passes textAlign, 2, 3 and onTextLayout.
                // 199680, 199734 and 86482 are fixed values, not derived from dirty.
                Z_2.b(
                    article.i_2, null, descriptionColor, descriptionSize, regular, 0L, textAlign,
                    descriptionLineHeight, 2, false, 3, 0, onTextLayout, null, composer, 199680, 199734, 86482
                )
                // The first p(true) closes the text column, and the second closes the outer column
                // built from the caller's modifier.
                composer.p(true)
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                // The stored object gets the original changed, plus a fixed 19 as its last
                // argument.
                scope.d = C0.a0_2(article, modifier, changed, 19)
            }
        }

        /**
         * ItemList resolves defaults for state, padding, fling and overscroll, keeps an item
         * provider built from items and alignment, and passes everything to b5.b_2.E.
         */
        @JvmStatic
        fun ItemList(
            items: l0.c_2,
            modifier: androidx.compose.ui.Modifier,
            listState: v_2,
            contentPadding: K_2,
            arrangement: i0.g_2,
            alignment: i0.e_2,
            flingBehavior: e0.o_2,
            userScrollEnabled: Boolean,
            overscroll: c0.t_2,
            content: Function1<Any?, Unit>,
            composer: app.state.Composer,
            changed: Int,
            defaults: Int,
        ) {
            composer.X(-2072102870)
            val dirty = changed or (if (composer.f(items)) 4 else 2)
            var state = listState
            // If defaults bit 4 is set, the passed listState is ignored and a state from w_2.a is
            // used instead.
            val stateFlag: Int = if ((defaults and 4) == 0) {
                if (composer.f(listState)) 256 else 128
            } else {
                // With defaults bit 4 set, the slot is marked unchanged (128) without comparing
                // listState, since that value will be replaced.
                128
            }
            var flags = dirty or stateFlag
            val paddingDefault = defaults and 8
            var padding = contentPadding
            // A defaulted padding sets both bits 10 and 11, just as DetailRow does for onClick,
            // without comparing contentPadding.
            flags = if (paddingDefault != 0) {
                flags or 0xc00
            } else {
                flags or (if (composer.f(contentPadding)) 2048 else 1024)
            }
            // 0x6000 sets bits 13 and 14 with no comparison, so that slot never counts as changed.
            flags = flags or 0x6000
            // As with modifier in DetailRow, arrangement is compared only when the caller left its
            // 0x30000 bits empty.
            if ((changed and 0x30000) == 0) {
                flags = flags or (if (composer.f(arrangement)) 131072 else 65536)
            }
            // 0x16400000 sets bits 22, 25, 26 and 28 with no comparison. Bits 22, 25 and 28 are in
            // the skip mask, so those slots never count as changed.
            flags = (if ((changed and 0x180000) == 0) {
                flags or (if (composer.f(alignment)) 1048576 else 524288)
            } else {
                flags
            }) or 0x16400000
            // The content lambda's bits live in a separate int because flags already uses its
            // higher bits. Its 2 means unchanged in the check below.
            val contentFlags = if (composer.h(content)) 4 else 2
            var overscrollEffect = overscroll
            var fling = flingBehavior
            var scrollEnabled = userScrollEnabled
            // The body is skipped only when every tracked parameter and the content lambda are
            // reported unchanged.
            if (composer.N(flags and 1, (0x12492493 and flags) != 306783378 || (contentFlags and 3) != 2)) {
                composer.S()
                val empty = app.state.Composer.a
                val resolved: Int
                // When changed bit 0 is set and x() returns false, Q is called and the passed
                // fling and overscroll are kept. Otherwise every default is computed below.
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.Q()
                    // 0x8e3fffff clears bits 22 to 24 and 28 to 30. When the listState default is
                    // in use, 0x380 is cleared as well, so the replaced state carries no change
                    // bits.
                    resolved = (if ((defaults and 4) != 0) flags and 0x380.inv() else flags) and 0x8e3fffff.toInt()
                    fling = flingBehavior
                    overscrollEffect = overscroll
                } else {
                    if ((defaults and 4) != 0) {
                        // The state from w_2.a takes the place of listState, and its slot is
                        // cleared because no comparison was made for it.
                        state = w_2.a(composer)
                        flags = flags and 0x380.inv()
                    }
                    if (paddingDefault != 0) {
                        val zero = 0f
                        // A defaulted content padding is zero on all four sides.
                        padding = K_2(zero, zero, zero, zero)
                    }
                    // The fling object is rebuilt only when the decay value from W_2.a is reported
                    // changed, or when nothing is stored yet.
                    val decay = W_2.a(composer)
                    val decayChanged = composer.f(decay)
                    var rememberedFling = composer.K()
                    if (decayChanged || rememberedFling === empty) {
                        rememberedFling = e0.o_2(decay)
                        composer.g0(rememberedFling)
                    }
                    fling = rememberedFling as e0.o_2
                    // On this path overscroll always comes from r0_2.a and scrollEnabled is set to
                    // true, whatever values were passed.
                    overscrollEffect = r0_2.a(composer)
                    resolved = flags and 0x8e3fffff.toInt()
                    scrollEnabled = true
                }
                composer.q()
                // Merges the items bits (0xe) with the alignment bits. Alignment sits at 0x380000,
                // and shifting right by 15 lands it at 0x70.
                val keyFlags = (resolved and 0xe) or ((resolved shr 15) and 0x70)
                // Worked example for the items part: bits 2 (unchanged) give 2 xor 6 = 4, which is
                // not greater than 4, and 2 and 6 = 2, so this part is false. Bits 4 (changed)
                // give 4 and 6 = 4, so it is true. Bits 0 give 0 xor 6 = 6, greater than 4, so
                // f(items) decides. Alignment follows the same rule at 0x70.
                val providerChanged =
                    ((((keyFlags and 0xe) xor 6) > 4 && composer.f(items)) || (keyFlags and 6) == 4) or
                        ((((keyFlags and 0x70) xor 0x30) > 32 && composer.f(alignment)) || (keyFlags and 0x30) == 32)
                var provider = composer.K()
                // The item provider is rebuilt only when items or alignment is reported changed,
                // or when nothing has been remembered yet.
                if (providerChanged || provider === empty) {
                    // The provider is l0.e_2 wrapping C0.a0_2(29, items, alignment). Only these
                    // two arguments feed it, which is why only their bits enter providerChanged.
                    provider = l0.e_2(C0.a0_2(29, items, alignment))
                    composer.g0(provider)
                }
                // The first flags int moves the listState slot from 0x380 to 0x70, keeps padding
                // at 0x1c00, and moves arrangement from bits 16 to 18 up to 28 to 30. The second
                // int moves alignment from bits 19 to 21 down to 1 to 3 and places the content
                // bits at 0x70.
                b5.b_2.E(
                    modifier, state, provider as l0.e_2, padding, fling, scrollEnabled, overscrollEffect, arrangement,
                    alignment, content, composer,
                    ((resolved shr 3) and 0x70) or 0x30006 or (resolved and 0x1c00) or 0xc06000 or
                        ((resolved shl 12) and 0x70000000),
                    ((resolved shr 18) and 0xe) or ((contentFlags shl 3) and 0x70)
                )
            } else {
                // On the skip path the passed fling and overscroll are restored, so the stored
                // object below holds them rather than values from an earlier pass.
                composer.Q()
                overscrollEffect = overscroll
                fling = flingBehavior
            }
            val scope = composer.r()
            if (scope != null) {
                // The stored object receives the resolved state, padding, fling, scrollEnabled and
                // overscroll rather than the originals, plus the caller's changed and defaults.
                scope.d = l0.g_2(
                    items, modifier, state, padding, arrangement, alignment, fling, scrollEnabled, overscrollEffect,
                    content, changed, defaults
                )
            }
        }

        /** A full-size box that centers its content. */
        @JvmStatic
        fun CenteredScreen(
            model: td.b_2,
            onDismiss: Function0<Unit>,
            onResult: Function1<Any?, Unit>,
            composer: app.state.Composer,
            changed: Int,
        ) {
            composer.X(-1700872348)
            val dirty = (if (composer.h(model)) 4 else 2) or changed or
                (if (composer.h(onDismiss)) 32 else 16) or (if (composer.h(onResult)) 256 else 128)
            // The body is skipped only when model, onDismiss and onResult are all reported
            // unchanged.
            if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                // The content is Ub.b_2 built from model, onResult and onDismiss, in that order,
                // wrapped by ComposableLambda.e under its own key. 3126 and 4 are fixed values,
                // not derived from dirty.
                app.state.ConstrainedBoxes.boxWithConstraints(
                    app.state.Sizes.c,
                    app.state.Alignments.w,
                    app.state.ComposableLambda.e(1699959226, Ub.b_2(model, onResult, onDismiss, 0), composer),
                    composer,
                    3126,
                    4
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                // Dc.c_2 receives the arguments in the declared order (model, onDismiss,
                // onResult), unlike the content lambda above.
                scope.d = Dc.c_2(model, onDismiss, onResult, changed)
            }
        }

        /** A rounded, clickable box with centered bold text. */
        @JvmStatic
        fun ActionButton(
            text: String,
            textColor: Long,
            backgroundColor: Long,
            modifier: androidx.compose.ui.Modifier,
            onClick: Function0<Unit>,
            composer: app.state.Composer,
            changed: Int,
        ) {
            composer.X(2011019290)
            val dirty = changed or (if (composer.f(text)) 4 else 2) or (if (composer.e(textColor)) 32 else 16) or
                (if (composer.e(backgroundColor)) 256 else 128) or (if (composer.f(modifier)) 2048 else 1024) or
                (if (composer.h(onClick)) 16384 else 8192)
            // The body is skipped only when all five parameters are reported unchanged.
            if (composer.N(dirty and 1, (dirty and 0x2493) != 9362)) {
                // The caller's modifier is clipped with a 10f corner before the background color
                // is applied with G_2.a_3.
                val background = app.state.Draw.background(
                    app.state.Draw.g(modifier, app.state.Draw.a(10f)), backgroundColor, G_2.a_3
                )
                val shifted = dirty shl 3
                // The clickable is applied over the background, and the padding call with 8f and
                // mask 1 wraps the clickable.
                val clickable = app.state.Paddings.j(
                    j.n(background, null, null, false, onClick, composer, 15), 0f, 8f, 1
                )
                // The box uses Alignments.w, the value DetailsContent names center, so the text is
                // placed in the middle of the padded box.
                val boxPolicy = app.state.Layouts.d(app.state.Alignments.w, false)
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = app.state.Layouts.c(composer, clickable)
                val constructor = app.state.NodeSetters.b
                composer.Z()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.j0()
                }
                app.state.ComposeHelper.v(composer, boxPolicy, app.state.NodeSetters.e)
                app.state.ComposeHelper.v(composer, localMap, app.state.NodeSetters.d)
                val setKeyHash = app.state.NodeSetters.f
                if (composer.S || composer.K() != keyHash) {
                    app.state.Layouts.u(keyHash, composer, keyHash, setKeyHash)
                }
                app.state.ComposeHelper.v(composer, materialized, app.state.NodeSetters.c)
                val bold = l_2.v
                // The text's bits are kept at 0xe. Shifting left by 3 moves the textColor bits
                // from 0x70 into 0x380, where the text call expects color.
                Z_2.b(
                    text, null, textColor, app.state.Res.r(16), bold, 0L, null, app.state.Res.r(24), 0, false, 0, 0, null, null,
                    composer, (dirty and 0xe) or 0x30c00 or (shifted and 0x380), 6, 130002
                )
                // The single p(true) closes the box node. The text needs no node of its own here.
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                // The stored object gets both colors as raw Long values, plus the original
                // changed.
                scope.d = Ub.d_2(text, textColor, backgroundColor, modifier, onClick, changed)
            }
        }

        /** A single round dot whose color is animated. */
        @JvmStatic
        fun PagerDot(color: Long, animationSpec: k0_2, composer: app.state.Composer, changed: Int) {
            // PagerDot has two slots: color (0xe) and animationSpec (0x70).
            composer.X(-1292452601)
            // The color is compared only when the caller has not already supplied its bits in
            // `changed and 6`.
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.e(color)) 4 else 2) or changed
            } else {
                changed
            }
            // Worked example: PagerIndicator passes changed 48 = 0x30, so animationSpec is not
            // compared and bit 4 marks it unchanged. Color is still compared because changed and 6
            // is 0.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(animationSpec)) 32 else 16)
            }
            if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                // The color and spec slots are forwarded unchanged, 0x180 is ORed on, and the
                // fixed label "PagerIndicator" is passed with them.
                val animatedColor = U_2.a(
                    color, animationSpec, "PagerIndicator", composer,
                    (dirty and 0xe) or 0x180 or (dirty and 0x70), 8
                )
                // The current animated value is cast to Z0.r_2, and its a field is the background
                // color drawn with q0.e_2.a.
                i0.m_2.a(
                    app.state.Draw.background(
                        app.state.Sizes.h(app.state.ModifierBase.b, 8f),
                        (animatedColor.value as Z0.r_2).a,
                        q0.e_2.a
                    ),
                    composer,
                    0
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = B_2(color, animationSpec, changed, 1)
            }
        }

        /** A row of [pageCount] dots where the dot at [currentPage] uses the active color. */
        @JvmStatic
        fun PagerIndicator(
            currentPage: Int,
            pageCount: Int,
            modifier: androidx.compose.ui.Modifier,
            activeColor: Long,
            inactiveColor: Long,
            animationSpec: k0_2,
            composer: app.state.Composer,
            changed: Int,
        ) {
            composer.X(-1394095538)
            // 0x32400 sets bits 10, 13, 16 and 17 without comparing activeColor, inactiveColor or
            // animationSpec. Worked example: with changed 0, the result is 0x32412, and masked
            // with 0x12493 that gives 74770, not 74898. Bit 7 is then missing, so the body always
            // runs.
            val flags = changed or (if (composer.d(currentPage)) 4 else 2) or
                (if (composer.d(pageCount)) 32 else 16) or 0x32400
            var active = activeColor
            var inactive = inactiveColor
            val spec: k0_2
            if (composer.N(flags and 1, (0x12493 and flags) != 74898)) {
                composer.S()
                // When changed bit 0 is set and x() returns false, the passed animationSpec is
                // kept together with the passed colors.
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.Q()
                    spec = animationSpec
                } else {
                    // On this path the passed activeColor, inactiveColor and animationSpec are
                    // replaced by two resource colors and a0.e_2.n(600, 6, null).
                    active = i.e(2131099766, composer)
                    inactive = i.e(2131099889, composer)
                    spec = a0.e_2.n(600, 6, null)
                }
                composer.q()
                val startArrangement = app.state.Arrangements.a
                // The dots are spaced with i0.h_2.h(8f) and aligned with Alignments.j0, and 6 is a
                // fixed flag value.
                val rowPolicy = N_2.a(i0.h_2.h(8f), app.state.Alignments.j0, composer, 6)
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = app.state.Layouts.c(composer, modifier)
                val constructor = app.state.NodeSetters.b
                composer.Z()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.j0()
                }
                app.state.ComposeHelper.v(composer, rowPolicy, app.state.NodeSetters.e)
                app.state.ComposeHelper.v(composer, localMap, app.state.NodeSetters.d)
                val setKeyHash = app.state.NodeSetters.f
                if (composer.S || composer.K() != keyHash) {
                    app.state.Layouts.u(keyHash, composer, keyHash, setKeyHash)
                }
                app.state.ComposeHelper.v(composer, materialized, app.state.NodeSetters.c)
                // This V call wraps the loop and is closed by the p(false) after it. The p(true)
                // then closes the row node.
                composer.V(1509801068)
                // A pageCount of zero or less draws no dots. A currentPage outside 0 until
                // pageCount leaves every dot inactive.
                for (page in 0 until pageCount) {
                    // Exactly one dot gets the active color when currentPage is in range. For
                    // example, currentPage 2 and pageCount 4 give inactive, inactive, active,
                    // inactive.
                    PagerDot(if (page == currentPage) active else inactive, spec, composer, 48)
                }
                composer.p(false)
                composer.p(true)
            } else {
                composer.Q()
                // The skip path keeps the passed spec and leaves active and inactive at the passed
                // colors.
                spec = animationSpec
            }
            val scope = composer.r()
            if (scope != null) {
                // The stored object receives the resolved colors and spec, so after a body pass it
                // carries the resource colors and a0.e_2.n result rather than the arguments.
                scope.d = z(currentPage, pageCount, modifier, active, inactive, spec, changed, 1)
            }
        }
    }
}
