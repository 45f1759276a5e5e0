/*
 * Text watcher that caps an editable text at four characters by trimming everything past index 4
 * after each change. The kind value selects a switch branch, but all branches behave alike. The
 * before-change and on-change callbacks do nothing for any kind.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextLengthLimitWatcher implements TextWatcher {

    public final int kind;

    public TextLengthLimitWatcher(int kind) {
        this.kind = kind;
    }

    // Every variant cuts the text down to its first four characters.
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                // A null editable, or text of four characters or fewer, is left alone. For
                // example, "123456" has length 6, so delete(4, 6) removes "56" and leaves "1234".
                if (editable != null && editable.length() > 4) {
                    // Deleting inside afterTextChanged triggers another afterTextChanged call.
                    // That nested call sees length 4, fails the check and returns, which stops the
                    // recursion.
                    editable.delete(4, editable.length());
                    break;
                }
                break;
            case 1:
                if (editable != null && editable.length() > 4) {
                    editable.delete(4, editable.length());
                    break;
                }
                break;
            case 2:
                if (editable != null && editable.length() > 4) {
                    editable.delete(4, editable.length());
                    break;
                }
                break;
            case 3:
                if (editable != null && editable.length() > 4) {
                    editable.delete(4, editable.length());
                    break;
                }
                break;
            case 4:
                if (editable != null && editable.length() > 4) {
                    editable.delete(4, editable.length());
                    break;
                }
                break;
            default:
                if (editable != null && editable.length() > 4) {
                    editable.delete(4, editable.length());
                    break;
                }
                break;
        }
    }

    /**
     * Required by TextWatcher. Every branch breaks at once, so nothing happens before a change.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
    }

    /**
     * Likewise empty for every kind. All trimming happens in afterTextChanged, after the edit is
     * applied.
     */
    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
    }
}
