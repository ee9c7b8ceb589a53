package unnamed;

/**
 * How one update task ended: its key, a code (0 success, a negative value for a failure) and a
 * message, with where the update came from and whether the user started it.
 */
public class UpdateResult {
    /**
     * The code of a successful update.
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * The code of a failed update when the task gives no other.
     */
    public static final int CODE_FAILURE = -1;

    private static final String KEY_PPS = "PpsUpdate";

    private static final String KEY_MAGAZINE = "MagazineUpdate";

    private final String key;

    private final int code;

    private final String message;

    private String source;

    private Boolean flag;

    private UpdateResult(String key, int code, String message) {
        this.key = key;
        this.code = code;
        this.message = message;
    }

    /**
     * @param key the task's key
     * @param code the code; 0 for success
     * @param message what happened
     * @return the result
     */
    public static UpdateResult create(String key, int code, String message) {
        return new UpdateResult(key, code, message);
    }

    /**
     * @return a successful result
     */
    public static UpdateResult success() {
        return new UpdateResult(null, CODE_SUCCESS, "success");
    }

    /**
     * @param key the task's key
     * @param message why it failed
     * @return a failed result
     */
    public static UpdateResult failure(String key, String message) {
        return new UpdateResult(key, CODE_FAILURE, message);
    }

    /**
     * @param isPps whether the ad pictures' update failed, rather than the magazine's
     * @param message why it failed
     * @return a failed result
     */
    public static UpdateResult failure(boolean isPps, String message) {
        return failure(isPps ? KEY_PPS : KEY_MAGAZINE, message);
    }

    /**
     * Same as failure.
     *
     * @param key the task's key
     * @param message why it failed
     * @return a failed result
     */
    public static UpdateResult failed(String key, String message) {
        return failure(key, message);
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getKey() {
        return key;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return whether the user started the update; null when not known
     */
    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "UpdateResult{key=" + key + ", code=" + code + ", message=" + message + ", source=" + source
                + ", flag=" + flag + "}";
    }
}
