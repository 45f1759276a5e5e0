/*
 * Dialog button listener that settles an android.webkit.JsResult on click, whichever dialog or
 * button fired it.
 */
package feedback;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    // Even variants confirm the prompt, odd ones cancel it.
    public final int variant;
    public final JsResult $result;

    public JsResultClickListener(JsResult jsResult, int i) {
        this.variant = i;
        this.$result = jsResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Variants 0 and 2 call confirm(). Variant 1 and every other value, including 4 or 5, call
        // cancel().
        switch (this.variant) {
            case 0:
                this.$result.confirm();
                break;
            case 1:
                this.$result.cancel();
                break;
            case 2:
                this.$result.confirm();
                break;
            default:
                this.$result.cancel();
                break;
        }
    }
}
