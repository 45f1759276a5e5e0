/*
 * Holds the sixteen arguments of one UiComponentsKt.TopBarWithNav call so that call can be run
 * again with a new Composer. invoke casts the Composer, checks that the second argument is an
 * Integer, and repeats the call with the text, modifier, three longs, density, two line counts,
 * shadow colour, padding, inline flag, option content and click callback. It then returns Unit.
 */
package app.flow;

import app.composable.ComposableContent;
import app.graphics.ColorValue;
import androidx.compose.ui.Modifier;
import app.state.ComposeHelper;
import app.state.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RenderTextAction implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final long $fontSize;
    public final long $itemSpacing;
    public final long $lineHeight;
    public final int $maxLines;
    public final int $minLines;
    public final Function0 $onClick;
    public final ComposableContent $option;
    public final float $pixelDensity;
    public final ColorValue $shadowColor;
    public final Modifier $style;
    public final String $textAlign;
    public final boolean $textInline;
    public final long $verticalPadding;

    /**
     * Arguments are stored in the order they are given. The three trailing ints are the two change
     * masks followed by the defaults mask. invoke passes them by position, so swapping any of them
     * would send the wrong mask to TopBarWithNav.
     */
    public RenderTextAction(String str, Modifier modifier2, long j8, long j10, long j11, float f3, int i10, int i11, ColorValue colorValue, long j12, boolean z10, ComposableContent option, Function0 function0, int i12, int i13, int i14) {
        this.$textAlign = str;
        this.$style = modifier2;
        this.$lineHeight = j8;
        this.$itemSpacing = j10;
        this.$fontSize = j11;
        this.$pixelDensity = f3;
        this.$maxLines = i10;
        this.$minLines = i11;
        this.$shadowColor = colorValue;
        this.$verticalPadding = j12;
        this.$textInline = z10;
        this.$option = option;
        this.$onClick = function0;
        this.$$changed = i12;
        this.$$changed1 = i13;
        this.$$default = i14;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first change mask gets its low bit forced. The second goes through
        // updateChanged as stored, and $$default is passed as stored. For example, masks 0 and 6
        // reach updateChanged as 1 and 6.
        UiComponentsKt.TopBarWithNav(this.$textAlign, this.$style, this.$lineHeight, this.$itemSpacing, this.$fontSize, this.$pixelDensity, this.$maxLines, this.$minLines, this.$shadowColor, this.$verticalPadding, this.$textInline, this.$option, this.$onClick, composer, ComposeHelper.updateChanged(this.$$changed | 1), ComposeHelper.updateChanged(this.$$changed1), this.$$default);
        return Unit.INSTANCE;
    }
}
