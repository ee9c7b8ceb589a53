/*
 * Wraps a TextView's InputConnection so that deletions requested by the input method go through
 * EmojiCompat first. Both delete methods ask the helper to act on the TextView's editable text,
 * and fall back to the wrapped connection only when the helper returns false. The helper also
 * updates the EditorInfo when EmojiCompat is configured, and it can be injected through the
 * four-argument constructor.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
@RequiresApi(19)
final class EmojiInputConnection extends InputConnectionWrapper {
   private final EmojiInputHelper helper;
   private final TextView textView;

   EmojiInputConnection(@NonNull TextView textView, @NonNull InputConnection inputConnection, @NonNull EditorInfo outAttrs) {
      this(textView, inputConnection, outAttrs, new EmojiInputHelper());
   }

   EmojiInputConnection(@NonNull TextView textView, @NonNull InputConnection inputConnection, @NonNull EditorInfo outAttrs, @NonNull EmojiInputHelper helper) {
      // Passing false fixes the wrapper's target, so every call not overridden here goes straight
      // to inputConnection.
      super(inputConnection, false);
      this.textView = textView;
      this.helper = helper;
      // outAttrs is updated during construction, before any call reaches this connection.
      helper.attachEditorInfo(outAttrs);
   }

   private Editable getEditable() {
      return this.textView.getEditableText();
   }

   @Override
   public boolean deleteSurroundingText(int beforeLength, int afterLength) {
      // The order of the || matters: when the helper handles the delete it returns true and the
      // wrapped connection is not called, so the text is not deleted twice.
      return this.helper.handleDelete(this, this.getEditable(), beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
   }

   @Override
   public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
      // Works like deleteSurroundingText, but the lengths count code points, which is passed to
      // the helper as inCodePoints true.
      return this.helper.handleDelete(this, this.getEditable(), beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
   }

   public static class EmojiInputHelper {
      public void attachEditorInfo(@NonNull EditorInfo outAttrs) {
         // Skipped until EmojiCompat is configured, because EmojiCompat.get() throws if no
         // instance has been set up.
         if (androidx.emoji2.text.EmojiCompat.isConfigured()) {
            androidx.emoji2.text.EmojiCompat.get().updateEditorInfo(outAttrs);
         }

      }

      public boolean handleDelete(@NonNull InputConnection inputConnection, @NonNull Editable editable, @IntRange(from = 0L) int beforeLength, @IntRange(from = 0L) int afterLength, boolean inCodePoints) {
         // Returns false when EmojiCompat does not handle the deletion, and that result is what
         // makes the caller fall back to the wrapped connection.
         return androidx.emoji2.text.EmojiCompat.handleDeleteSurroundingText(inputConnection, editable, beforeLength, afterLength, inCodePoints);
      }
   }
}
