package app.toolbar;

/**
 * enabled starts true and can change. The resource ids are fixed at construction.
 */
public abstract class ButtonSpec {
    public boolean enabled = true;
    // Drawable resource id of the icon.
    public final int iconRes;
    // String resource id of the title.
    public final int titleRes;

    public ButtonSpec(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
