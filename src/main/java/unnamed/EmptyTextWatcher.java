/*
 * TextWatcher whose three callbacks do nothing, so a subclass overrides only the ones it needs;
 * its use is restricted to its own library group.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EmptyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(@NonNull CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(@NonNull CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(@NonNull Editable editable) {
    }
}
