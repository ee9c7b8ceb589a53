// Stand-in for the quick card support library's layout loader: a small working replacement that
// keeps card layouts in memory and as files under the app's files directory.
package com.huawei.qcardsupport.qcard.cardmanager.impl;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import unnamed.CardLayout;

/**
 * The stored layouts of the quick cards, by card name. A layout stays current for
 * {@link #MAX_AGE_MS} after it was saved.
 */
public class LayoutLoader {
    /** The layout was found and is current. */
    public static final int CODE_OK = 0;

    /** The layout was found but is out of date. */
    public static final int CODE_EXPIRED = 1;

    /** No layout is stored for the card. */
    public static final int CODE_NOT_FOUND = -1;

    /** How long a saved layout stays current. */
    public static final long MAX_AGE_MS = 24L * 60 * 60 * 1000;

    private static final String DIR = "qcards";

    private final File dir;

    private final Map<String, CardLayout> memory = new HashMap<>();

    public LayoutLoader(Context context) {
        this.dir = new File(context.getFilesDir(), DIR);
    }

    /**
     * The result of a lookup: the layout (null when none is stored or, without allowExpired, when
     * it is out of date) and its code.
     */
    public static final class LoadResult {
        public final CardLayout layout;

        public final int code;

        LoadResult(CardLayout layout, int code) {
            this.layout = layout;
            this.code = code;
        }
    }

    /**
     * Looks the card's layout up, in memory first, then in its file.
     *
     * @param allowExpired true to get an out-of-date layout too (its code tells it)
     */
    public synchronized LoadResult loadLayout(String name, boolean allowExpired) {
        CardLayout layout = memory.get(name);
        if (layout == null) {
            layout = readFile(name);
            if (layout != null) {
                memory.put(name, layout);
            }
        }
        if (layout == null) {
            return new LoadResult(null, CODE_NOT_FOUND);
        }
        if (layout.needsUpdate()) {
            return new LoadResult(allowExpired ? layout : null, CODE_EXPIRED);
        }
        return new LoadResult(layout, CODE_OK);
    }

    /**
     * Stores a freshly loaded layout of the card and returns it.
     */
    public synchronized CardLayout saveLayout(String name, String content) throws IOException {
        CardLayout layout = new CardLayout(name, content, System.currentTimeMillis(), MAX_AGE_MS);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = fileOf(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        if (!file.setLastModified(layout.getLoadedAt())) {
            throw new IOException("cannot stamp " + file);
        }
        memory.put(name, layout);
        return layout;
    }

    private CardLayout readFile(String name) {
        File file = fileOf(name);
        if (!file.isFile()) {
            return null;
        }
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new CardLayout(name, content, file.lastModified(), MAX_AGE_MS);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * One file per card, named by the hex of the card name's bytes, so any name is a safe file
     * name.
     */
    private File fileOf(String name) {
        StringBuilder hex = new StringBuilder();
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", b));
        }
        return new File(dir, hex + ".json");
    }
}
