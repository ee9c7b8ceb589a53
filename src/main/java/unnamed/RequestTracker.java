package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;
import androidx.annotation.VisibleForTesting;

/**
 * A class for tracking, canceling, and restarting in progress, completed, and failed requests.
 */
public class RequestTracker {
    private static final String TAG = "RequestTracker";
    // Tracked requests are held weakly.
    private final Set<ImageLoadRequest> requests =
            Collections.newSetFromMap(new WeakHashMap<ImageLoadRequest, Boolean>());
    // A set of requests that have not completed and are queued to be run again. We use this list to
    // maintain hard references to these requests to ensure that they are not garbage collected
    // before they start running or while they are paused.
    private final Set<ImageLoadRequest> pendingRequests = new HashSet<>();

    private boolean isPaused;

    /**
     * Starts tracking the given request.
     */
    @VisibleForTesting
    void addRequest(ImageLoadRequest request) {
        requests.add(request);
    }

    /**
     * Stops tracking the given request and clears it. Returns {@code true} if the request was
     * tracked or is null, and {@code false} otherwise.
     */
    public boolean cancelRequest( @Nullable ImageLoadRequest request) {
        if (request == null) {
            // A null request counts as already cleared.
            return true;
        }
        // A request may sit in both sets, so it must be removed from each before deciding
        // ownership.
        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        // Only requests this tracker held are cleared; an untracked request is left alone.
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    /**
     * Clears all pending and running requests without pausing.
     */
    public void clearRequests() {
        // cancelRequest removes entries from requests, so the loop runs over getSnapshot's result
        // rather than over the live set.
        for (ImageLoadRequest request : BitmapUtil.getSnapshot(requests)) {
            cancelRequest(request);
        }
        // Also drops hard references to pending requests that are not in requests.
        pendingRequests.clear();
    }

    /**
     * Returns {@code true} if requests are currently paused, and {@code false} otherwise.
     */
    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Clears running and completed requests and queues them to be restarted.
     */
    public void pauseAllRequests() {
        // Completed requests are cleared as well, so they load again on resume. Pending holds them
        // strongly while paused.
        isPaused = true;
        for (ImageLoadRequest request : BitmapUtil.getSnapshot(requests)) {
            if (request.isRunning() || request.isComplete()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Pauses any in progress requests and queues them to be restarted.
     */
    public void pauseRunningRequests() {
        // Running requests are paused, not cleared; completed requests keep their results.
        isPaused = true;
        for (ImageLoadRequest request : BitmapUtil.getSnapshot(requests)) {
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Restarts failed requests and cancels and restarts in progress requests.
     */
    public void restartFailedRequests() {
        for (ImageLoadRequest request : BitmapUtil.getSnapshot(requests)) {
            // Selects requests that are neither complete nor cleared, such as failed or running
            // ones.
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!isPaused) {
                    request.begin();
                } else {
                    // Keep the request until requests are resumed.
                    pendingRequests.add(request);
                }
            }
        }
    }

    /**
     * Restarts all in progress, failed, and incomplete requests.
     */
    public void resumeRequests() {
        // Begins every request that is neither complete nor running, cleared ones included. After
        // that no pending hard references are needed.
        isPaused = false;
        for (ImageLoadRequest request : BitmapUtil.getSnapshot(requests)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        pendingRequests.clear();
    }

    /**
     * Starts tracking the given request and begins it, or queues it while paused.
     */
    public void runRequest(@NonNull ImageLoadRequest request) {
        requests.add(request);
        if (!isPaused) {
            request.begin();
        } else {
            // Keep the request until requests are resumed.
            request.clear();
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Paused, delaying request");
            }
            // Hard reference so the weakly held request survives until resume.
            pendingRequests.add(request);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
    }
}
