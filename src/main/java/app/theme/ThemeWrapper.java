/*
 * Builds the Context a view should use. When the attribute set, default style or theme names a
 * materialThemeOverlay, base is wrapped in a c_2 with that style. Any styles named by extraAttrs
 * are then applied onto its theme, followed by the view's android:theme or app theme attribute.
 * wrap is the same call with no extra attributes.
 */
package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import l.c_2;

public abstract class ThemeWrapper {
    public static final int[] styleAttrs = {com.ixsavo.app.R.attr.materialThemeOverlay};
    public static final int[] themeAttrs = {android.R.attr.theme, com.ixsavo.app.R.attr.theme};

    public static Context wrap(Context base, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return wrapWithStyle(base, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    public static Context wrapWithStyle(Context base, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] extraAttrs) {
        int[] primaryStyle = new int[1];
        TypedArray a = base.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        primaryStyle[0] = a.getResourceId(0, 0);
        a.recycle();
        int primaryStyleId = primaryStyle[0];
        boolean sameStyle = (base instanceof c_2) && ((c_2) base).a == primaryStyleId;
        // Id 0 means no overlay. A base that is already a c_2 whose field a equals this id is
        // returned as is, so the same overlay is not nested twice.
        if (primaryStyleId == 0 || sameStyle) {
            return base;
        }
        c_2 wrapped = new c_2(base, primaryStyleId);
        int[] extraStyles = new int[extraAttrs.length];
        if (extraAttrs.length > 0) {
            TypedArray extra = base.obtainStyledAttributes(attrs, extraAttrs, defStyleAttr, defStyleRes);
            for (int i = 0; i < extraAttrs.length; i++) {
                extraStyles[i] = extra.getResourceId(i, 0);
            }
            extra.recycle();
        }
        for (int i2 = 0; i2 < extraStyles.length; i2++) {
            if (extraStyles[i2] != 0) {
                Resources.Theme theme = wrapped.getTheme();
                theme.applyStyle(extraStyles[i2], true);
            }
        }
        TypedArray themeAttrsArr = base.obtainStyledAttributes(attrs, themeAttrs);
        int systemTheme = themeAttrsArr.getResourceId(0, 0);
        int customTheme = themeAttrsArr.getResourceId(1, 0);
        themeAttrsArr.recycle();
        // android:theme takes precedence; e.g. 0 and X applies X. It is applied last with force
        // true, so it overrides values set by the earlier styles.
        int themeToApply = systemTheme != 0 ? systemTheme : customTheme;
        if (themeToApply != 0) {
            Resources.Theme theme2 = wrapped.getTheme();
            theme2.applyStyle(themeToApply, true);
        }
        return wrapped;
    }
}
