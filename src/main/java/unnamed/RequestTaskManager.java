package unnamed;

import android.content.Intent;

import com.huawei.appgallery.agd.api.ConnectionResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the game SDK's store requests by their hash code until they end: each is run once the
 * store client is connected, and store screens report back to it through a callback.
 */
public final class RequestTaskManager {
    private static final RequestTaskManager INSTANCE = new RequestTaskManager();

    private final Map<Integer, IRequestTask> tasks = new ConcurrentHashMap<>();

    private RequestTaskManager() {
    }

    public static RequestTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the task and runs it as soon as the store client is connected.
     */
    public void addTask(final IRequestTask task) {
        if (task == null) {
            return;
        }
        tasks.put(task.hashCode(), task);
        AgdClientManager.getInstance().connect(new ConnectionListener() {
            @Override
            public void onConnected() {
                task.onConnected();
            }

            @Override
            public void onConnectionSuspended(int cause) {
                task.onConnectionSuspended(cause);
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) {
                tasks.remove(task.hashCode());
                task.onConnectionFailed(result);
            }
        });
    }

    public void removeTask(int key) {
        tasks.remove(key);
    }

    /**
     * The callback through which a store screen reports to the task with this key, or null when
     * the task has ended.
     */
    public AgdTaskCallback getCallback(int key) {
        final IRequestTask task = tasks.get(key);
        if (task == null) {
            return null;
        }
        return new TaskCallback(task);
    }

    /**
     * The user accepted what the store asked for: the task is sent again.
     */
    public void onCallbackConfirmed(AgdTaskCallback callback) {
        if (callback instanceof TaskCallback) {
            addTask(((TaskCallback) callback).task);
        }
    }

    private static final class TaskCallback implements AgdTaskCallback {
        private final IRequestTask task;

        TaskCallback(IRequestTask task) {
            this.task = task;
        }

        @Override
        public void onResult(int requestCode, int resultCode, Intent data) {
            task.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onCheckResult(boolean success) {
            task.onCheckResult(success);
        }
    }
}
