/*
 * ButtonSpec with fixed string title and drawable icon resource ids.
 */
package app.toolbar;

public final class ExitButtonSpec extends ButtonSpec {
    public ExitButtonSpec() {
        super(2131952088, 2131231420);
    }
}
