/*
 * Holds four untyped slots and a case number, and on invoke casts the slots to the types that case
 * expects and hands them, with the composer from p1, to one composable-style call. The slots are
 * read only inside invoke, so a slot of the wrong type shows up as a ClassCastException when
 * invoke runs, not when the object is built. Only case 2 reads p2; every other case builds its
 * change flags from a fixed number through ComposeHelper.y.
 */
package app.ui.settings

import kotlinx.coroutines.flow.MutableStateFlow
import app.reflect.ActionCallback
import app.dialog.SwitchId
import hybrid.HybridConfig as FeedbackSession
import app.virtualkey.FullKeyboardConfig
import app.state.UiNode
import app.dialog.PopupAction
import app.ui.config.ConfigHolderContent
import app.ui.modifiers.ActionPanelKt
import app.ui.progress.ProgressBars
import app.ui.widgets.DrawChange
import app.state.ComposeHelper as NodeUpdates
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.fragment.screen.toolbar.DebugMenuFragment
import com.ixsavo.feedback.ui.activity.FeedbackActivity


/**
 * Cases 0, 2, 3, 4 and else of LambdaWrapper, with its constructor for case 4, moved here unchanged
 * (s6display): no code builds them (the debug menu page, the feedback page body, a full keyboard
 * panel and a choice section, whose screens build their own content). LambdaWrapper keeps case 1
 * (the display settings page's bitrate bubble).
 */
internal class LambdaWrapperUnbuiltCases(
    val owner: Any?,
    val param1: Any?,
    val param2: Any?,
    val param3: Any?,
    val caseIndex: Int
) {
    /**
     * Always selects case 4. The () -> Unit goes into param1 and the first Q0.o_2 into owner,
     * which matches the order in which case 4 passes them on.
     */
    constructor(param1: () -> Unit, owner: Q0.o_2<*>, param2: Q0.o_2<*>, param3: (Any?) -> Unit, extra: Int) :
        this(owner, param1, param2, param3, 4)

    /**
     * p1 must be an app.state.Composer in every case; p2 must be an Int for case 2 and is ignored
     * by all other cases.
     */
    fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex) {
            // Case 0 gets its flags from the fixed number 433 rather than from p2. It casts
            // param1, param2 and param3 to function types and passes them in their stored order.
            0 -> {
                val composer = p1 as app.state.Composer
                val defaultFlags = DebugMenuFragment.defaultFlags
                val changedFlags = app.state.ComposeHelper.y(433)
                val function = param2 as () -> Unit
                val callback = param3 as (Any?) -> Unit
                (owner as DebugMenuFragment).DebugMenuContent(
                    param1 as () -> Unit,
                    function,
                    callback,
                    composer,
                    changedFlags
                )
            }
            2 -> {
                val composer = p1 as app.state.Composer
                val changedFlags = p2 as Int
                val initialFlag = FeedbackActivity.initialFlag
                // The body is drawn only when composer.N accepts the lowest bit of changedFlags
                // and whether its two low bits differ from 2. For example, changedFlags 2 gives
                // N(0, false) and changedFlags 3 gives N(1, true). When N returns false,
                // composer.Q() runs instead.
                if (composer.N(changedFlags and 1, (3 and changedFlags) != 2)) {
                    ProgressBars.FeedbackBody(
                        ActionPanelKt.clickable(
                            app.state.Sizes.c,
                            false,
                            null,
                            PopupAction(owner as app.reflect.D_2, param1 as ActionCallback, param2 as FeedbackActivity, param3 as FeedbackSession, 6),
                            composer,
                            6,
                            3
                        ),
                        composer,
                        0
                    )
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val composer = p1 as app.state.Composer
                val changedFlags = app.state.ComposeHelper.y(1)
                val extras = param2 as X.u_2
                val function = param3 as (Any?) -> Unit
                // owner must be a FullKeyboardConfig and param1 a MutableList; all four slots go
                // to E1_2.d in their stored order.
                E1_2.d(
                    owner as FullKeyboardConfig,
                    param1 as MutableList<Any?>,
                    extras,
                    function,
                    composer,
                    changedFlags
                )
            }
            4 -> {
                val composer = p1 as app.state.Composer
                val changedFlags = app.state.ComposeHelper.y(3505)
                val secondList = param2 as Q0.o_2<*>
                val function = param3 as (Any?) -> Unit
                // The arguments go out in the order the secondary constructor took them: the () ->
                // Unit from param1 first, then owner, then param2.
                ConfigHolderContent.ChoiceSection(
                    param1 as () -> Unit,
                    owner as Q0.o_2<*>,
                    secondList,
                    function,
                    composer,
                    changedFlags
                )
            }
            else -> {
                // Every caseIndex other than 0, 2, 3 and 4, including 1, lands here and casts all
                // four slots to the types this call expects.
                val composer = p1 as app.state.Composer
                val changedFlags = app.state.ComposeHelper.y(1)
                val firstState = param2 as app.startup3.W_2
                val secondState = param3 as app.startup3.L_2
                app.startup3.F_2.a(owner as hd.x_2, param1 as androidx.compose.ui.Modifier, firstState, secondState, composer, changedFlags)
            }
        }
    }
}
