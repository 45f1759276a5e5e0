/*
 * Compose content lambda that runs one of four composable bodies, picked by mode and built from
 * the stored target and boolean flag. Modes 0, 1 and the default pass straight through to a
 * settings section, a selection list or a web view. Mode 2 builds the whole bridge web screen for
 * an activity. It remembers five saveable states (back, pending, title, overlay, visible), a back
 * action, two launched effects and a content lambda chosen by the activity's display mode. It then
 * lays these out with or without a top bar, depending on the flag.
 */
package app.ui.settings;

import app.coroutine.ListState;
import app.dispatch2.SwitchLambda;
import app.factory.FactoryLambda;
import app.pipeline.PipelineAction;
import app.pipeline.SelectionHelper;
import app.screen.keyboard.SettingsComposables;
import app.state.ComposeHelper;
import app.state.Composer;
import app.state.EmptyMarker;
import androidx.compose.runtime.MutableState;
import app.support2.RuntimeFailure;
import app.ui4.BridgeWebViewState;
import app.update.WebScreenLambda;
import app.web.bridge.BridgeScreenContent;
import app.web.bridge.BridgeWebSuspendLambda;
import app.web.bridge.ShowAfterDelay;
import app.webscreen.WebScreenComposables;
import cloud.welrolor.ServiceFactory;
import com.google.android.gms.internal.measurement.B1_2;
import com.ixsavo.web.ui.bridge.BridgeWebActivity;
import composable.ComposableLambdas;
import composable.KeyedComposableLambda;
import functions.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import saveable.RememberHelper;
import webview.WebViewContent;

public final class ComposeBridgeLambda implements Function2 {
   // Selects which composable body invoke runs.
   public final int mode;
   /**
    * Cast differently in each mode: a Function0 in mode 0, a ListState in mode 1, a
    * BridgeWebActivity in mode 2 and a BridgeWebViewState otherwise. If the object does not match
    * the mode, invoke fails with a ClassCastException.
    */
   public final Object target;
   /**
    * Passed through to every body. In mode 2 it also picks the top-bar layout and is handed to the
    * settings content.
    */
   public final boolean flag;

   /**
    * Only mode, flag and target are kept; flags is accepted but not stored. Any mode above 2 falls
    * through to the web-view body.
    */
   public ComposeBridgeLambda(boolean flag, Object target, int flags, int mode) {
      this.mode = mode;
      this.flag = flag;
      this.target = target;
   }

   /**
    * Fixes mode 2, the full bridge web screen built around this activity.
    */
   public ComposeBridgeLambda(BridgeWebActivity target, boolean flag) {
      this.mode = 2;
      this.target = target;
      this.flag = flag;
   }

