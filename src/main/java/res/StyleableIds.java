/*
 * Exposes the app's generated CardView styleable attribute array as a static field.
 */
package res;

public abstract class StyleableIds {
    public static final int[] styleableAttrs = com.ixsavo.app.R.styleable.CardView;
}
