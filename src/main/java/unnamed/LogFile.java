package unnamed;

import java.io.File;

/**
 * A log file of a {@link FileNode}: named "prefix-sequence-pid.log", where the sequence orders
 * the files.
 */
final class LogFile {
    private static final String SUFFIX = ".log";

    final File file;

    final int sequence;

    LogFile(File file, int sequence) {
        this.file = file;
        this.sequence = sequence;
    }

    /**
     * The log file of that name in the directory; null when the name is not one of a log file.
     */
    static LogFile parse(File dir, String name) {
        if (name == null || !name.endsWith(SUFFIX)) {
            return null;
        }
        String[] parts = name.substring(0, name.length() - SUFFIX.length()).split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            int sequence = Integer.parseInt(parts[1]);
            Integer.parseInt(parts[2]);
            return sequence > 0 ? new LogFile(new File(dir, name), sequence) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
