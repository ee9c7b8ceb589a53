package unnamed;

/**
 * Outcome of an app store call (download, pause, resume, cancel, reserve): a code, 0 for success,
 * and an optional message. Sent as is to page scripts.
 */
public class AgdCallBackResult {
    private final Integer code;

    private final String msg;

    private final AppDownloadStatus agdDownloadStatus;

    public AgdCallBackResult(int code) {
        this(code, null);
    }

    public AgdCallBackResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
        this.agdDownloadStatus = null;
    }

    /**
     * A successful report of a download's new status.
     */
    public AgdCallBackResult(AppDownloadStatus agdDownloadStatus) {
        this.code = AgdResultCodes.SUCCESS;
        this.msg = null;
        this.agdDownloadStatus = agdDownloadStatus;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The download status this result reports, or null for the outcome of a call.
     */
    public AppDownloadStatus getAgdDownloadStatus() {
        return agdDownloadStatus;
    }

    @Override
    public String toString() {
        return "AgdCallBackResult{code=" + code + ", msg=" + msg + ", status=" + agdDownloadStatus + "}";
    }
}
