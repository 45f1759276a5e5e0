package app.screen;

// Library-internal cases of ClickDispatcher (kinds 3 to 5: the served material TextInputLayout's
// clear-text, end-icon and password-toggle delegates; 8: the served MaterialDatePicker); no app
// code constructs these kinds (the app builds kinds 0, 1 and 2). Kept out of the build (see
// out-of-build.txt).

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 3:
                U6.c_2 clearTextDelegate = (U6.c_2) this.target;
                EditText editText = clearTextDelegate.i;
                // With no EditText the click does nothing.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.q();
                    break;
                }
                break;
            case 4:
                ((U6.i) this.target).u();
                break;
            case 5:
                U6.t_2 passwordDelegate = (U6.t_2) this.target;
                TextView passwordField = passwordDelegate.f;
                if (passwordField != null) {
                    // Read before masking is swapped and set again afterwards. -1, meaning no
                    // selection, is not set again.
                    int selectionEnd = passwordField.getSelectionEnd();
                    TextView currentField = passwordDelegate.f;
                    // Toggles masking: add the password transformation unless one is already set,
                    // otherwise remove it.
                    if (currentField == null || !(currentField.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordDelegate.f.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.f.setSelection(selectionEnd);
                    }
                    passwordDelegate.q();
                    break;
                }
                break;
            case 8:
                ((MaterialDatePicker) this.target).u0();
                throw null;
        }
    }
}