   /**
    * Fixes mode 1, the selection list rendered from this ListState.
    */
   public ComposeBridgeLambda(ListState target, boolean flag, int flags) {
      this.mode = 1;
      this.target = target;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Object target = this.target;
      boolean flag = this.flag;
      switch (this.mode) {
         case 0: {
            Composer composer = (Composer) composerArg;
            // changedArg is not consulted here; the inner call's changed bits come from
            // updateChangedFlags(1) alone.
            int changed = ComposeHelper.updateChangedFlags(1);
            // contentSection runs on the composer that emit supplies, with target passed as its
            // Function0 argument.
            app.state.RealContent.emit(composer, (realComposer, realChanged) -> { SettingsComposablesKt.contentSection(flag, (Function0) target, realComposer, changed); return Unit.INSTANCE; });
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer) composerArg;
            int changed = ComposeHelper.updateChangedFlags(1);
            SelectionHelper.render((ListState) target, flag, composer, changed);
            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer) composerArg;
            // Unlike the other modes, mode 2 reads the caller's changed bits to decide whether it
            // may skip.
            int changed = (Integer) changedArg;
            int defaultValue = BridgeWebActivity.DEFAULT_VALUE;
            // With changed = 2 the forced bit is clear and the second argument is false, so the
            // group can be skipped. With changed = 0 or 3 the body runs.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               Object[] backInputs = new Object[0];
               // Remembered slots are read in the same fixed order on every composition.
               // Reordering the reads, or skipping one on some condition, would pair each value
               // with the wrong slot.
               Object backFactory = composer.rememberedValue();
               EmptyMarker empty = Composer.EMPTY;
               if (backFactory == empty) {
                  backFactory = new ServiceFactory(20);
                  composer.updateRememberedValue(backFactory);
               }
               // With an empty inputs array, the saveable state is identified only by its
               // position, so the factory runs only when nothing is stored yet.
               MutableState backState = (MutableState) RememberHelper.rememberSaveable(backInputs, (Function0) backFactory, composer, 48);
               // The back action captures backState. It is rebuilt when the current back value
               // differs from the recorded one, not only on the first composition.
               boolean backChanged = composer.changedBoolean((Boolean) backState.getValue());
               Object backAction = composer.rememberedValue();
               BridgeWebActivity activity = (BridgeWebActivity) target;
               if (backChanged || backAction == empty) {
                  backAction = new PipelineAction(3, activity, backState);
                  composer.updateRememberedValue(backAction);
               }
               Function0 onBack = (Function0) backAction;
               B1_2.a(false, onBack, composer, 0);
               Object[] pendingInputs = new Object[0];
               Object pendingFactory = composer.rememberedValue();
               if (pendingFactory == empty) {
                  pendingFactory = new ServiceFactory(21);
                  composer.updateRememberedValue(pendingFactory);
               }
               MutableState pendingState = (MutableState) RememberHelper.rememberSaveable(pendingInputs, (Function0) pendingFactory, composer, 48);
               Object[] titleInputs = new Object[0];
               // The title factory captures the activity, so a different activity instance
               // replaces the remembered factory.
               boolean activityChanged = composer.changedInstance(activity);
               Object titleFactory = composer.rememberedValue();
               if (activityChanged || titleFactory == empty) {
                  titleFactory = new FactoryLambda(13, activity);
                  composer.updateRememberedValue(titleFactory);
               }
               MutableState titleState = (MutableState) RememberHelper.rememberSaveable(titleInputs, (Function0) titleFactory, composer, 0);
               Object[] overlayInputs = new Object[0];
               Object overlayFactory = composer.rememberedValue();
               if (overlayFactory == empty) {
                  overlayFactory = new ServiceFactory(22);
                  composer.updateRememberedValue(overlayFactory);
               }
               MutableState overlayState = (MutableState) RememberHelper.rememberSaveable(overlayInputs, (Function0) overlayFactory, composer, 48);
               Object[] visibleInputs = new Object[0];
               Object visibleFactory = composer.rememberedValue();
               if (visibleFactory == empty) {
                  visibleFactory = new ServiceFactory(23);
                  composer.updateRememberedValue(visibleFactory);
               }
               MutableState visibleState = (MutableState) RememberHelper.rememberSaveable(visibleInputs, (Function0) visibleFactory, composer, 48);
               Unit unit = Unit.INSTANCE;
               // The non-short-circuit | makes every changed call run. Each comparison stays
               // recorded in its slot even after an earlier one has returned true.
               boolean effectChanged = composer.changedInstance(activity) | composer.changed(pendingState) | composer.changed(titleState)
                     | composer.changed(overlayState) | composer.changed(backState) | composer.changed(visibleState);
               Object loadEffect = composer.rememberedValue();
               // The load effect captures the activity and all five states. It is rebuilt whenever
               // any of them changes, so it never holds a replaced instance.
               if (effectChanged || loadEffect == empty) {
                  BridgeWebSuspendLambda suspendLambda = new BridgeWebSuspendLambda(activity, pendingState, titleState, overlayState, backState, visibleState, null);
                  composer.updateRememberedValue(suspendLambda);
                  loadEffect = suspendLambda;
               }
               // Both effects use the constant Unit as their key, so the key itself never differs
               // between compositions.
               ComposeHelper.launchedEffect(composer, unit, (Function2) loadEffect);
               boolean visibleChanged = composer.changed(visibleState);
               Object showEffect = composer.rememberedValue();
               KeyedComposableLambda content = null;
               // This effect captures only visibleState, so only a change to that state rebuilds
               // it.
               if (visibleChanged || showEffect == empty) {
                  showEffect = new ShowAfterDelay(visibleState, null);
                  composer.updateRememberedValue(showEffect);
               }
               ComposeHelper.launchedEffect(composer, unit, (Function2) showEffect);
               Object remembered = composer.rememberedValue();
               // Once stored, the content is never rebuilt. A later change of display mode does
               // not swap it while this slot stays remembered.
               if (remembered == empty) {
                  // The content lambda depends on the configured display mode; mode 0 has none.
                  int ordinal = activity.getBridgeConfig().settings.displayMode.ordinal();
                  if (ordinal != 0) {
                     if (ordinal != 1) {
                        if (ordinal != 2) {
                           if (ordinal != 3) {
                              // Any ordinal above 3 throws instead of composing, so each display
                              // mode needs its own branch here.
                              throw new RuntimeFailure(0);
                           }
                           BridgeScreenContent screenContent = new BridgeScreenContent(activity, visibleState, 0);
                           // Each content gets its own fixed key, so the composable lambda keeps
                           // its identity across compositions.
                           content = new KeyedComposableLambda(-1675852899, screenContent, true);
                        } else {
                           // Only the settings content receives the flag.
                           SettingsComposables settingsContent = new SettingsComposables(activity, visibleState, flag);
                           content = new KeyedComposableLambda(1146835804, settingsContent, true);
                        }
                     } else {
                        SwitchLambda switchContent = new SwitchLambda(7, visibleState);
                        content = new KeyedComposableLambda(-325442789, switchContent, true);
                     }
                  }
                  // For ordinal 0, null is stored. Because null is not EMPTY, it is not
                  // recomputed, and screenLambda below is null.
                  composer.updateRememberedValue(content);
                  remembered = content;
               }
               ComposableLambda screenLambda = (ComposableLambda) remembered;
               if (flag) {
                  // Each branch uses a distinct replace-group key, which keeps the slots of the
                  // two layouts apart.
                  composer.startReplaceGroup(-1379018746);
                  // The top-bar variant adds the title from titleState. It also passes one slot
                  // built from overlayState and another bound to the back action and pendingState.
                  WebScreenComposables.WebScreenWithTopBar(activity.getBridgeConfig().url, (String) titleState.getValue(), 48, screenLambda,
                        ComposableLambdas.rememberLambda(-1903507923, new BridgeScreenContent(activity, overlayState, 1), composer),
                        ComposableLambdas.rememberLambda(1354342796, new WebScreenLambda(onBack, activity, pendingState), composer), composer, 224640, 0);
                  composer.end(false);
               } else {
                  composer.startReplaceGroup(-1377997296);
                  WebScreenComposables.WebContent(activity.getBridgeConfig().url, screenLambda, composer, 48, 0);
                  composer.end(false);
               }
            } else {
               // The skipped group keeps its previous output.
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer) composerArg;
            int changed = ComposeHelper.updateChangedFlags(1);
            WebViewContent.showWebView(flag, (BridgeWebViewState) target, composer, changed);
            return Unit.INSTANCE;
         }
      }
   }
}
