/*
 * Emits a screen body inside a BoxConstraints scope: a back bar header, then a padded, clipped
 * card holding three tappable rows. Each row shows a count-based label and calls its own click
 * callback. The header's side padding depends on the enabled and busy states and on maxWidth. The
 * outer column and the card are opened by the same sequence of Z, setter and hash steps.
 */
package app.ui.settings

import app.ui.modifiers.ActionPanelKt
import app.state.Draw as ClipModifiers
import app.toolbar.ToolbarComposables
import app.playback.menu.SettingsFormatter
import app.state.ComposeHelper as NodeUpdates

class SettingsBoxContent(
    val onHeaderClick: () -> Unit,
    val enabled: androidx.compose.runtime.State<*>,
    val busy: androidx.compose.runtime.State<*>,
    val firstCount: Int,
    val onFirstClick: () -> Unit,
    val secondCount: Int,
    val onSecondClick: () -> Unit,
    val thirdCount: Int,
    val onThirdClick: () -> Unit
) : app.functions.TriFunction {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val boxWithConstraintsScope = o as app.state.BoxConstraints
        val composer = o1 as app.state.Composer
        var flags = o2 as Int
        // When flags has neither the 2 nor the 4 bit set, f on the scope decides them: 4 when it
        // returns true, 2 otherwise. For example, flags 0 becomes 4, or 2 if f returns false.
        if ((flags and 6) == 0) {
            val changed = composer.f(boxWithConstraintsScope)
            flags = flags or (if (changed) 4 else 2)
        }
        // The second argument is false only when flags and 0x13 equals 18, that is, the 2 and 16
        // bits are set and the 1 bit is clear. Flags 18 gives false and flags 4 gives true.
        if (composer.N(flags and 1, (flags and 0x13) != 18)) {
            val maxWidth = boxWithConstraintsScope.c()

            val modifier = app.state.ModifierBase.b
            val backgroundColor = F.i.e(2131099719, composer)
            val background = app.state.Draw.background(
                app.state.Sizes.c,
                backgroundColor,
                Z0.G_2.a_3
            )
            val arrangement = app.state.Arrangements.b
            val horizontal = app.state.Alignments.m0
            val columnPolicy = app.state.Layouts.a(arrangement, horizontal, composer, 0)
            val key = composer.T.hashCode()
            val scope = composer.l()
            val materialized = app.state.Layouts.c(composer, background)
            val factory = app.state.NodeSetters.b

            // Outer column node: create or reuse, then write its policy, locals, key hash and modifier
            composer.Z()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = app.state.NodeSetters.e
            app.state.ComposeHelper.v(composer, columnPolicy, setMeasurePolicy)
            val setLocals = app.state.NodeSetters.d
            app.state.ComposeHelper.v(composer, scope, setLocals)
            val setHash = app.state.NodeSetters.f
            if (composer.S || composer.K() != key) {
                NodeUpdates.writeTwoFields(key, composer, key, setHash)
            }
            val setModifier = app.state.NodeSetters.c
            app.state.ComposeHelper.v(composer, materialized, setModifier)

            val headerTitle = app.state.Res.P(2131951693, composer)
            ToolbarComposables.showBackBar(headerTitle, null, 0, 0L, null, onHeaderClick, composer, 0)

            val isHeaderAllowed = (enabled.value as Boolean) && !(busy.value as Boolean)
            // Both states must hold Booleans or the casts throw. When enabled is true and busy is
            // false, the side padding is 5% of maxWidth, so 400 gives 20; otherwise it is a fixed
            // 16.
            val horizontalPadding = if (isHeaderAllowed) maxWidth * 0.05f else 16f
            // The same 12f goes to Draw.a for the card's background and its clip, and to
            // Paddings.j for the SettingsLabel lines between rows.
            val cardPadding = 12f

            val cardModifier = app.state.Paddings.l(
                app.state.Paddings.j(modifier, horizontalPadding, 0.0f, 2),
                0.0f, 2f, 0.0f, 0.0f, 13
            )
            val sectionBg = F.i.e(2131099886, composer)
            val sectionRow = ClipModifiers.clip(
                app.state.Draw.background(cardModifier, sectionBg, app.state.Draw.a(cardPadding)),
                app.state.Draw.a(cardPadding)
            )
            // The card repeats the outer column's sequence with its own policy, key and modifier,
            // reusing the factory and setters fetched above.
            val cardPolicy = app.state.Layouts.a(arrangement, horizontal, composer, 0)
            val cardKey = composer.T.hashCode()
            val cardScope = composer.l()
            val cardMaterialized = app.state.Layouts.c(composer, sectionRow)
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
            // A positive count formats the label with the count through Res.Q; zero or a negative
            // count uses the plain string through Res.P. Each branch passes its own constant to V
            // and ends with p(false).
            if (count1 > 0) {
                composer.V(1265218667)
                label1 = app.state.Res.Q(2131951856, arrayOf<Any?>(count1), composer)
                composer.p(false)
            } else {
                composer.V(1265332468)
                label1 = app.state.Res.P(2131951857, composer)
                composer.p(false)
            }
            val listModifier1 = ActionPanelKt.clickableWithPressDelay(
                app.state.Sizes.b(modifier, 1.0f),
                null, null, false,
                onFirstClick,
                composer, 15
            )
            // The three rows differ only in icon id, title id, count and callback. Each row's
            // modifier is the Sizes.b result with 1.0f, wrapped by clickableWithPressDelay with
            // its own callback.
            SettingsRows.IconLabel(2131231414, 2131952692, label1, listModifier1, composer, 0)
            // A SettingsLabel is emitted after the first and second rows only, so three rows get
            // two of them.
            app.state.RealContent.emit(composer) { SettingsFormatter.SettingsLabel(app.state.Paddings.j(modifier, cardPadding, 0.0f, 2)) }

            val count2 = secondCount
            val label2: String
            if (count2 > 0) {
                composer.V(1265885322)
                label2 = app.state.Res.Q(2131951856, arrayOf<Any?>(count2), composer)
                composer.p(false)
            } else {
                composer.V(1266000084)
                label2 = app.state.Res.P(2131951857, composer)
                composer.p(false)
            }
            val listModifier2 = ActionPanelKt.clickableWithPressDelay(
                app.state.Sizes.b(modifier, 1.0f),
                null, null, false,
                onSecondClick,
                composer, 15
            )
            SettingsRows.IconLabel(2131231419, 2131952693, label2, listModifier2, composer, 0)
            app.state.RealContent.emit(composer) { SettingsFormatter.SettingsLabel(app.state.Paddings.j(modifier, cardPadding, 0.0f, 2)) }

            val count3 = thirdCount
            val label3: String
            if (count3 > 0) {
                composer.V(1266544909)
                label3 = app.state.Res.Q(2131951856, arrayOf<Any?>(count3), composer)
                composer.p(false)
            } else {
                composer.V(1266656788)
                label3 = app.state.Res.P(2131951857, composer)
                composer.p(false)
            }
            val listModifier3 = ActionPanelKt.clickableWithPressDelay(
                app.state.Sizes.b(modifier, 1.0f),
                null, null, false,
                onThirdClick,
                composer, 15
            )
            SettingsRows.IconLabel(2131231425, 2131952694, label3, listModifier3, composer, 0)

            // Two p(true) calls here, set against the two Z() calls above for the column and the
            // card.
            composer.p(true)
            composer.p(true)
        } else {
            composer.Q()
        }
        return Unit
    }
}
