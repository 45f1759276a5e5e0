/*
 * ButtonSpec whose title and icon resource ids are constructor arguments.
 */
package app.toolbar;

public final class ParamButtonSpecC extends ButtonSpec {
    public ParamButtonSpecC(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }
}
