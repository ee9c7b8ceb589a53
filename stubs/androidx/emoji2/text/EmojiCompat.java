// Stand-in for androidx EmojiCompat: a small working replacement. No emoji font is bundled, so the platform
// draws emoji itself: once initialised the instance reports a successful load, process() hands the text back
// as it is, and deleting next to an atomic span removes the whole span.
package androidx.emoji2.text;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ReplacementSpan;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    public static final String EDITOR_INFO_METAVERSION_KEY = "android.support.text.emoji.emojiCompat_metadataVersion";
    public static final String EDITOR_INFO_REPLACE_ALL_KEY = "android.support.text.emoji.emojiCompat_replaceAll";
    public static final int LOAD_STATE_DEFAULT = 3;
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;
    public static final int REPLACE_STRATEGY_DEFAULT = 0;

    private static final Object INSTANCE_LOCK = new Object();
    private static volatile EmojiCompat sInstance;

    private final List<InitCallback> mInitCallbacks = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final boolean mReplaceAll;
    private volatile int mLoadState = LOAD_STATE_DEFAULT;

    private EmojiCompat(Config config) {
        mReplaceAll = config.mReplaceAll;
        if (config.mInitCallbacks != null) {
            mInitCallbacks.addAll(config.mInitCallbacks);
        }
    }

    public static EmojiCompat init(Config config) {
        EmojiCompat instance = sInstance;
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                instance = sInstance;
                if (instance == null) {
                    instance = new EmojiCompat(config);
                    sInstance = instance;
                    instance.load();
                }
            }
        }
        return instance;
    }

    public static boolean isConfigured() {
        return sInstance != null;
    }

    public static EmojiCompat get() {
        EmojiCompat instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.\n\nYou must initialize EmojiCompat prior to referencing the EmojiCompat instance.");
        }
        return instance;
    }

    public void load() {
        if (mLoadState == LOAD_STATE_SUCCEEDED) {
            return;
        }
        mLoadState = LOAD_STATE_LOADING;
        // the platform's emoji font serves every emoji: nothing to fetch
        mLoadState = LOAD_STATE_SUCCEEDED;
        List<InitCallback> callbacks;
        synchronized (mInitCallbacks) {
            callbacks = new ArrayList<>(mInitCallbacks);
            mInitCallbacks.clear();
        }
        mMainHandler.post(() -> {
            for (InitCallback callback : callbacks) {
                callback.onInitialized();
            }
        });
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void registerInitCallback(InitCallback initCallback) {
        if (mLoadState == LOAD_STATE_SUCCEEDED) {
            mMainHandler.post(initCallback::onInitialized);
        } else if (mLoadState == LOAD_STATE_FAILED) {
            mMainHandler.post(() -> initCallback.onFailed(null));
        } else {
            synchronized (mInitCallbacks) {
                mInitCallbacks.add(initCallback);
            }
        }
    }

    public void unregisterInitCallback(InitCallback initCallback) {
        synchronized (mInitCallbacks) {
            mInitCallbacks.remove(initCallback);
        }
    }

    public CharSequence process(CharSequence charSequence) {
        return process(charSequence, 0, charSequence == null ? 0 : charSequence.length());
    }

    public CharSequence process(CharSequence charSequence, int start, int end) {
        return process(charSequence, start, end, Integer.MAX_VALUE);
    }

    public CharSequence process(CharSequence charSequence, int start, int end, int maxEmojiCount) {
        return process(charSequence, start, end, maxEmojiCount, REPLACE_STRATEGY_DEFAULT);
    }

    public CharSequence process(CharSequence charSequence, int start, int end, int maxEmojiCount, int replaceStrategy) {
        if (mLoadState != LOAD_STATE_SUCCEEDED) {
            throw new IllegalStateException("Not initialized yet");
        }
        if (charSequence != null && (start < 0 || end < start || end > charSequence.length())) {
            throw new IllegalArgumentException("start and end should be within the text: " + start + ", " + end);
        }
        return charSequence;
    }

    public void updateEditorInfo(EditorInfo outAttrs) {
        if (!isInitialized() || outAttrs == null) {
            return;
        }
        if (outAttrs.extras == null) {
            outAttrs.extras = new Bundle();
        }
        outAttrs.extras.putInt(EDITOR_INFO_METAVERSION_KEY, 0);
        outAttrs.extras.putBoolean(EDITOR_INFO_REPLACE_ALL_KEY, mReplaceAll);
    }

    private boolean isInitialized() {
        return mLoadState == LOAD_STATE_SUCCEEDED;
    }

    /** Deletes a whole atomic span when a delete next to the cursor reaches into it; false when it did nothing. */
    public static boolean handleDeleteSurroundingText(InputConnection inputConnection, Editable editable,
            int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable == null || inputConnection == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        int start = Math.max(0, selectionStart - beforeLength);
        int end = Math.min(editable.length(), selectionEnd + afterLength);
        ReplacementSpan[] spans = editable.getSpans(start, end, ReplacementSpan.class);
        if (spans == null || spans.length == 0) {
            return false;
        }
        for (ReplacementSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            start = Math.min(spanStart, start);
            end = Math.max(spanEnd, end);
        }
        inputConnection.beginBatchEdit();
        editable.delete(start, end);
        inputConnection.endBatchEdit();
        return true;
    }

    /** Told when loading ends. */
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }

    /** What EmojiCompat is set up with. */
    public abstract static class Config {
        boolean mReplaceAll;
        List<InitCallback> mInitCallbacks;

        protected Config() {
        }

        public Config setReplaceAll(boolean replaceAll) {
            mReplaceAll = replaceAll;
            return this;
        }

        public Config registerInitCallback(InitCallback initCallback) {
            if (mInitCallbacks == null) {
                mInitCallbacks = new ArrayList<>();
            }
            mInitCallbacks.add(initCallback);
            return this;
        }
    }
}
