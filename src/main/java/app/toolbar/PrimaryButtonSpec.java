/*
 * ButtonSpec with hard-coded title string and icon drawable resource ids.
 */
package app.toolbar;

public final class PrimaryButtonSpec extends ButtonSpec {
    public PrimaryButtonSpec() {
        super(2131952756, 2131231401);
    }
}
