/*
 * ButtonSpec that passes constant title and icon resource ids upward.
 */
package app.toolbar;

public final class SettingsButtonSpec extends ButtonSpec {
    public SettingsButtonSpec() {
        super(2131952085, 2131231403);
    }
}
