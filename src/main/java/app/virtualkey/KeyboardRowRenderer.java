/*
 * One Function2 class serving three composable calls, chosen by the constructor that built it and
 * stored in variant. The six fields are Object-typed and hold different things per variant; for
 * example, $itemLinePadDetector is an ArrayList, a PageState or a String. The casts in each branch
 * of invoke must therefore stay matched to the constructor that filled the fields. Variant 0
 * replays E1_2.e, variant 2 replays LabeledContent.render, and variant 1 emits one tab per index
 * under a page state.
 */
package app.virtualkey;

import app.database.dao.MessageType;

import app.devices.ui.DeferredTask;

import app.state.ComposeHelper;
import app.state.Composer;

import app.ui.dispatch2.ComposableLambdas;
import app.ui.dispatch2.TabLabelContent;

import com.google.android.gms.internal.measurement.E1_2;

import kotlinx.coroutines.CoroutineScope;
import extras.Extras;

import functional.ContentLambda;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import labeled.LabelStyle;
import labeled.LabeledContent;

import layout.MeasuredList;

import androidx.compose.ui.Modifier;
import modifier.ModifierCompanion;

import paging.PageState;

import tabs.TabAppearance;

public final class KeyboardRowRenderer implements Function2 {
    public final int $$changed;
    public final Object $activeButtons;
    public final Object $animation;
    public final Object $itemLinePadDetector;
    public final Object $modifier;
    public final Object $onClick;
    public final int variant;

    /**
     * Tab-row constructor: here $$changed holds the tab count, not change flags, and the other
     * fields hold the label function, page state, scope, appearance and measured list.
     */
    public KeyboardRowRenderer(int tabCount, Function1 labelFor, PageState pageState, CoroutineScope coroutineScope, TabAppearance appearance, MeasuredList measuredList) {
        this.variant = 1;
        this.$$changed = tabCount;
        this.$activeButtons = labelFor;
        this.$itemLinePadDetector = pageState;
        this.$onClick = coroutineScope;
        this.$animation = appearance;
        this.$modifier = measuredList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        switch (variant) {
            case 0: {
                ((Integer) obj2).intValue();
                int changed = ComposeHelper.updateChangedFlags(this.$$changed | 1);
                E1_2.e((ArrayList) this.$itemLinePadDetector, (List) this.$onClick, (Extras) this.$animation, (Function1) this.$activeButtons, (Modifier) this.$modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = (Integer) obj2;
                // For example, flags of 3 give arguments 1 and true, and flags of 2 give 0 and
                // false; when shouldExecute returns false, skipToGroupEnd is called instead of
                // emitting tabs.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // One tab per index, each remembering its own selection callback
                    for (int index = 0; index < this.$$changed; index++) {
                        // Tab text comes from labelFor(index), so labelFor must return a String
                        // for every index below the count.
                        String label = (String) ((Function1) this.$activeButtons).invoke(Integer.valueOf(index));
                        PageState pageState = (PageState) this.$itemLinePadDetector;
                        // With 3 tabs and a current page of 1, only the tab at index 1 is marked
                        // selected.
                        boolean selected = pageState.getCurrentPage() == index;
                        CoroutineScope coroutineScope = (CoroutineScope) this.$onClick;
                        // The non-short-circuit | runs all three composer checks on every pass,
                        // even when an earlier one already reports a change.
                        boolean invalid = composer.changedInstance(coroutineScope) | composer.changed(pageState) | composer.changedInt(index);
                        Object remembered = composer.rememberedValue();
                        // A DeferredTask is built when the scope, page state or index has changed,
                        // or when nothing was stored yet; otherwise the stored one is reused.
                        if (invalid || remembered == Composer.EMPTY) {
                            remembered = new DeferredTask(coroutineScope, pageState, index);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onSelect = (Function0) remembered;
                        Modifier tabModifier = app.state.Sizes.d(ModifierCompanion.INSTANCE, 48, Float.NaN);
                        MessageType.render(24960, 0L, 0L, composer,
                                ComposableLambdas.rememberLambda(770077556, new TabLabelContent(pageState, index, label, (TabAppearance) this.$animation, (MeasuredList) this.$modifier), composer),
                                tabModifier, onSelect, selected, false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).intValue();
                // The change flags get bit 0 forced on before updateChangedFlags, as in variant 0.
                LabeledContent.render((String) this.$itemLinePadDetector, (LabelStyle) this.$onClick, (Modifier) this.$modifier, (ContentLambda) this.$animation, (Function0) this.$activeButtons, composer, ComposeHelper.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Variant 0 constructor: the ArrayList goes into $itemLinePadDetector and the list into
     * $onClick.
     */
    public KeyboardRowRenderer(ArrayList arrayList, List list, Extras extras, Function1 function1, Modifier modifier2, int changed) {
        this.variant = 0;
        this.$itemLinePadDetector = arrayList;
        this.$onClick = list;
        this.$animation = extras;
        this.$activeButtons = function1;
        this.$modifier = modifier2;
        this.$$changed = changed;
    }

    /**
     * Variant 2 constructor: the text, style and content go into fields named for other roles.
     */
    public KeyboardRowRenderer(String text, LabelStyle labelStyle, Modifier modifier2, ContentLambda content, Function0 function0, int changed) {
        this.variant = 2;
        this.$itemLinePadDetector = text;
        this.$onClick = labelStyle;
        this.$modifier = modifier2;
        this.$animation = content;
        this.$activeButtons = function0;
        this.$$changed = changed;
    }
}
