/*
 * Shows a full-screen-adaptive real-name dialog whose title is read from a string resource in
 * getDialogTitle. drawContent keeps a coroutine scope and five states across passes: an edit flag,
 * tips text, an error message, an error flag and an int height. It derives a Dp value from the
 * height and the current density and passes everything to RealNameDialogContent inside
 * Animations.b, with the edit flag as the first argument. onDismiss calls the base class first and
 * then onDismissCallback.
 */
package com.ixsavo.account.ui.dialog

import app.state.Effects as b_2
import androidx.compose.runtime.MutableState as f0_2
import androidx.compose.runtime.State as h1_2
import app.state.Composer.Companion as n_2
import app.state.Composer as s_2
import app.state.Effects as k_2
import account.ui.RealNameAnimatedContent as RealNameDialogContent
import accountdialog.RealNameDialogRecompose
import account.ui.RealNameStatus
import android.content.DialogInterface
import app.state.Sizes as d_2
import com.ixsavo.widget.dialog.AdaptiveFullScreenDialog
import dismiss.DismissAction
import dispatch.DispatchLambda
import initializers.StateInitializer
import kotlin.coroutines.EmptyCoroutineContext as g_2
import kotlinx.coroutines.CoroutineScope

class RealNameDialog : AdaptiveFullScreenDialog() {

    init {
        fullScreenAdaptive = true
    }

    var onDismissCallback: DismissAction? = null
    /**
     * Defaults to CANCEL; nothing in this class changes it.
     */
    var cancelReason = RealNameStatus.CANCEL

    override fun getDialogTitle(composer: s_2): String {
        composer.V(-297844593)
        val title = app.state.Res.P(2131952414, composer)
        composer.p(false)
        return title
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the base dismissal, and only if a callback has been set.
        onDismissCallback?.invoke()
    }

    override fun androidx.compose.foundation.layout.ColumnScope.drawContent(wideLayout: Boolean, expanded: Boolean, composer: s_2, changed: Int) {
        composer.X(-1092785115)
        var dirty = changed
        // The 0x30 bits are filled from g(wideLayout) only when changed left them at 0: 32 if g
        // returns true, 16 otherwise. The 0xc00 bits get 2048 or 1024 from h on this dialog in the
        // same way.
        if ((changed and 0x30) == 0) {
            dirty = (if (composer.g(wideLayout)) 32 else 16) or changed
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(this@RealNameDialog)) 2048 else 1024)
        }
        // The mask 0x411 keeps the bits 1, 16 and 1024, and the second argument is false only when
        // the masked value is 1040. With changed 0 and g and h both false, dirty is 1040 and the
        // argument is false. With g true, dirty is 1056, masks to 1024, and the argument is true.
        // When N returns false, only Q() runs.
        if (composer.N(dirty and 1, (dirty and 0x411) != 1040)) {
            var scopeSlot = composer.K()
            val empty = n_2.a
            // This value, like each one below it, is built only when K() returns the n_2.a marker,
            // and is then passed to g0.
            if (scopeSlot === empty) {
                scopeSlot = b_2.l(g_2, composer)
                composer.g0(scopeSlot)
            }
            val coroutineScope = scopeSlot as CoroutineScope

            var editInit = composer.K()
            if (editInit === empty) {
                editInit = StateInitializer(23)
                composer.g0(editInit)
            }
            val isEndNameInputEdit = k_2.c(emptyArray<Any>(), editInit as Function0<*>, composer, 48) as f0_2<Boolean>

            var tipsInit = composer.K()
            if (tipsInit === empty) {
                tipsInit = StateInitializer(24)
                composer.g0(tipsInit)
            }
            val realNameTips = k_2.c(emptyArray<Any>(), tipsInit as Function0<*>, composer, 48) as f0_2<String>

            var errorInit = composer.K()
            if (errorInit === empty) {
                errorInit = StateInitializer(25)
                composer.g0(errorInit)
            }
            val errorMsg = k_2.c(emptyArray<Any>(), errorInit as Function0<*>, composer, 48) as f0_2<String>

            var hasErrorInit = composer.K()
            if (hasErrorInit === empty) {
                hasErrorInit = StateInitializer(26)
                composer.g0(hasErrorInit)
            }
            val hasError = k_2.c(emptyArray<Any>(), hasErrorInit as Function0<*>, composer, 48) as f0_2<Boolean>

            var heightInit = composer.K()
            if (heightInit === empty) {
                heightInit = StateInitializer(27)
                composer.g0(heightInit)
            }
            val animatedHeight = k_2.c(emptyArray<Any>(), heightInit as Function0<*>, composer, 48) as androidx.compose.runtime.MutableIntState

            val density = composer.j(androidx.compose.ui.platform.LocalDensity) as androidx.compose.ui.unit.Density
            val heightValue = animatedHeight.intValue
            val densityChanged = composer.f(density)
            // Kotlin's or on Booleans does not short-circuit, so d is called on every pass. The Dp
            // value is rebuilt from density and animatedHeight when d or f reports true, or when
            // nothing is stored yet.
            val invalid = composer.d(heightValue) or densityChanged
            var derived = composer.K()
            if (invalid || derived === empty) {
                derived = b_2.o(DispatchLambda(25, density, animatedHeight))
                composer.g0(derived)
            }
            val realNameVisible = derived as h1_2<androidx.compose.ui.unit.Dp>

            val visible = isEndNameInputEdit.value as Boolean
            val modifier = app.state.ModifierBase.b
            // The layout argument uses k with 364f when wideLayout is set, and b with 1.0f
            // otherwise. RealNameDialogContent receives every state above plus the scope, this
            // dialog and wideLayout.
            app.state.Animations.b(
                visible,
                app.state.Paddings.l(
                    d_2.m(if (wideLayout) d_2.k(modifier, 364f) else d_2.b(modifier, 1.0f)),
                    0.0f, 0.0f, 0.0f, 48f, 7
                ),
                null, androidx.compose.ui.Alignment.Center, null, null,
                app.state.ComposableLambda.e(
                    677020456,
                    RealNameDialogContent(
                        realNameTips, hasError, errorMsg, coroutineScope, this@RealNameDialog,
                        isEndNameInputEdit, animatedHeight, wideLayout, realNameVisible
                    ),
                    composer
                ),
                composer, 1575936, 52
            )
        } else {
            composer.Q()
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            // When r() returns a scope, that scope receives a RealNameDialogRecompose holding this
            // dialog, the column receiver and the original arguments, including the unmodified
            // changed.
            restartScope.d = RealNameDialogRecompose(this@RealNameDialog, this, wideLayout, expanded, changed)
        }
    }
}
