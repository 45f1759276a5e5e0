/*
 * Function of a composer and an Integer that forwards the captured value, two callbacks, block and
 * two flag words to ComposeFunction.show. Only the first flag word goes through updateFlags with
 * bit 1 set; $$changed1 passes through as captured.
 */
package app.compose;

import app.state.Composer;

import app.blocks.ComposableBlock;
import app.composables.ComposeFunction;
import app.state.ComposeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int $value;
    public final Function1 $content;
    public final Function1 $itemContent$inlined;
    public final ComposableBlock $testTagsAsResourceId;
    public final int $$changed;
    public final int $$changed1;

    public ContentLambda(int value, Function1 function1, Function1 function12, ComposableBlock block, int i, int i2) {
        this.$value = value;
        this.$content = function1;
        this.$itemContent$inlined = function12;
        this.$testTagsAsResourceId = block;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // For example, a $$changed of 0 sends 1 into updateFlags, while $$changed1 is passed on
        // untouched.
        int changed = ComposeHelper.updateFlags(this.$$changed | 1);
        ComposableBlock block = this.$testTagsAsResourceId;
        int changed1 = this.$$changed1;
        ComposeFunction.show(this.$value, this.$content, this.$itemContent$inlined, block, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
