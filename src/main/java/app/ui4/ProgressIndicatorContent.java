/*
 * A composable body that lays out web content with a reload control or a progress bar on top,
 * placed through constraint references from CheckpointOptions. On each run that is not skipped, it
 * writes Unit to a shared MutableState and renders the content with DeviceInfo.render. It then
 * shows a clickable reload element when the source is in error or needs a reload; otherwise it
 * shows a progress bar while progress is strictly between 0 and 100. Values remembered in the
 * Composer are rebuilt only when the source changes or nothing is stored yet.
 */
package app.ui4;

import androidx.compose.ui.Modifier;
import app.compose.ui.ModifierCompanion;
import app.composables.DeviceInfo;
import app.database.dao.TextWatcherAdapter;
import app.flow.UiComponentsKt;
import app.reflect.ActionCallback;
import kotlin.jvm.internal.Lambda;
import app.layout.CheckpointOptions;
import app.layout.LayoutReference;
import app.reference.MethodReference;
import app.resources.ColorResources;
import app.screen.ActionDispatcher;
import app.state.ComposeHelper;
import app.state.Composer;
import app.state.EmptyMarker;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProgressIndicatorContent extends Lambda implements Function2 {
    public final WebViewState $source;
    public final MutableState $stateHolder;
    public final long $toolbarHeight;
    public final CheckpointOptions $versionProvider;
    public final Function0 $onIdle;
    
    public ProgressIndicatorContent(MutableState mutableState, CheckpointOptions checkpointOptions, Function0 function0, WebViewState webViewState, long j) {
        super(2);
        this.$stateHolder = mutableState;
        this.$versionProvider = checkpointOptions;
        this.$onIdle = function0;
        this.$source = webViewState;
        this.$toolbarHeight = j;
    }
    
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // 低两位为 2 且可跳过时直接跳过本次重组
        if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Runs on every pass that is not skipped, so readers of $stateHolder see one write per
            // execution of this body.
            $stateHolder.setValue(Unit.INSTANCE);
            CheckpointOptions layout = $versionProvider;
            // The version is read before mark() and compared again at the end of the block.
            int version = layout.version;
            layout.mark();
            // Every group started from here on is closed on each path below, so the Composer's
            // start and end calls stay balanced.
            composer.startReplaceableGroup(1339089162);
            // The three references are used in order for the content, the progress bar and the
            // reload control.
            CheckpointOptions scope = (CheckpointOptions) layout.create().scope;
            LayoutReference contentRef = scope.createRef();
            LayoutReference progressRef = scope.createRef();
            LayoutReference reloadRef = scope.createRef();
            WebViewState source = this.$source;
            // An error or a pending reload selects the reload branch; otherwise the progress
            // branch runs.
            boolean showReload = source.isError() || source.needsReload();
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            boolean changed = composer.changed(source);
            Object contentConstraints = composer.rememberedValue();
            EmptyMarker empty = Composer.Empty;
            // The content constraint lambda is rebuilt when the source changed or the slot still
            // holds Composer.Empty; otherwise the cached lambda is reused.
            if (changed || contentConstraints == empty) {
                contentConstraints = new ActionDispatcher(9, source);
                composer.updateRememberedValue(contentConstraints);
            }
            Modifier contentModifier = CheckpointOptions.constrain(modifier, contentRef, (Function1) contentConstraints);
            // The content renders in both branches, before any reload or progress element.
            DeviceInfo.render(0, $toolbarHeight, composer, contentModifier, this.$source);
            if (showReload) {
                composer.startReplaceableGroup(1339744842);
                Object reloadConstraints = composer.rememberedValue();
                // These constraints do not depend on the source, so they are stored once from
                // FullKeyboardItemCompanion.defaultHandler and never refreshed.
                if (reloadConstraints == empty) {
                    reloadConstraints = FullKeyboardItemCompanion.defaultHandler;
                    composer.updateRememberedValue(reloadConstraints);
                }
                Modifier reloadModifier = CheckpointOptions.constrain(modifier, reloadRef, (Function1) reloadConstraints);
                boolean changed2 = composer.changed(source);
                Object reloadAction = composer.rememberedValue();
                // The reload action points to reload() on the current source. It is rebuilt when
                // the source changes, so a click reaches the right instance.
                if (changed2 || reloadAction == empty) {
                    reloadAction = new MethodReference(0, this.$source, WebViewState.class, "reload", "reload()V", 0, 22);
                    composer.updateRememberedValue(reloadAction);
                }
                DeviceInfo.show(
                        UiComponentsKt.clickable(
                                reloadModifier,
                                false,
                                null,
                                (Function0) (ActionCallback) reloadAction,
                                composer,
                                0,
                                3
                        ),
                        composer,
                        0
                );
                // These two calls close group 1339744842 and then group 1339089162, which was
                // opened before the branch.
                composer.endReplaceableGroup(false);
                composer.endReplaceableGroup(false);
            } else {
                // An empty group is opened and closed, then group 597419698 wraps the progress
                // part.
                composer.startReplaceableGroup(1336565141);
                composer.endReplaceableGroup(false);
                composer.startReplaceableGroup(597419698);
                int progress = source.progress.get();
                // At progress 0 or 100 no bar is drawn, and an empty group -1444669926 is opened
                // in its place so the end call below still has a group to close.
                if (progress != 100 && progress != 0) {
                    composer.startReplaceableGroup(-1441027612);
                    // Turns a percentage into a fraction for the indicator; for example, 45
                    // becomes 0.45.
                    float fraction = progress / 100.0F;
                    Object progressConstraints = composer.rememberedValue();
                    if (progressConstraints == empty) {
                        progressConstraints = FullKeyboardItemCompanion.progressModifier;
                        composer.updateRememberedValue(progressConstraints);
                    }
                    TextWatcherAdapter.progressIndicator(
                            fraction,
                            app.state.Sizes.c(
                                    CheckpointOptions.constrain(modifier, progressRef, (Function1) progressConstraints),
                                    4
                            ),
                            ColorResources.colorResource(2131099764, composer),
                            0L,
                            composer,
                            0
                    );
                } else {
                    composer.startReplaceableGroup(-1444669926);
                }
                
                // Closes the inner progress group, then 597419698, then 1339089162.
                composer.endReplaceableGroup(false);
                composer.endReplaceableGroup(false);
                composer.endReplaceableGroup(false);
            }
            
            // A version that differs from the one read at the start means the layout changed
            // during this run; $onIdle is then passed to ComposeHelper.onChanged.
            if (layout.version != version) {
                ComposeHelper.onChanged($onIdle, composer);
            }
        }
        
        return Unit.INSTANCE;
    }
}
