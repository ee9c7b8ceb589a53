/*
 * Tracks which picture key indexes have been read, kept as decimal strings in one in-memory set
 * that is loaded from shared preferences when an instance is created. Each change locks that set,
 * updates it and writes a copy back as a JSON list under the subclass's preference key. Subclasses
 * supply that key, a legacy key and the log tag. Loading merges ids from a legacy string-set entry
 * and deletes that entry, so this carry-over happens once.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArraySet;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class ReadPictureManager {
    private static final String TAG = "ReadDataManager";
    /**
     * Filled once at construction and also used as the lock for every read and write of the ids.
     */
    private final Set<String> readKeyIndexIds = loadReadKeyIds(AppContext.getContext());

    ReadPictureManager() {}

    public void retainValidKeyIds(@NonNull Set<String> keyIdSet) {
        try {
            synchronized (readKeyIndexIds) {
                // Drops every id not in keyIdSet; the result is saved whether or not anything
                // changed.
                boolean retainResult = readKeyIndexIds.retainAll(keyIdSet);
                Logger.info(getLogTag(), "checkValidKeyIndexId retainResult:" + retainResult);
                saveReadKeyIds(AppContext.getContext(), new ArraySet<>(readKeyIndexIds));
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller is not told.
            Logger.error(getLogTag(), "checkValidKeyIndexId exception", e);
        }
    }

    @NonNull
    abstract String getLogTag();

    public Set<String> loadReadKeyIds(Context context) {
        if (context == null) {
            // With no context the instance starts with nothing marked read.
            return new HashSet<>();
        }
        Set<String> keyIds = new HashSet<String>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE);

        // 1.处理旧版本Magazine，对于历史已读的数据进行转移
        if (sharedPreferences.contains(getLegacySpKey())) {
            final Set<String> legacyReadKeyIds = sharedPreferences.getStringSet(getLegacySpKey(), new HashSet<>());
            if (!legacyReadKeyIds.isEmpty()) {
                keyIds.addAll(legacyReadKeyIds);
            }
            // The legacy entry is removed even when empty; its ids reach the new key only at the
            // next save.
            sharedPreferences.edit().remove(getLegacySpKey()).apply();
        }

        // 2.这里加载的是新的保存数据
        String readStr = sharedPreferences.getString(getSpKey(), "");
        if (!TextUtils.isEmpty(readStr)) {
            List<String> list = MaskingJsonUtil.parseList(readStr, String.class);
            // A blank stored string or a null or empty parse result adds nothing.
            if (list != null && !list.isEmpty()) {
                keyIds.addAll(list);
            }
        }
        return keyIds;
    }

    @NonNull
    abstract String getSpKey();

    @NonNull
    abstract String getLegacySpKey();

    public boolean isRead(int keyIndexId) {
        synchronized (readKeyIndexIds) {
            // Ids are compared as decimal strings, so 42 matches the stored "42".
            return readKeyIndexIds.contains(String.valueOf(keyIndexId));
        }
    }

    public boolean isRead(BigPictureInfo info) {
        if (info == null) {

            // A null info counts as unread.
            return false;
        }
        return isRead(info.getKeyIndex());
    }

    public void markRead(int keyIndexId) {
        synchronized (readKeyIndexIds) {
            String keyIndexIdStr = String.valueOf(keyIndexId);
            // An id already present returns early, so no write happens.
            if (readKeyIndexIds.contains(keyIndexIdStr)) {
                return;
            }
            readKeyIndexIds.add(keyIndexIdStr);
            Logger.debug(getLogTag(), "markRead , keyIndexId:" + keyIndexId + ",size:" + readKeyIndexIds.size());
            Set<String> newKeyIds = new ArraySet<>(readKeyIndexIds);
            saveReadKeyIds(AppContext.getContext(), newKeyIds);
        }
    }

    public void markRead(BigPictureInfo info) {
        if (info == null) {
            return;
        }
        markRead(info.getKeyIndex());
    }

    public void markReadKeyIds(List<String> keyIds) {
        if (ArrayUtils.isEmpty(keyIds)) {
            return;
        }
        synchronized (readKeyIndexIds) {
            // Merges current and new ids without duplicates: {"1","2"} plus ["2","3"] gives
            // {"1","2","3"}.
            Set<String> readKeyIndexIdsToSave = Stream.concat(Arrays.stream(readKeyIndexIds.toArray()),
                            Arrays.stream(keyIds.toArray())).distinct().
                    map(String::valueOf).collect(Collectors.toSet());
            Logger.info(TAG, "markReadKeyIds: " + readKeyIndexIdsToSave);
            Set<String> tempKeyIds = new ArraySet<>(readKeyIndexIdsToSave);
            // Clearing and refilling keeps the same set object, which is the lock other methods
            // use.
            readKeyIndexIds.clear();
            readKeyIndexIds.addAll(tempKeyIds);
            saveReadKeyIds(AppContext.getContext(), tempKeyIds);
        }
    }

    public void saveReadKeyIds(Context context, Set<String> readKeys) {
        if (context == null || readKeys == null) {
            return;
        }
        Logger.info(TAG, "putReadPictureToSp: " + readKeys);

        SharedPreferences.Editor editor = context.getSharedPreferences(
                "magazine_preferences", Context.MODE_PRIVATE).edit();
        // The ids are written as a JSON array string, in the set's iteration order.
        editor.putString(getSpKey(), MaskingJsonUtil.toJson(new ArrayList<>(readKeys)));
        editor.apply();
    }

    public void removeReadKey(int keyIndexId) {
        synchronized (readKeyIndexIds) {
            // An id that is not marked read returns without writing.
            if (!readKeyIndexIds.contains(String.valueOf(keyIndexId))) {
                return;
            }
            readKeyIndexIds.remove(String.valueOf(keyIndexId));
            Logger.debug(getLogTag(), "clearCache keyIndex:" + keyIndexId + ",size:" + readKeyIndexIds.size());
            Set<String> newKeyIds = new ArraySet<>(readKeyIndexIds);
            saveReadKeyIds(AppContext.getContext(), newKeyIds);
        }
    }

    /**
     * A copy of the ids marked read, as decimal strings; later marks do not change it. A null
     * context gives an empty set.
     */
    public Set<String> getReadIdSet(Context context) {
        // The context is only checked for null and not otherwise used.
        if (context == null) {
            return new HashSet<>();
        }
        synchronized (readKeyIndexIds) {
            return new HashSet<>(readKeyIndexIds);
        }
    }

    public void removeRead(BigPictureInfo info) {
        if (info == null) {
            return;
        }
        removeReadKey(info.getKeyIndex());
    }
}
