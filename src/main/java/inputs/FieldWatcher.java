package inputs;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.ViewParent;
import android.widget.EditText;

import com.DraveLio.memesmexicanos.R;
import com.google.android.material.textfield.TextInputLayout;

/** Checks a support form field as it is typed and shows the result on its TextInputLayout. */
public final class FieldWatcher implements TextWatcher {
    public final EditText field;

    public FieldWatcher(EditText field, int kind) {
        this.field = field;
    }

    /** The e-mail field must hold an address, the others any text; true when valid. */
    public static boolean check(EditText field) {
        String text = field.getText().toString().trim();
        // The e-mail field must match Patterns.EMAIL_ADDRESS; any other field only needs text
        // after trimming, so "  " fails.
        boolean valid = field.getId() == R.id.editText_email
                ? Patterns.EMAIL_ADDRESS.matcher(text).matches() : !text.isEmpty();
        ViewParent parent = field.getParent();
        // Walk up to the nearest TextInputLayout, since the direct parent need not be the layout.
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }
        // With no enclosing TextInputLayout, the result is still returned but no error is shown.
        if (parent != null) {
            ((TextInputLayout) parent).setError(valid ? null : field.getContext().getString(R.string.error_invalid_field));
        }
        return valid;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so an error clears as soon as the text becomes valid.
        check(field);
    }
}
