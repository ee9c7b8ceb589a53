package unnamed;

import android.util.Log;

/**
 * One log record: its level, tag and condition, the message built up with append calls, and an
 * optional throwable. print() hands it to the game SDK's log output.
 */
public class LogEntry {
    private final int encodedLevel;

    private final String tag;

    private final int level;

    private final String condition;

    private final StringBuilder message = new StringBuilder();

    private Throwable throwable;

    public LogEntry(int encodedLevel, String tag, int level, String condition) {
        this.encodedLevel = encodedLevel;
        this.tag = tag;
        this.level = level;
        this.condition = condition;
    }

    private static LogEntry of(int level, String tag) {
        String prefix = LogFacade.getTagPrefix2();
        String fullTag = tag == null ? prefix : (prefix == null || prefix.isEmpty() ? tag : prefix + "_" + tag);
        return new LogEntry(level, fullTag, level, tag);
    }

    public static LogEntry debug(String tag) {
        return of(Log.DEBUG, tag);
    }

    public static LogEntry info(String tag) {
        return of(Log.INFO, tag);
    }

    public static LogEntry warn(String tag) {
        return of(Log.WARN, tag);
    }

    public static LogEntry error(String tag) {
        return of(Log.ERROR, tag);
    }

    public static LogEntry infoWithoutTag() {
        return of(Log.INFO, null);
    }

    public static LogEntry errorWithoutTag() {
        return of(Log.ERROR, null);
    }

    public static boolean isDebugEnabled() {
        return GepLog.isLoggable(Log.DEBUG);
    }

    public LogEntry append(String text) {
        message.append(text);
        return this;
    }

    public <T> LogEntry appendValue(T value) {
        message.append(value);
        return this;
    }

    public LogEntry appendThrowable(Throwable tr) {
        this.throwable = tr;
        return this;
    }

    public void setMessage(String text) {
        message.setLength(0);
        message.append(text);
    }

    public String getMessage() {
        return message.toString();
    }

    public void setThrowable(Throwable tr) {
        this.throwable = tr;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    /**
     * "[tag][condition] " with the level the record was made at.
     */
    public String getHeader() {
        return "[" + encodedLevel + "][" + tag + "][" + condition + "] ";
    }

    /**
     * The message, followed by the throwable's stack when there is one.
     */
    public String getBody() {
        return throwable == null ? getMessage() : getMessage() + '\n' + Log.getStackTraceString(throwable);
    }

    public void print() {
        GepLog.print(level, tag, getMessage(), throwable);
    }
}
