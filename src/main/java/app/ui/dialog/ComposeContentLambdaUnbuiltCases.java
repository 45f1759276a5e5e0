package app.ui.dialog;

import kotlinx.coroutines.flow.MutableStateFlow;
import app.compose.ComposeFunction;
import app.device.model.CostSample;
import app.device2.ScreenViewModel;
import app.lambda.StateValueLambda;
import app.protocol.PictureStructure;
import app.task2.CaseRunner;
import app.toolbar.TopBarKt;
import app.ui.callbacks.PlanSyncCoroutine;
import app.ui.settings.ObnoDexCounterLambda;
import app.ui.settings.DeviceSyncCoroutine;
import app.ui.settings.NavigateUpReference;
import app.ui.settings.ScreenStateProvider;
import app.ui.settings.SettingsComposablesKt;
import app.ui.topbar.TopBarState;
import app.usage.UsageCounter;

import com.ixsavo.app.ui.fragment.screen.toolbar.ObnoDexFragment;
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment;

import java.util.List;

import app.pelrarix.model.PlanResultSuccess;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The arities of {@link ComposeContentLambda} that no code builds (0, 2 to 6 and the default
 * branch), moved here unchanged with the constructor that only arity 5 uses. Kept out of the build
 * (a keep: line in out-of-build.txt); the class keeps arity 1 (ScreenDialogContent's restart).
 */
final class ComposeContentLambdaUnbuiltCases implements Function2 {
    // selects which lambda body invoke runs
    public final int arity;
    public final Object owner;
    public final Object state;
    public final Object extra;

    /**
     * Here the arity comes from the last argument.
     */
    public ComposeContentLambdaUnbuiltCases(Object object, Object object2, Object stateHolder, int n, int n2) {
        this.arity = n2;
        this.owner = object;
        this.state = object2;
        this.extra = stateHolder;
    }

    public ComposeContentLambdaUnbuiltCases(Object object, Object object2, Object object3, int n) {
        this.arity = n;
        this.owner = object;
        this.state = object2;
        this.extra = object3;
    }

    /**
     * This constructor always sets arity 5, so invoke takes the TopBarWrapper branch. Note that
     * owner holds the Function0 and state holds the top bar state.
     */
    public ComposeContentLambdaUnbuiltCases(TopBarState topBarState, Function0 function0, Function1 function1, int n) {
        this.arity = 5;
        this.state = topBarState;
        this.owner = function0;
        this.extra = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.arity) {
            // Arity values not listed below, including 9 and above, land here.
            default: {
                app.state.Composer composer = (app.state.Composer)object;
                ((Number)object2).intValue();
                int n = app.state.ComposeHelper.y(385);
                C0.r0_2 listState = (C0.r0_2)this.state;
                app.state.ComposableLambda composeRequest = (app.state.ComposableLambda)this.extra;
                app.pipeline.P_2.e((androidx.compose.ui.Modifier)this.owner, listState, composeRequest, composer, n);
                return Unit.INSTANCE;
            }
            // Starts PlanSyncCoroutine in the fragment's scope and returns at once without waiting
            // for it.
            case 6: {
                String string2 = (String)object;
                Function0<Unit> function0 = (Function0<Unit>)object2;
                PelraRixFragment pelraRixFragment = (PelraRixFragment)this.owner;
                String string = (String)this.state;
                PlanResultSuccess planResultSuccess = (PlanResultSuccess)this.extra;
                PlanSyncCoroutine coroutine = new PlanSyncCoroutine(function0, pelraRixFragment, string, planResultSuccess, null);
                pelraRixFragment.launchInScope(coroutine);
                return Unit.INSTANCE;
            }
            case 5: {
                app.state.Composer composer = (app.state.Composer)object;
                ((Number)object2).intValue();
                int n = app.state.ComposeHelper.y(1);
                Function1<String, Unit> function1 = (Function1<String, Unit>)this.extra;
                TopBarKt.TopBarWrapper((TopBarState)this.state, (Function0<Unit>)this.owner, function1, composer, n);
                return Unit.INSTANCE;
            }
            case 4: {
                app.state.Composer composer = (app.state.Composer)object;
                ((Number)object2).intValue();
                int n = app.state.ComposeHelper.y(1);
                Function1 function12 = (Function1)this.extra;
                SettingsComposablesKt.enumSelector((Function0)this.owner, (PictureStructure)this.state, (Function1)function12, composer, n);
                return Unit.INSTANCE;
            }
            case 3: {
                app.state.Composer composer = (app.state.Composer)object;
                ((Number)object2).intValue();
                int n = app.state.ComposeHelper.y(1);
                Function1 function13 = (Function1)this.extra;
                Function1 function14 = (Function1)this.state;
                Function1 function15 = (Function1)this.owner;
                SettingsComposablesKt.privacyToggles(function15, function14, function13, composer, n);
                return Unit.INSTANCE;
            }
            case 2: {
                app.state.Composer composer = (app.state.Composer)object;
                int n = ((Number)object2).intValue();
                // Builds the panel only when composer.N agrees. Otherwise composer.Q() runs and
                // nothing below is evaluated.
                if (composer.N(n & 1, (n & 3) != 2)) {
                    ObnoDexFragment obnoDexFragment = (ObnoDexFragment)this.owner;
                    MutableStateFlow flow = ((ScreenViewModel)((Sc.m_2)obnoDexFragment.viewModelLazy3).getValue()).countSource;
                    androidx.compose.runtime.MutableState countState;
                    // Both branches call composer.p(false) to close the group opened by
                    // composer.V. countState stays null when the view model has no countSource.
                    if (flow == null) {
                        composer.V(-723093355);
                        composer.p(false);
                        countState = null;
                    } else {
                        composer.V(115221740);
                        countState = app.state.Effects.k(flow, composer);
                        composer.p(false);
                    }
                    // The K/g0 blocks below share one rule: reuse what K returns unless it is the
                    // marker app.state.Composer.a or the checked input changed. In that case a new object is
                    // built and stored with g0.
                    Object object3 = composer.K();
                    F0.a0_2 empty = app.state.Composer.a;
                    if (object3 == empty) {
                        CostSample costSample;
                        Integer amount;
                        // amount is null when there is no count flow or no current sample. That
                        // null is passed straight to ie.h_2.x.
                        if (countState != null && (costSample = (CostSample)countState.getValue()) != null) {
                            amount = costSample.getValue();
                        } else {
                            amount = null;
                        }
                        // Created only while the slot is empty, so a later change in countState
                        // does not reset this counter here.
                        int initial = ie.h_2.x(amount);
                        F0.l0_2 counterState = new F0.l0_2(initial);
                        composer.g0(counterState);
                        object3 = counterState;
                    }
                    F0.l0_2 intState = (F0.l0_2)object3;
                    boolean countChanged = composer.f(countState);
                    Object object4 = composer.K();
                    // Rebuilt when countState changes, so the effect always works on the current
                    // state object.
                    if (countChanged || object4 == empty) {
                        object4 = new ObnoDexCounterLambda(countState, intState, null);
                        composer.g0(object4);
                    }
                    app.state.Effects.f(composer, countState, (Function2)object4);
                    // The title provider is rebuilt whenever the counter's int value changes.
                    boolean intChanged = composer.d(intState.g());
                    Object object5 = composer.K();
                    if (intChanged || object5 == empty) {
                        object5 = app.state.Effects.o(new ScreenStateProvider(intState, 0));
                        composer.g0(object5);
                    }
                    androidx.compose.runtime.State titleState = (androidx.compose.runtime.State)object5;
                    UsageCounter usageCounter = (UsageCounter)this.state;
                    androidx.compose.runtime.MutableState usageState = Kc.g_2.y(usageCounter.counterFlow, composer);
                    Unit unit = Unit.INSTANCE;
                    boolean counterChanged = composer.h(usageCounter);
                    Object object6 = composer.K();
                    if (counterChanged || object6 == empty) {
                        object6 = new DeviceSyncCoroutine(usageCounter, null);
                        composer.g0(object6);
                    }
                    app.state.Effects.f(composer, unit, (Function2)object6);
                    Object object7 = composer.K();
                    // Built only on the first pass and never rebuilt. It has no change check,
                    // unlike the blocks around it.
                    if (object7 == empty) {
                        object7 = app.state.Effects.o(new StateValueLambda(usageState, 1));
                        composer.g0(object7);
                    }
                    androidx.compose.runtime.State remainingState = (androidx.compose.runtime.State)object7;
                    j3.z navController = (j3.z)this.extra;
                    boolean navChanged = composer.h(navController);
                    Object object8 = composer.K();
                    if (navChanged || object8 == empty) {
                        NavigateUpReference navigateUp = new NavigateUpReference(0, navController, j3.z.class, "navigateUp", "navigateUp()Z", 8, 0);
                        composer.g0(navigateUp);
                        object8 = navigateUp;
                    }
                    Function0 onBack = (Function0)object8;
                    String title = (String)titleState.getValue();
                    Integer remaining = (Integer)remainingState.getValue();
                    // A null remaining value is shown as 0.
                    int count = 0;
                    if (remaining != null) {
                        count = remaining;
                    }
                    boolean fragmentChanged = composer.h(obnoDexFragment);
                    Object object9 = composer.K();
                    if (fragmentChanged || object9 == empty) {
                        object9 = new CaseRunner(12, obnoDexFragment);
                        composer.g0(object9);
                    }
                    SettingsComposablesKt.actionPanel(onBack, title, count, (Function0)object9, composer, 0);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            // Arity 0 falls through to the render call after the switch.
            case 0: 
        }
        app.state.Composer composer = (app.state.Composer)object;
        ((Number)object2).intValue();
        int n = app.state.ComposeHelper.y(385);
        app.state.ComposableLambda composeRequest = (app.state.ComposableLambda)this.extra;
        ComposeFunction.render((Function0)this.owner, (String)this.state, composeRequest, composer, n);
        return Unit.INSTANCE;
    }
}
