package unnamed;

/**
 * Receives the write flag, tag and level. No message text is passed.
 */
public interface LogListener {

    /**
     * 调用log对外接口
     * @param writeLog isWrite
     * @param tag tag
     * @param level level
     */
    void log(boolean writeLog, String tag, int level);
}
