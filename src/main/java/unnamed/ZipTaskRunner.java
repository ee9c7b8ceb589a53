package unnamed;

import java.util.concurrent.ExecutorService;

import net.lingala.zip4j.progress.ProgressMonitor;

/**
 * How a zip task runs: on the caller's thread or on an executor, reporting to a progress monitor.
 */
public final class ZipTaskRunner {
    private ZipTaskRunner() {
    }

    public static class TaskParameters {
        private final ExecutorService executorService;
        private final boolean runInThread;
        private final ProgressMonitor progressMonitor;

        public TaskParameters(ExecutorService executorService, boolean runInThread, ProgressMonitor progressMonitor) {
            this.executorService = executorService;
            this.runInThread = runInThread;
            this.progressMonitor = progressMonitor;
        }

        public ExecutorService getExecutorService() {
            return executorService;
        }

        public boolean isRunInThread() {
            return runInThread;
        }

        public ProgressMonitor getProgressMonitor() {
            return progressMonitor;
        }
    }
}
