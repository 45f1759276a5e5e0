/*
 * Like the other parameterized specs, the caller supplies both resource ids.
 */
package app.toolbar;

public final class ParamButtonSpecB extends ButtonSpec {
    public ParamButtonSpecB(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }
}
