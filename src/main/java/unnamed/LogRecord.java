package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings of the app's log output, made with {@link Builder}: the minimum level, the tag that
 * names the log files, whether lines also go to the console (through a {@link ConsoleLogger}), how
 * file lines are formatted, and where and how many log files are kept.
 */
public final class LogRecord {
    private final int logLevel;

    private final boolean consoleEnabled;

    private final String tag;

    private final ConsoleLogger logger;

    private final LogFormatter formatter;

    private final int maxFileCount;

    private final int maxFileSize;

    private final String logDir;

    private LogRecord(Builder builder) {
        this.logLevel = builder.level;
        this.consoleEnabled = builder.consoleEnabled;
        this.tag = builder.tag;
        this.logger = builder.logger;
        this.formatter = builder.formatter;
        this.maxFileCount = builder.maxFiles;
        this.maxFileSize = builder.maxSize;
        this.logDir = builder.logPath;
    }

    /**
     * Logging is on once there is somewhere to write to.
     */
    public boolean isLogEnabled() {
        return consoleEnabled || (logDir != null && !logDir.isEmpty());
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isConsoleEnabled() {
        return consoleEnabled;
    }

    public String getTag() {
        return tag;
    }

    public LogFormatter getFormatter() {
        return formatter;
    }

    /**
     * The log directory ("/FilesDir/..." and "/ExternalFilesDirs/..." are inside the app's
     * directories); null for no files.
     */
    public String getLogDir() {
        return logDir;
    }

    /**
     * Name prefix of the log files: the tag.
     */
    public String getPrefix() {
        return tag;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    /**
     * The sinks these settings ask for: the console (when enabled) and the log files written on
     * a background thread (when a directory is set).
     */
    public List<LogSink> getLogSinks() {
        List<LogSink> sinks = new ArrayList<>();
        if (consoleEnabled) {
            sinks.add(new LogSink() {
                @Override
                public void log(String line, int level, String lineTag, String message, Throwable throwable) {
                    String text = throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable);
                    if (level >= Log.ERROR) {
                        logger.e(lineTag, text);
                    } else if (level == Log.WARN) {
                        logger.w(lineTag, text);
                    } else if (level == Log.INFO) {
                        logger.i(lineTag, text);
                    } else {
                        logger.d(lineTag, text);
                    }
                }

                @Override
                public void init(android.content.Context context, LogRecord record) {
                    logger.i(TAG_CONSOLE, "console log on, level " + record.getLogLevel());
                }
            });
        }
        if (logDir != null && !logDir.isEmpty()) {
            sinks.add(new LogExecutorProxy(new FileNode()));
        }
        return Collections.unmodifiableList(sinks);
    }

    private static final String TAG_CONSOLE = "LogRecord";

    public static final class Builder {
        private int level = Log.INFO;

        private boolean consoleEnabled = true;

        private String tag = "log";

        private ConsoleLogger logger = Logger.DEFAULT_LOGGER;

        private LogFormatter formatter = LogManager.DEFAULT_FORMATTER;

        private int maxFiles = 5;

        private int maxSize = 1024 * 1024;

        private String logPath;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * Minimum level written (an android.util.Log level).
         */
        public Builder setLevel(int value) {
            this.level = value;
            return this;
        }

        public Builder setConsoleEnabled(boolean value) {
            this.consoleEnabled = value;
            return this;
        }

        public Builder setTag(String value) {
            this.tag = value;
            return this;
        }

        public Builder setLogger(ConsoleLogger value) {
            this.logger = value == null ? Logger.DEFAULT_LOGGER : value;
            return this;
        }

        public Builder setFormatter(LogFormatter value) {
            this.formatter = value == null ? LogManager.DEFAULT_FORMATTER : value;
            return this;
        }

        public Builder setMaxFiles(int value) {
            this.maxFiles = value;
            return this;
        }

        /**
         * Size in characters after which a new log file is started.
         */
        public Builder setMaxSize(int value) {
            this.maxSize = value;
            return this;
        }

        public Builder setLogPath(String value) {
            this.logPath = value;
            return this;
        }

        public LogRecord build() {
            return new LogRecord(this);
        }
    }
}
