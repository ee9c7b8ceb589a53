// Stand-in for the video kit's log settings; the stand-in player keeps them and logs nothing itself.
package com.huawei.hms.videokit.player;

/**
 * Log level, folder, file count and file size for the player's own log.
 */
public class LogConfigInfo {
    private final int level;

    private final String path;

    private final int fileCount;

    private final int fileSize;

    public LogConfigInfo(int level, String path, int fileCount, int fileSize) {
        this.level = level;
        this.path = path;
        this.fileCount = fileCount;
        this.fileSize = fileSize;
    }

    public int getLevel() {
        return level;
    }

    public String getPath() {
        return path;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getFileSize() {
        return fileSize;
    }
}
