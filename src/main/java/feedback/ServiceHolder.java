/*
 * Holder for a single DispatchAdapter, fixed once at construction.
 */
package feedback;

import app.core2.DispatchAdapter;

public final class ServiceHolder {
    public final DispatchAdapter delegate;

    public ServiceHolder(DispatchAdapter dispatchAdapter) {
        this.delegate = dispatchAdapter;
    }
}
