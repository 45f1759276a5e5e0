package app.ui.settings

import app.ui.modifiers.ActionPanelKt
import app.ui.shapes.ClipModifiers
import app.toolbar.ToolbarComposables
import app.playback.menu.SettingsFormatter
import app.util.NodeUpdates

/**
 * Body of a box-with-constraints layout: a back bar, then a card holding three rows whose labels
 * depend on their counts.
 */
class SettingsBoxContent(
    val onHeaderClick: () -> Unit,
    val enabled: F0.h1_2<*>,
    val busy: F0.h1_2<*>,
    val firstCount: Int,
    val onFirstClick: () -> Unit,
    val secondCount: Int,
    val onSecondClick: () -> Unit,
    val thirdCount: Int,
    val onThirdClick: () -> Unit
) : gd.c_2 {

    override fun b(o: Any?, o1: Any?, o2: Any?): Any? {
        val boxWithConstraintsScope = o as androidx.compose.foundation.layout.c_2
        val composer = o1 as app.state.Composer
        var flags = o2 as Int
        // When bits 6 are clear, the caller has not reported whether the scope changed. It is
        // checked here and recorded as 4 if changed or 2 if unchanged.
        if ((flags and 6) == 0) {
            val changed = composer.f(boxWithConstraintsScope)
            flags = flags or (if (changed) 4 else 2)
        }
        // The flags masked with 0x13, together with the composer, decide whether to run. Otherwise
        // Q() skips the whole group.
        if (composer.N(flags and 1, (flags and 0x13) != 18)) {
            val maxWidth = boxWithConstraintsScope.c()

            val modifier = S0.n_2.b
            val backgroundColor = F.i.e(2131099719, composer)
            val background = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.d_2.c,
                backgroundColor,
                Z0.G_2.a_3
            )
            val arrangement = i0.h_2.b
            val horizontal = S0.c_2.m0
            val columnPolicy = i0.p_2.a(arrangement, horizontal, composer, 0)
            val key = composer.T.hashCode()
            val scope = composer.l()
            val materialized = S0.a_2.c(composer, background)
            val factory = r1.i.b

            // Outer column node: create or reuse, then write its policy, locals, key hash and modifier
            composer.Z()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = r1.i.e
            app.state.ComposeHelper.v(composer, columnPolicy, setMeasurePolicy)
            val setLocals = r1.i.d
            app.state.ComposeHelper.v(composer, scope, setLocals)
            val setHash = r1.i.f
            if (composer.S || composer.K() != key) {
                NodeUpdates.writeTwoFields(key, composer, key, setHash)
            }
            val setModifier = r1.i.c
            app.state.ComposeHelper.v(composer, materialized, setModifier)

            val headerTitle = U1.a_2.P(2131951693, composer)
            ToolbarComposables.showBackBar(headerTitle, null, 0, 0L, null, onHeaderClick, composer, 0)

            val isHeaderAllowed = (enabled.value as Boolean) && !(busy.value as Boolean)
            // Padding scales with the box's maximum width only while enabled and not busy; for
            // example, a width of 360 gives 18. Otherwise the padding is a fixed 16.
            val horizontalPadding = if (isHeaderAllowed) maxWidth * 0.05f else 16f
            val cardPadding = 12f

            val cardModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.a_2.j(modifier, horizontalPadding, 0.0f, 2),
                0.0f, 2f, 0.0f, 0.0f, 13
            )
            val sectionBg = F.i.e(2131099886, composer)
            val sectionRow = ClipModifiers.clip(
                androidx.compose.foundation.a_2.b(cardModifier, sectionBg, q0.e_2.a(cardPadding)),
                q0.e_2.a(cardPadding)
            )
            val cardPolicy = i0.p_2.a(arrangement, horizontal, composer, 0)
            val cardKey = composer.T.hashCode()
            val cardScope = composer.l()
            val cardMaterialized = S0.a_2.c(composer, sectionRow)
            // The card node is nested inside the column and reuses the same factory and setters.
            // It is closed by the first of the two p(true) calls at the end.
            composer.Z()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.j0()
            }
            app.state.ComposeHelper.v(composer, cardPolicy, setMeasurePolicy)
            app.state.ComposeHelper.v(composer, cardScope, setLocals)
            if (composer.S || composer.K() != cardKey) {
                NodeUpdates.writeTwoFields(cardKey, composer, cardKey, setHash)
            }
            app.state.ComposeHelper.v(composer, cardMaterialized, setModifier)

            val count1 = firstCount
            val label1: String
            // A count above zero uses the formatted string containing the count; zero or below
            // uses the plain string. Each branch has its own group key, so switching between them
            // replaces the group.
            if (count1 > 0) {
                composer.V(1265218667)
                label1 = U1.a_2.Q(2131951856, arrayOf<Any?>(count1), composer)
                composer.p(false)
            } else {
                composer.V(1265332468)
                label1 = U1.a_2.P(2131951857, composer)
                composer.p(false)
            }
            val listModifier1 = ActionPanelKt.clickableWithPressDelay(
                androidx.compose.foundation.layout.d_2.b(modifier, 1.0f),
                null, null, false,
                onFirstClick,
                composer, 15
            )
            SettingsRows.IconLabel(2131231414, 2131952692, label1, listModifier1, composer, 0)
            // Appears only between rows, never after the third.
            SettingsFormatter.SettingsLabel(androidx.compose.foundation.layout.a_2.j(modifier, cardPadding, 0.0f, 2), composer, 6, 0)

            val count2 = secondCount
            val label2: String
            if (count2 > 0) {
                composer.V(1265885322)
                label2 = U1.a_2.Q(2131951856, arrayOf<Any?>(count2), composer)
                composer.p(false)
            } else {
                composer.V(1266000084)
                label2 = U1.a_2.P(2131951857, composer)
                composer.p(false)
            }
            val listModifier2 = ActionPanelKt.clickableWithPressDelay(
                androidx.compose.foundation.layout.d_2.b(modifier, 1.0f),
                null, null, false,
                onSecondClick,
                composer, 15
            )
            SettingsRows.IconLabel(2131231419, 2131952693, label2, listModifier2, composer, 0)
            SettingsFormatter.SettingsLabel(androidx.compose.foundation.layout.a_2.j(modifier, cardPadding, 0.0f, 2), composer, 6, 0)

            val count3 = thirdCount
            val label3: String
            if (count3 > 0) {
                composer.V(1266544909)
                label3 = U1.a_2.Q(2131951856, arrayOf<Any?>(count3), composer)
                composer.p(false)
            } else {
                composer.V(1266656788)
                label3 = U1.a_2.P(2131951857, composer)
                composer.p(false)
            }
            val listModifier3 = ActionPanelKt.clickableWithPressDelay(
                androidx.compose.foundation.layout.d_2.b(modifier, 1.0f),
                null, null, false,
                onThirdClick,
                composer, 15
            )
            SettingsRows.IconLabel(2131231425, 2131952694, label3, listModifier3, composer, 0)

            // The first close ends the card and the second ends the outer column, in the reverse
            // of the order they were opened.
            composer.p(true)
            composer.p(true)
        } else {
            composer.Q()
        }
        return Unit
    }
}
