/*
 * ButtonSpec fixing its title string and icon drawable resource ids.
 */
package app.toolbar;

public final class HelpButtonSpec extends ButtonSpec {
    public HelpButtonSpec() {
        super(2131952092, 2131231408);
    }
}
