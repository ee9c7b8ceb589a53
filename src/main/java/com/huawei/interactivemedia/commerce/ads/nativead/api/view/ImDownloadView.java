package com.huawei.interactivemedia.commerce.ads.nativead.api.view;

import unnamed.Task;

/**
 * A view that acts on a native ad when tapped (opens, downloads or reserves its app). Before
 * acting it asks the host's pre-process, which may, for example, unlock the device first.
 */
public interface ImDownloadView {
    /**
     * Sets the step run before each action; null runs none.
     */
    void setPreProcessCallback(PreProcessCallback callback);

    /**
     * The host's step before an action.
     */
    interface PreProcessCallback {
        /**
         * Runs the step; the action follows only when the task succeeds with a true result.
         */
        Task<PreProcessResult> preProcess();
    }

    /**
     * Outcome of a pre-process: whether the action may go ahead.
     */
    class PreProcessResult {
        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "PreProcessResult{result=" + result + "}";
        }
    }
}
