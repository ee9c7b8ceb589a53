package unnamed;

import android.text.TextUtils;

/**
 * Task source for update results.
 *
 */
public class ResultTask extends TaskCompletionSource<UpdateResult> {
    /**
     * Static, so one value is shared by every ResultTask. Calling setSource on any instance
     * changes what all of them fill into results.
     */
    private static String source;
    /**
     * Null means no flag was applied, and setResult then leaves the result's own flag alone.
     */
    private Boolean manual;
    private int count;

    /**
     * getSource
     *
     * @return source
     */
    public static String getSource() {
        return source;
    }

    /**
     * sourceOf
     *
     * @param task ResultTask
     * @return String
     */
    public static String sourceOf(ResultTask task) {
        // Any non-null task yields the shared source, which may itself be null. Only a null task
        // yields "manual".
        if (task != null) {
            return getSource();
        }
        return "manual";
    }

    /**
     * failWith
     *
     * @param task ResultTask
     * @param exception Exception
     */
    public static void failWith(ResultTask task, Exception exception) {
        // These static helpers do nothing for a null task, so callers need no null check of their
        // own.
        if (task != null) {
            task.setException(exception);
        }
    }

    /**
     * applyFlag
     *
     * @param task ResultTask
     * @param flag Boolean
     */
    public static void applyFlag(ResultTask task, Boolean flag) {
        if (task != null) {
            task.manual = flag;
        }
    }

    /**
     * applyResult
     *
     * @param task    ResultTask
     * @param result  UpdateResult
     */
    public static void applyResult(ResultTask task, UpdateResult result) {
        if (task != null) {
            task.setResult(result);
        }
    }

    /**
     * applySource
     *
     * @param task ResultTask
     * @param source String
     */
    public static void applySource(ResultTask task, String source) {
        if (task != null) {
            task.setSource(source);
        }
    }

    public int getCount() {
        return count;
    }

    public void setFlag(boolean manual) {
        this.manual = manual;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * setResult
     *
     * @param result UpdateResult
     */
    @Override
    public void setResult(UpdateResult result) {
        // A null result is dropped and the task stays incomplete.
        if (result == null) {
            return;
        }

        // This only fills gaps: a source or flag already on the result wins. Both are written onto
        // the result before it is published.
        if (TextUtils.isEmpty(result.getSource()) && !TextUtils.isEmpty(source)) {
            result.setSource(source);
        }

        if (result.getFlag() == null && manual != null) {
            result.setFlag(manual);
        }
        super.setResult(result);
    }

    public void setSource(String source) {
        ResultTask.source = source;
    }
}
