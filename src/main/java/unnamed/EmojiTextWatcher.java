/*
 * Adds EmojiCompat emoji spans to text typed into an EditText as it changes. When emoji data has
 * loaded, onTextChanged processes only the inserted range. While data is still loading, it
 * registers a weakly held InitCallback whose onInitialized reprocesses the whole editable through
 * processEditText, which saves the selection and restores it afterwards. setEnabled turns this
 * work on or off and reprocesses the current text when re-enabled. maxEmojiCount and
 * emojiSpanFlags pass straight through to EmojiCompat.process.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@SinceApi(19)
final class EmojiTextWatcher implements TextWatcher {

    private final EditText editText;
    private boolean enabled;
    /**
     * Integer.MAX_VALUE sets no practical cap on how many emojis one process call replaces.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private final boolean useEmojiDefaults;
    /**
     * Created once and reused, so every registration passes the same object, which setEnabled can
     * later unregister.
     */
    private EmojiCompat.InitCallback spanWatcher;
    private int emojiSpanFlags = 0;

    EmojiTextWatcher(EditText editText, boolean useEmojiDefaults) {
        this.editText = editText;
        this.useEmojiDefaults = useEmojiDefaults;
        enabled = true;
    }

    private EmojiCompat.InitCallback getOrCreateWatcher() {
        if (spanWatcher == null) {
            spanWatcher = new WeakEditTextWatcher(editText);
        }
        return spanWatcher;
    }

    /**
     * Reprocesses the full editable only when loading succeeded and the view is attached. A null
     * EditText, as from a cleared weak reference, is ignored.
     */
    static void processEditText(@Nullable EditText editText, int loadState) {
        if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED && editText != null
                && editText.isAttachedToWindow()) {
            final Editable editable = editText.getEditableText();
            // Selection bounds are captured before processing so restoreSelection can put them
            // back afterwards.
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);
            SelectionUtils.restoreSelection(editable, selectionStart, selectionEnd);
        }
    }


    private boolean shouldSkipProcessing() {
        // Skips when disabled, or when defaults are not wanted and EmojiCompat has not been
        // configured; isConfigured is only consulted when useEmojiDefaults is false.
        return !enabled || (!useEmojiDefaults && !EmojiCompat.isConfigured());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.isInEditMode() || shouldSkipProcessing()) {
            // nothing to do
            return;
        }

        // For example, replacing 3 characters with 1 gives before 3 > count 1 and is skipped as a
        // deletion, while an equal-length replacement is still processed.
        if (before > count) {
            // deleting text, don't care
            return;
        }

        // Only Spannable text can carry spans, so any other CharSequence is left alone.
        if ((s instanceof Spannable)) {
            final int loadState = EmojiCompat.get().getLoadState();
            switch (loadState) {
                case EmojiCompat.LOAD_STATE_SUCCEEDED:
                    // Scans just the changed range from start to start + count; typing 2
                    // characters at index 10 scans 10 to 12.
                    EmojiCompat.get().process((Spannable) s, start, start + count, maxEmojiCount,
                            emojiSpanFlags);
                    return;
                case EmojiCompat.LOAD_STATE_LOADING:
                case EmojiCompat.LOAD_STATE_DEFAULT:
                    // While data is pending, the weak callback catches up on the full text once
                    // loading finishes.
                    EmojiCompat.get().registerInitCallback(getOrCreateWatcher());
                    return;
                case EmojiCompat.LOAD_STATE_FAILED: // fall-through
                default:
                    return;
            }
        }
    }

    int getEmojiSpanFlags() {
        return emojiSpanFlags;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    int getMaxEmojiCount() {
        return maxEmojiCount;
    }

    /**
     * Returns whether the {@link TextWatcher} will apply span.
     */
    public boolean isEnabled() {
        return enabled;
    }

    void setEmojiSpanFlags(int mode) {
        this.emojiSpanFlags = mode;
    }

    /**
     * Setting this flag to {@code false} will effectively stop the spans from being added.
     * Setting it back to {@code true} processes the current text once emoji loading has succeeded.
     */
    public void setEnabled(final boolean enabled) {
        // A call with the current value does nothing. On a change, any pending callback is
        // unregistered, and enabling then processes the text at once if loading has already
        // succeeded.
        if (this.enabled != enabled) {
            if (spanWatcher != null) {
                EmojiCompat.get().unregisterInitCallback(spanWatcher);
            }
            this.enabled = enabled;
            if (enabled) {
                processEditText(editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    void setMaxEmojiCount(int maxEmojiCount) {
        this.maxEmojiCount = maxEmojiCount;
    }

    @SinceApi(19)
    private static class WeakEditTextWatcher extends EmojiCompat.InitCallback {
        /**
         * Held weakly so EmojiCompat's callback list does not keep the EditText reachable; a
         * collected view yields null, which processEditText ignores.
         */
        private final Reference<EditText> editTextRef;

        WeakEditTextWatcher(EditText editText) {
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            // Passes LOAD_STATE_SUCCEEDED directly because onInitialized is the success callback.
            processEditText(editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }
}
