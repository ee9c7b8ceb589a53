/*
 * Keeps one process-wide session id that is replaced after an hour without activity. Reading the
 * id does not extend the session; only setLastActiveTime does, besides the timestamp set when an
 * id is created.
 */
package unnamed;

import android.text.TextUtils;

public class SessionIdManager {

    private static final int SESSION_TIMEOUT_MS = 3600000;// 一小时
    private static final String TAG = "SessionIdHelper";
    private static final SessionIdManager INSTANCE = new SessionIdManager();
    private String sessionId;
    private long lastActiveTime;
    private long startTime;
    private long endTime;


    private SessionIdManager() {

    }

    /**
     * Example: an id is created at t=0, and a read at t=3,600,001 ms exceeds the timeout, so the
     * id is cleared and regenerated with a fresh timestamp.
     */
    private void refreshSessionIfExpired() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = getOrCreateSessionId();
            setLastActiveTime(System.currentTimeMillis());
        }
        if (System.currentTimeMillis() - lastActiveTime > SESSION_TIMEOUT_MS) {
            //更新session id
            clearSessionId();
            sessionId = getOrCreateSessionId();
            setLastActiveTime(System.currentTimeMillis());
        }
    }

    public static SessionIdManager getInstance() {
        return INSTANCE;
    }

    public void clearSessionId() {
        sessionId = null;
    }

    /**
     * The id is a generated UUID with its hyphens removed, and it is kept until it is cleared or
     * replaced.
     */
    public synchronized String getOrCreateSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = MagazineUtils2.generateUuid()
                    .replace("-", "");
        }
        return sessionId;
    }

    public synchronized String getSessionId() {
        refreshSessionIfExpired();
        return sessionId;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setSessionId(String id) {
        sessionId = id;
    }

    public void setLastActiveTime(long time) {
        lastActiveTime = time;
    }

}
