package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

public class ThemedDialogFragment extends DialogFragment {
    public ThemedDialogFragment() {
    }

    public ThemedDialogFragment(@LayoutResId int contentLayoutId) {
        super(contentLayoutId);
    }

    @NeverNull
    @Override
    public Dialog onCreateDialog(@MaybeNull Bundle savedInstanceState) {
        return new AppCompatDialog(requireContext(), getTheme());
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public void setupDialog(@NeverNull Dialog dialog, int style) {
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog appCompatDialog = (AppCompatDialog) dialog;
            // Style 3 also blocks focus and touch, then falls through, so styles 3, 2 and 1 all
            // make the same supportRequestWindowFeature(1) call. Other values change nothing.
            switch (style) {
                case 3: // no input
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // fall through...
                case 2: // no frame
                case 1: // no title
                    appCompatDialog.supportRequestWindowFeature(1);
            }
        } else {
            // Dialogs that are not AppCompatDialog get the default handling.
            super.setupDialog(dialog, style);
        }
    }
}
