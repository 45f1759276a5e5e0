/*
 * ButtonSpec taking title and icon resource ids from its caller.
 */
package app.toolbar;

public final class ParamButtonSpecA extends ButtonSpec {
    public ParamButtonSpecA(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }
}
