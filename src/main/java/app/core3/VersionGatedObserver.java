/*
 * Pairs with CountingLiveData: the constructor records the source's set count, and each onChanged
 * compares the current count against that record before passing the value on. A delivery made
 * while the count is unchanged is dropped, so a value already present when the observer was built
 * never reaches the delegate.
 */
package app.core3;

import androidx.lifecycle.Observer;

/**
 * Forwards a value to the delegate only once the source's set count has moved past
 * the count captured when this observer was created.
 */
public final class VersionGatedObserver implements Observer {

    public final int kind;
    public final CountingLiveData countingLiveData;
    public final Observer delegate;
    /**
     * Baseline set count; for example, with 4 captured, a delivery at count 4 is dropped and one
     * at 5 passes.
     */
    public final int startVersion;

    public VersionGatedObserver(CountingLiveData countingLiveData, Observer delegate, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.countingLiveData = countingLiveData;
                this.delegate = delegate;
                // Captured at construction, so the observer should be built just before it is
                // registered for the baseline to cover the current value.
                this.startVersion = countingLiveData.getSetValueCount();
                return;
            default:
                this.countingLiveData = countingLiveData;
                this.delegate = delegate;
                this.startVersion = countingLiveData.getSetValueCount();
                return;
        }
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // Strictly greater: an equal count means no set happened since construction.
                if (countingLiveData.getSetValueCount() > startVersion) {
                    delegate.onChanged(value);
                }
                return;
            default:
                if (countingLiveData.getSetValueCount() > startVersion) {
                    delegate.onChanged(value);
                }
                return;
        }
    }
}
