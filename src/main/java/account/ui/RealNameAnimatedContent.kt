/*
 * Shows either an InfoBanner or a RealNameForm, depending on the showBanner flag passed to invoke.
 * For the form, it reads the name and identity number from their MutableState fields and builds or
 * reuses two input handlers, a confirm action and a SizeRecorder through the composer. It then
 * hands all of these to RealNameForm with changed set to 0. The name, identity number and loading
 * states are captured by both the input handlers and the confirm action.
 */
package account.ui

import app.state.EmptyMarker as a0_2
import androidx.compose.runtime.MutableState as f0_2
import androidx.compose.runtime.State as h1_2
import androidx.compose.runtime.MutableIntState as l0_2
import app.state.Composer as s_2
import app.state.ModifierBase as n_2
import app.state.AnimatedScope as l_2
import app.device.detail.DeviceDetailTask as ConfirmAction
import com.ixsavo.account.ui.dialog.RealNameDialog
import input.InputChangeHandler
import measure.SizeRecorder
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.unit.Dp
import app.state.LayoutModifiers
import app.state.Sizes

/**
 * 实名认证的切换内容：为 true 时显示提示，否则显示输入表单。
 */
class RealNameAnimatedContent(
    val nameState: f0_2<String>,
    val loadingState: f0_2<Boolean>,
    val identityNumberState: f0_2<String>,
    val scope: CoroutineScope,
    val realNameDialog: RealNameDialog,
    val confirmState: f0_2<*>,
    val realNameState: l0_2,
    val visible: Boolean,
    val spacing: h1_2<Dp>,
) : Function4<l_2, Boolean, s_2, Int, Unit> {

    override fun invoke(animatedContentScope: l_2, showBanner: Boolean, composer: s_2, changed: Int) {
        if (showBanner) {
            composer.V(-49967873)
            val fillWidth = Sizes.b(n_2.b, 1.0f)
            // visible selects the banner's modifier: when true, the Dp in spacing is unwrapped to
            // its float and passed with fillWidth to Sizes.c; otherwise Sizes.a gets fillWidth and
            // 1.0f.
            InfoBanner(
                if (visible) {
                    Sizes.c(fillWidth, spacing.value.value)
                } else {
                    Sizes.a(fillWidth, 1.0f)
                },
                composer,
                0,
            )
            composer.p(false)
        } else {
            composer.V(-49550706)
            val nameState = this.nameState
            val name = nameState.value
            val loadingState = this.loadingState
            val nameChanged = composer.f(nameState) or composer.f(loadingState)
            var onNameChange = composer.K()
            val empty: a0_2 = app.state.Composer.a
            // A handler is rebuilt only when a check on a state it captures is true, or when the
            // slot still holds the app.state.Composer.a sentinel; otherwise the cached one is reused.
            // loadingState is checked because InputChangeHandler captures it too.
            if (nameChanged || onNameChange === empty) {
                onNameChange = InputChangeHandler(nameState, loadingState, 1)
                composer.g0(onNameChange)
            }
            val identityNumberState = this.identityNumberState
            val identityNumber = identityNumberState.value
            // The identity handler follows the same pattern as the name handler; the two differ
            // only in the state they update and their trailing argument, 1 or 2.
            val identityChanged = composer.f(identityNumberState) or composer.f(loadingState)
            var onIdentityNumberChange = composer.K()
            if (identityChanged || onIdentityNumberChange === empty) {
                onIdentityNumberChange = InputChangeHandler(identityNumberState, loadingState, 2)
                composer.g0(onIdentityNumberChange)
            }
            val scope = this.scope
            val realNameDialog = this.realNameDialog
            val confirmState = this.confirmState
            // The confirm action captures six values, so a true check on any one of them rebuilds
            // it; scope and realNameDialog are checked with h, and the states with f.
            val confirmChanged = composer.h(scope) or composer.f(nameState) or composer.f(identityNumberState) or
                composer.h(realNameDialog) or composer.f(loadingState) or composer.f(confirmState)
            var onConfirm = composer.K()
            if (confirmChanged || onConfirm === empty) {
                onConfirm = ConfirmAction(
                    scope, nameState, identityNumberState, realNameDialog, loadingState, confirmState, 2,
                )
                composer.g0(onConfirm)
            }
            // loading is read after the handlers are settled and passed as a plain Boolean, so
            // RealNameForm receives the value for this pass.
            val loading = loadingState.value
            val realNameState = this.realNameState
            val sizeChanged = composer.f(realNameState)
            var onPositioned = composer.K()
            if (sizeChanged || onPositioned === empty) {
                // SizeRecorder captures realNameState and becomes the callback of
                // LayoutModifiers.onPositioned in the form's modifier.
                onPositioned = SizeRecorder(realNameState, 1)
                composer.g0(onPositioned)
            }
            // The handlers are held as untyped values, so each one is cast to the function type
            // RealNameForm expects; an object of another type would fail here with
            // ClassCastException.
            @Suppress("UNCHECKED_CAST")
            RealNameForm(
                name,
                onNameChange as (String) -> Unit,
                identityNumber,
                onIdentityNumberChange as (String) -> Unit,
                onConfirm as () -> Unit,
                loading,
                LayoutModifiers.onPositioned(onPositioned as (Any?) -> Unit),
                composer,
                0,
            )
            composer.p(false)
        }
    }
}
