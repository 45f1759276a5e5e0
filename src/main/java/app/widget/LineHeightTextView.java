package app.widget;

import com.ixsavo.app.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public final class LineHeightTextView extends AppCompatTextView {
    /**
     * Resolves a dimension pixel size from a typed array, following theme attribute references.
     *
     * @param context The context in which resolutions should occur
     * @param event The typed array to get the value from
     * @param constants the indices to try, in order
     * @return the first non-negative value found, otherwise -1
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray event, int... constants) {
        int result = -1;
        // Indices are tried in order; a later one is read only while every earlier one gave -1.
        for (int i = 0; i < constants.length && result < 0; i++) {
            int index = constants[i];
            TypedValue value = new TypedValue();
            // A theme attribute reference is resolved through the context's theme; any other value
            // is read directly as a dimension.
            if (event.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                result = a.getDimensionPixelSize(0, -1);
                a.recycle();
            } else {
                result = event.getDimensionPixelSize(index, -1);
            }
        }
        return result;
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        boolean withHeight = e4.r_2.F(context, R.attr.instabug_textAppearanceLineHeightEnabled, true);

        // Line height is applied only when withHeight is true.
        if (withHeight) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(resId, t6.a_2.x);
            // Tries index 2, then 4, of the styled attributes.
            int lineHeight = resolveDimensionPixelSize(getContext(), ta, 2, 4);
            ta.recycle();
            // -1 means neither index gave a size, so the current line height is kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
