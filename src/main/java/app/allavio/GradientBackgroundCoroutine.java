/*
 * Coroutine body that paints the ObnoDexBootPage root view's background from a Palette in one
 * pass. A LayerDrawable stacks a solid fill from the palette's dark muted swatch and a
 * top-to-bottom gradient from the page's tip colors. On API 29 and above it adds a third,
 * left-to-right edge gradient from the page's gradient colors. The root's current width and height
 * become the intrinsic size of the gradients, which is 0 by 0 if they are read before layout.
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

public final class GradientBackgroundCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ObnoDexBootPage this$0;
    public final Palette $theme;

    public GradientBackgroundCoroutine(ObnoDexBootPage obnoDexBootPage, Palette themeColors, Continuation continuation) {
        super(2, continuation);
        this.this$0 = obnoDexBootPage;
        this.$theme = themeColors;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new GradientBackgroundCoroutine(this.this$0, this.$theme, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((GradientBackgroundCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        ObnoDexBootPage obnoDexBootPage = this.this$0;
        View view = obnoDexBootPage.getBinding().getRoot();
        // Width and height are read once here; a later resize does not update the sizes set on the
        // gradients below.
        int n = view.getWidth();
        int n2 = obnoDexBootPage.getBinding().getRoot().getHeight();
        int defaultColor = ResExtKt.resColor(R.color.darkened_background_bottom_sheet_dialog);
        Palette themeColors = this.$theme;
        Target colorRole = Target.DARK_MUTED;
        Swatch themeColor = themeColors.getSwatchForTarget(colorRole);
        // Example: when the palette has no dark muted swatch, getSwatchForTarget returns null and
        // the darkened bottom sheet color fills the base layer.
        int backgroundColor = themeColor != null ? themeColor.getRgb() : defaultColor;
        ColorDrawable colorDrawable = new ColorDrawable(backgroundColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setSize(n, n2);
        gradientDrawable.setColors(obnoDexBootPage.getTipColors());
        Unit unit = Unit.INSTANCE;
        // Layers are drawn in array order, so the tip gradient is painted over the solid fill.
        Drawable[] drawables = new Drawable[]{colorDrawable, gradientDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Colors with offsets need API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable edgeDrawable = new GradientDrawable();
            edgeDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            edgeDrawable.setSize(n, n2);
            // The offsets pair with the colors by index. The ranges 0 to 0.05 and 0.95 to 1 cover
            // the outer 5% at each side, and the middle 90% lies between the second and third
            // colors.
            edgeDrawable.setColors(obnoDexBootPage.getGradientColors(), new float[]{0.0f, 0.05f, 0.95f, 1.0f});
            // addLayer places the edge gradient above both earlier layers.
            layerDrawable.addLayer(edgeDrawable);
        }
        view.setBackground(layerDrawable);
        return Unit.INSTANCE;
    }
}
