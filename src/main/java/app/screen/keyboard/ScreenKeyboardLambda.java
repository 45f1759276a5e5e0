/*
 * Supplier bound to a ScreenKeyboardFragment: kEarly, fixed at construction, decides what invoke
 * returns, and nothing is computed or cached between calls.
 */
package app.screen.keyboard;

import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment;

import kotlin.jvm.functions.Function0;

public final class ScreenKeyboardLambda implements Function0 {
    public final int kEarly;
    public final ScreenKeyboardFragment fragment;

    public ScreenKeyboardLambda(ScreenKeyboardFragment fragment, int kEarly) {
        this.kEarly = kEarly;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // 0 yields the fragment's owner, any other kind the fragment itself
        switch (this.kEarly) {
            case 0:
                // requireOwner is called on every invocation rather than being stored.
                return this.fragment.requireOwner();
            default:
                return this.fragment;
        }
    }
}
