package com.huawei.phoneservice.feedbackcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.framework.network.restclient.hwhttp.Callback;
import com.huawei.hms.framework.network.restclient.hwhttp.Submit;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.phoneservice.faq.base.entity.Builder;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.base.util.SdkListener;
import com.huawei.phoneservice.faq.base.util.VideoCallBack;
import com.huawei.phoneservice.feedbackcommon.network.FaqDownloadManager;
import com.huawei.phoneservice.feedbackcommon.network.FeedbackWebConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.FeedbackUploadTask;
import unnamed.Logger;
import unnamed.ProblemReadSender;

/**
 * Entry of the feedback part: its settings ({@link #getSdk()}) and the problem actions of the
 * feedback screens ({@link #getManager()}).
 */
public final class SdkProblemManager {
    private static final String TAG = "SdkProblemManager";

    private static final String ACCESS_TOKEN = "accessToken";

    private static final String[] REQUIRED_KEYS = {"channel", "country", "language"};

    private static final SdkProblemManager MANAGER = new SdkProblemManager();

    private static final Sdk SDK = new Sdk();

    /**
     * The folder under the app's files that holds the logs sent with a feedback: the one the app's
     * file log writes (PathProvider's "/FilesDir/log").
     */
    private static final String LOG_DIR = "log";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile SubmitResultListener sdkListener;

    private SdkProblemManager() {
    }

    public static Sdk getSdk() {
        return SDK;
    }

    public static SdkProblemManager getManager() {
        return MANAGER;
    }

    /**
     * Marks a problem as read on the server; a failed mark is kept for a later retry.
     *
     * @param context the context
     * @param problemId the problem
     * @param listener told of the outcome; may be null
     */
    public void setRead(Context context, String problemId, OnReadListener listener) {
        new ProblemReadSender(context, problemId, listener).markAsRead(null);
    }

