package app.transfer;

import android.view.View;

import u3.m0_2;

/**
 * Only passes the view to the m0_2 constructor. It adds no state.
 */
public abstract class FileViewHolder2 extends m0_2 {
    public FileViewHolder2(View view) {
        super(view);
    }
}
