package com.huawei.keyguard.magazine.update.image;

/**
 * Picture downloads of the magazine update.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * How one picture download ended: whether the file arrived whole, the server's response code
     * and a short message for the log.
     */
    public static final class LoadResult {
        private final boolean success;
        private final int responseCode;
        private final String resultMessage;

        public LoadResult(boolean success, int responseCode, String resultMessage) {
            this.success = success;
            this.responseCode = responseCode;
            this.resultMessage = resultMessage;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        @Override
        public String toString() {
            return "LoadResult{success=" + success + ", responseCode=" + responseCode + ", message="
                    + resultMessage + '}';
        }
    }
}
