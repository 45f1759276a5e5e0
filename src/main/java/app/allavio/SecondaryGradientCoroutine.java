/*
 * Coroutine body that builds the DesktopBootPage root view's background from a Palette and sets it
 * in one pass. A LayerDrawable stacks a solid fill from the dark muted swatch and a vertical
 * gradient from the page's tip colors. Only on API 29 or newer it adds a horizontal edge gradient
 * from the page's gradient colors. The root's width and height at run time become the intrinsic
 * size of the gradients, which is 0 by 0 if they are read before layout.
 */
package app.allavio;

import com.ixsavo.app.R;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.palette.graphics.Target;
import androidx.palette.graphics.Palette.Swatch;
import androidx.palette.graphics.Palette;
import app.util2.ResExtKt;
import kotlin.ResultKt;

public final class SecondaryGradientCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DesktopBootPage this$0;
    public final Palette $theme;

    public SecondaryGradientCoroutine(DesktopBootPage desktopBootPage, Palette themeColors, Continuation continuation) {
        super(2, continuation);
        this.this$0 = desktopBootPage;
        this.$theme = themeColors;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new SecondaryGradientCoroutine(this.this$0, this.$theme, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((SecondaryGradientCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        DesktopBootPage desktopBootPage = this.this$0;
        View view = desktopBootPage.getBinding().getRoot();
        // The size is read once; a later resize leaves the gradients' intrinsic size at these
        // values.
        int n2 = view.getWidth();
        int n3 = desktopBootPage.getBinding().getRoot().getHeight();
        int defaultColor = ResExtKt.resColor(R.color.darkened_background_bottom_sheet_dialog);
        Palette themeColors = this.$theme;
        Target colorRole = Target.DARK_MUTED;
        Swatch themeColor = themeColors.getSwatchForTarget(colorRole);
        // Example: a palette with no dark muted swatch gives null here, so the darkened bottom
        // sheet color is used for the fill.
        int n4 = themeColor != null ? themeColor.getRgb() : defaultColor;
        ColorDrawable colorDrawable = new ColorDrawable(n4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setSize(n2, n3);
        gradientDrawable.setColors(desktopBootPage.getTipColors());
        Unit unit = Unit.INSTANCE;
        // Array order is drawing order, so the fill is drawn first and the tip gradient over it.
        Drawable[] drawables = new Drawable[]{colorDrawable, gradientDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Colors with offsets need API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable edgeDrawable = new GradientDrawable();
            edgeDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            edgeDrawable.setSize(n2, n3);
            // Offsets match the colors by index. For example, 0 and 0.05 bound the left 5% of the
            // width, 0.95 and 1 bound the right 5%, and the middle 90% lies between the second and
            // third colors.
            edgeDrawable.setColors(desktopBootPage.getGradientColors(), new float[]{0.0f, 0.05f, 0.95f, 1.0f});
            // Because it is added last, the edge gradient is drawn above the other two layers.
            layerDrawable.addLayer(edgeDrawable);
        }
        view.setBackground(layerDrawable);
        return Unit.INSTANCE;
    }
}