    /**
     * Downloads a feedback attachment into the app's cache folder under the given name.
     *
     * @param activity the screen that asks
     * @param url the file's address
     * @param callBack the screen's video listener
     * @param fileName the name to save it as
     */
    public void downLoadFile(Activity activity, String url, VideoCallBack callBack, String fileName) {
        final File target = new File(activity.getCacheDir(), new File(fileName == null ? "feedback_file" : fileName).getName());
        FaqDownloadManager manager = FaqDownloadManager.companion.getInstance(activity);
        manager.startDownload(url, FaqSdk.getSdk().getSdk(ACCESS_TOKEN), new Callback() {
            @Override
            public void onResponse(Submit submit, Response<ResponseBody> response) {
                ResponseBody body = response.getBody();
                if (response.getCode() != 200 || body == null) {
                    Logger.warn(TAG, "download failed: " + response.getCode());
                    if (body != null) {
                        try {
                            body.getInputStream().close();
                        } catch (IOException e) {
                            Logger.warn(TAG, "download body not closed: " + e.getMessage());
                        }
                    }
                    return;
                }
                try (InputStream in = body.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    Logger.warn(TAG, "download not saved: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Submit submit, Throwable throwable) {
                Logger.warn(TAG, "download failed: " + throwable);
            }
        });
    }

    public SubmitResultListener getSdkListener() {
        return sdkListener;
    }

    public void setSdkListener(SubmitResultListener listener) {
        sdkListener = listener;
    }

    /**
     * Packs the app's log folder into a new zip in the zip folder, on a background thread; the
     * listener is told on the main thread (size 0 when there was nothing to pack).
     */
    public void zipCompress(Context context, final ZipUploadListener listener) {
        final File logDir = new File(context.getFilesDir(), LOG_DIR);
        final String zipName = "feedback_" + System.currentTimeMillis();
        final File zip = new File(FeedbackWebConstants.getZipFilePath(context), zipName + ".zip");
        new Thread(() -> {
            long size = 0;
            File[] logs = logDir.listFiles(File::isFile);
            if (logs != null && logs.length > 0) {
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                    byte[] buffer = new byte[8192];
                    for (File log : logs) {
                        out.putNextEntry(new ZipEntry(log.getName()));
                        try (InputStream in = new FileInputStream(log)) {
                            int count;
                            while ((count = in.read(buffer)) != -1) {
                                out.write(buffer, 0, count);
                            }
                        }
                        out.closeEntry();
                    }
                } catch (IOException e) {
                    Logger.warn(TAG, "logs not packed: " + e.getMessage());
                    mainHandler.post(() -> listener.onZipFailed("logs not packed: " + e.getMessage()));
                    return;
                }
                size = zip.length();
            }
            final long zipSize = size;
            mainHandler.post(() -> listener.onZipCompressed(zipName, zipSize));
        }, "feedback-zip").start();
    }

    /**
     * Sends the feedback's log zip again; the listener gets the server's logsId or the failure.
     *
     * @return what cancels the upload
     */
    public CancelInterface reUploadZipWithCancel(Context context, String zipFilePath, long logsSize, String zipFileName,
            ZipUploadListener listener) {
        ZipUploadTask task = new ZipUploadTask(context);
        task.start(new File(zipFilePath, zipFileName + ".zip"), listener);
        return task.getCancelCallback();
    }

    /**
     * One upload of a log zip, cancellable through the task's cancel callback.
     */
    private static final class ZipUploadTask extends FeedbackUploadTask {
        ZipUploadTask(Context context) {
            this.context = context;
        }

        void start(File zip, final ZipUploadListener listener) {
            byte[] content;
            try {
                content = Files.readAllBytes(zip.toPath());
            } catch (IOException e) {
                listener.onZipFailed("zip not readable: " + e.getMessage());
                return;
            }
            Submit submit = FeedbackCommonManager.INSTANCE.uploadZip(context, FaqSdk.getSdk().getSdk(ACCESS_TOKEN),
                    content, new Callback() {
                        @Override
                        public void onResponse(Submit call, Response<ResponseBody> response) {
                            String logsId = null;
                            try {
                                ResponseBody body = response.getBody();
                                com.google.gson.JsonObject json = body == null ? null
                                        : new com.google.gson.Gson().fromJson(body.string(), com.google.gson.JsonObject.class);
                                if (response.getCode() == 200 && json != null && json.has("logsId")) {
                                    logsId = json.get("logsId").getAsString();
                                }
                            } catch (IOException | RuntimeException e) {
                                logsId = null;
                            }
                            if (logsId == null) {
                                listener.onZipFailed("upload refused: " + response.getCode());
                            } else {
                                listener.onZipUploaded(logsId);
                            }
                        }

                        @Override
                        public void onFailure(Submit call, Throwable throwable) {
                            listener.onZipFailed(String.valueOf(throwable));
                        }
                    });
            if (submit != null) {
                submitRef = new WeakReference<>(submit);
            }
        }
    }

    /**
     * The settings of the feedback part, kept in the FAQ SDK's settings.
     */
    public static final class Sdk {
        private Sdk() {
        }

        /**
         * Stores the builder's settings and the host's listener, then tells the listener whether
         * the settings are complete (0) or which one is missing (1).
         */
        public void init(Context context, Builder builder, SdkListener listener) {
            Map<String, String> values = builder.getMap();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                FaqSdk.getSdk().saveSdk(entry.getKey(), entry.getValue());
            }
            FaqSdk.getSdk().setSdkListener(listener);
            String missing = null;
            for (String key : REQUIRED_KEYS) {
                String value = values.get(key);
                if (value == null || value.isEmpty()) {
                    missing = key;
                    break;
                }
            }
            if (listener != null) {
                if (missing == null) {
                    listener.onSdkInit(0, 0, "init success");
                } else {
                    listener.onSdkInit(1, 1, "missing " + missing);
                }
            }
        }

        /**
         * @param key the setting
         * @return its value, or null
         */
        public String getSdk(String key) {
            return FaqSdk.getSdk().getSdk(key);
        }
    }
}
