/*
 * Writes log lines to a rotating set of files in one directory, each named
 * prefix-sequence-pid.log. init resolves the directory, reads the size and count limits, starts a
 * new file after the highest existing sequence, then deletes the oldest files beyond the count.
 * write appends to the current file and rotates the same way when the next line would pass
 * maxFileSize. A failed directory setup or append turns writable off, after which write does
 * nothing until init runs again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class FileNode implements LogSink {
    private static final String TAG = "FileNode";

    private static final String FILES_DIR_PREFIX = "/FilesDir/";

    private static final String EXTERNAL_DIR_PREFIX = "/ExternalFilesDirs/";

    private static final String SEPARATOR = "-";

    private File logDir;

    private String filePrefix;

    private int maxFileSize;

    private int maxFileCount;

    private boolean writable;

    private LogFile currentFile;

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.w(TAG, "Exception when closing the closeable.");
            }
        }
    }

    /**
     * Builds the list inside the filter callback, keeping only names LogFile.parse accepts, then
     * sorts by ascending sequence so the newest file is last.
     */
    static List<LogFile> listLogFiles(File logDir) {
        final List<LogFile> files = new ArrayList<>();
        logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                File file = new File(dir, name);
                if (file.isFile()) {
                    LogFile logFile = LogFile.parse(dir, name);
                    if (logFile != null) {
                        files.add(logFile);
                    }
                }
                // Files are collected as a side effect; the returned array is not used.
                return false;
            }
        });
        Collections.sort(files, new Comparator<LogFile>() {
            @Override
            public int compare(LogFile lhs, LogFile rhs) {
                return lhs.sequence - rhs.sequence;
            }
        });
        return files;
    }

    static int nextSequence(int curSequence) {
        int next = curSequence + 1;
        // Resets the sequence number to 1 on overflow.
        return next > 0 ? next : 1;
    }

    static File resolveLogDir(Context context, String logDir) {
        if (logDir.startsWith(FILES_DIR_PREFIX)) {
            File filesDir = context.getFilesDir();
            // SafeString.substring drops the prefix, since 10 is the length of FILES_DIR_PREFIX:
            // "/FilesDir/logs" maps to a logs folder under getFilesDir(). A null base directory
            // yields null, which makes init fail.
            return filesDir != null ? new File(filesDir, SafeString.substring(logDir, 10)) : null;
        } else if (logDir.startsWith(EXTERNAL_DIR_PREFIX)) {
            File filesDir = context.getExternalFilesDir(null);
            // 19 is the length of EXTERNAL_DIR_PREFIX; a null external base again yields null.
            return filesDir != null ? new File(filesDir, SafeString.substring(logDir, 19)) : null;
        } else {
            return new File(logDir);
        }
    }

    private static boolean appendToFile(File file, String content) {
        FileOutputStream os = null;
        BufferedOutputStream bos = null;
        OutputStreamWriter writer = null;
        try {
            // Append mode creates the file on the first write, so createNewFile only needs to pick
            // a name.
            os = new FileOutputStream(file, true);
            bos = new BufferedOutputStream(os);
            writer = new OutputStreamWriter(bos, "UTF-8");
            writer.write(content);
            writer.flush();
        } catch (FileNotFoundException e) {
            Log.w(TAG, "Exception when writing the log file.");
            return false;
        } catch (IOException e) {
            Log.w(TAG, "Exception when writing the log file.");
            return false;
        } finally {
            closeQuietly(writer);
            closeQuietly(bos);
            closeQuietly(os);
        }
        return true;
    }

    @Override
    public void write(String logString, int level, String name, String param, Throwable t) {
        if (TextUtils.isEmpty(logString)) {
            return;
        }
        if (writable && currentFile != null && logDir != null && (logDir.isDirectory() || logDir.mkdirs())) {
            // Rotation happens before the append, so a line is never split across files; e.g. with
            // a limit of 1000, a 990-byte file and a 20-character line, a new file is started
            // first.
            if (currentFile.file.length() + logString.length() > maxFileSize) {
                List<LogFile> files = listLogFiles(logDir);
                createNewFile(files);
                deleteOldFiles(files);
            }
            // A single failed append disables all further writes.
            writable = appendToFile(currentFile.file, logString + '\n');
        }
    }

    @Override
    public void init(Context context, LogRecord param) {
        if (context == null || param == null) {
            throw new NullPointerException("context or param must not be null.");
        }
        logDir = resolveLogDir(context, param.getLogDir());
        filePrefix = param.getPrefix();
        maxFileSize = param.getMaxFileSize();
        maxFileCount = param.getMaxFileCount();
        writable = logDir != null && (logDir.isDirectory() || logDir.mkdirs());
        if (!writable) {
            Log.e(TAG, "Failed to initialize the log-directory.");
            return;
        }
        List<LogFile> files = listLogFiles(logDir);
        // Every init starts a fresh file, even if the last one is below the size limit.
        createNewFile(files);
        deleteOldFiles(files);
    }

    void deleteOldFiles(List<LogFile> files) {
        // The list is ascending and includes the new file, so its head entries are the oldest;
        // e.g. five files with maxFileCount 3 delete the two lowest sequences. A zero or negative
        // size deletes nothing.
        int size = files.size() - maxFileCount;
        for (int i = 0; i < size; i++) {
            for (Iterator<LogFile> iterator = files.iterator(); iterator.hasNext(); ) {
                LogFile logFile = iterator.next();
                iterator.remove();
                if (!logFile.file.delete()) {
                    Log.e(TAG, "Failed to delete the log-file.");
                }
                break;
            }
        }
    }

    void createNewFile(List<LogFile> files) {
        // Relies on the list being sorted so the last entry has the highest sequence; an empty
        // list starts at 1.
        int lastSequence = files.isEmpty() ? 0 : files.get(files.size() - 1).sequence;
        int sequence = nextSequence(lastSequence);

        int pid = android.os.Process.myPid();
        String filename = filePrefix + SEPARATOR + sequence + SEPARATOR + pid + ".log";
        // Only names the file; nothing exists on disk until the first append.
        currentFile = new LogFile(new File(logDir, filename), sequence);
        files.add(currentFile);
    }

    static class LogFile {
        File file;

        int sequence;

        LogFile(File file, int sequence) {
            this.file = file;
            this.sequence = sequence;
        }

        static LogFile parse(File inDir, String fileName) {
            try {
                String[] splitParts = fileName.split(SEPARATOR);
                // Only names with exactly three '-' parts count, e.g. "app-7-1234.log" gives
                // sequence 7; a non-numeric middle part returns null.
                if (splitParts.length == 3) {
                    int sequence = Integer.parseInt(splitParts[1]);
                    File logFile = new File(inDir, fileName);
                    return new LogFile(logFile, sequence);
                }
            } catch (NumberFormatException e) {
            }
            return null;
        }
    }
}
