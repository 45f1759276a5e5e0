/*
 * Wraps a click listener in the debounced click listener base and adds no behavior of its own.
 */
package app.core3;

import android.view.View;

public final class OnClickAdapter extends DebouncedClickListener {

    public OnClickAdapter(View.OnClickListener sink) {
        super(sink);
    }
}
