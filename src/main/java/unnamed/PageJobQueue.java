/*
 * Runs AsyncTaskJob objects one at a time in FIFO order. enqueue adds a job and calls runNextJob,
 * which starts the head job only when no job is current. When the job's task completes, its
 * listener clears currentJob and chains to the next job. clear cancels and removes queued jobs
 * that allow it, leaving the running job untouched.
 */
package unnamed;

import java.util.LinkedList;

class PageJobQueue {

    public static final String TAG = "PageDataJobQueue";

    private final LinkedList<AsyncTaskJob<?>> jobs = new LinkedList<>();

    /**
     * Non-null while a job runs; it is what stops runNextJob from starting a second job
     * concurrently.
     */
    private AsyncTaskJob<?> currentJob;

    private void onJobFinished(Task task) {
        //当前任务执行结束
        Logger.info(TAG, "runNextJob, job:" + currentJob.getName()
                + " finish,result :" + task.isSuccessful());
        currentJob = null;
        runNextJob();
    }

    private void runNextJob() {
        Logger.info(TAG, "runNextJob");
        if (currentJob != null) {
            Logger.debug(TAG, "runNextJob, already exists job:"
                    + currentJob.getName() + " running, return");
            return;
        }
        if (jobs.isEmpty()) {
            Logger.debug(TAG, "runNextJob, empty job list, return");
            return;
        }

        AsyncTaskJob<?> job = jobs.poll();
        if (job == null) {
            Logger.debug(TAG, "runNextJob, PrerequisiteJob is null, return");
            return;
        }
        currentJob = job;
        Logger.info(TAG, "runNextJob, job:" + job.getName() + " start running");
        // Registered before start(), so the listener is already in place whenever the task
        // completes.
        job.getTask().addOnCompleteListener(task -> onJobFinished(task));
        job.start();
    }

    /**
     * 添加job到Queue
     *
     * @param job 待执行的请求
     */
    void enqueue(AsyncTaskJob<?> job) {
        // A null job is dropped, but runNextJob still runs, so enqueue(null) can start a waiting
        // job.
        if (job != null) {
            Logger.info(TAG, "addJob :" + job.getName());
            jobs.add(job);
        }
        //没有正在执行的,执行job
        runNextJob();
    }

    public void clear() {
        Logger.info(TAG, "clear");
        int index = 0;
        // The index advances only when a job is kept, because remove shifts the next item into the
        // same slot. For example, with [A clearable, B kept], A is removed at 0 and B is then kept
        // at 0.
        while (index < jobs.size()) {
            AsyncTaskJob<?> job = jobs.get(index);
            if (job == null || job.canBeCleared()) {
                jobs.remove(index);
                if (job != null) {
                    Logger.info(TAG, "clear job:" + job.getName());
                    job.cancel();
                }
                continue;
            }
            index++;
        }
    }
}
