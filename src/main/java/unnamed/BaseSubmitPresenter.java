package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.huawei.hms.framework.network.restclient.hwhttp.Callback;
import com.huawei.hms.framework.network.restclient.hwhttp.Submit;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackInfo;
import com.huawei.phoneservice.feedbackcommon.entity.MediaEntity;
import com.huawei.phoneservice.feedbackcommon.utils.CancelInterface;
import com.huawei.phoneservice.feedbackcommon.utils.FeedbackCommonManager;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;
import com.huawei.phoneservice.feedbackcommon.utils.SubmitResultListener;
import com.huawei.phoneservice.feedbackcommon.utils.ZipUploadListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a feedback, with its pictures and its log zip when there are some. Results reach the
 * subclass's handler as message 6 (success) or 7 (failure) with the text to show; message 100 asks
 * for the zip upload.
 *
 * @param <V> the view
 */
public abstract class BaseSubmitPresenter<V extends FeedbackSubmitView> extends BasePresenter<V>
        implements ZipUploadListener {
    private static final String TAG = "BaseSubmitPresenter";

    private static final int MSG_SUCCESS = 6;

    private static final int MSG_FAILED = 7;

    private static final int MSG_UPLOAD_ZIP = 100;

    protected Context context;

    protected Handler handler;

    protected boolean shouldUploadFeedback;

    protected int firstValue;

    protected int secondValue;

    /**
     * True while a submission runs.
     */
    protected boolean busy;

    protected boolean canceled;

    /**
     * 0 running, 1 paused, 2 paused with the submit still to start, 3 paused with a failure kept
     * in {@link #pendingMessage}.
     */
    protected int pauseState;

    /**
     * 2 when the log zip goes with the feedback.
     */
    protected int flag;

    protected String zipFilePath;

    protected CancelInterface cancelInterface;

    protected String pendingMessage;

    /**
     * The log zip id kept while the submit waits in state 2; the resume hands it on.
     */
    protected String pendingLogsId;

    private final Gson gson = new Gson();

    protected BaseSubmitPresenter(V view) {
        super(view);
    }

    public abstract void init();

    public abstract void release();

    /**
     * @param passed whether the feedback may be sent
     */
    protected abstract void onCheckResult(boolean passed);

    /**
     * Sends the feedback. While paused it waits (state 2) until resumed.
     *
     * @param logsId the id of the uploaded log zip; null when none goes with it
     */
    protected void startSubmit(String logsId) {
        if (canceled) {
            return;
        }
        if (pauseState == 1) {
            pauseState = 2;
            pendingLogsId = logsId;
            return;
        }
        pendingLogsId = null;
        final FeedbackInfo info = view.getFeedbackInfo();
        List<String> attachIds = new ArrayList<>();
        for (MediaEntity media : info.getMedias()) {
            if (media.attachId == null) {
                uploadMedia(media, logsId);
                return;
            }
            attachIds.add(media.attachId);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("problemId", info.getProblemId());
        body.put("srCode", info.getSrCode());
        body.put("problemDesc", info.getProblemDesc());
        body.put("firstValue", firstValue);
        body.put("secondValue", secondValue);
        if (logsId != null) {
            body.put("logsId", logsId);
        }
        if (!attachIds.isEmpty()) {
            body.put("attachIds", attachIds);
        }
        FeedbackCommonManager.INSTANCE.submitFeedback(context, FaqSdk.getSdk().getSdk("accessToken"),
                gson.toJson(body), new Callback() {
                    @Override
                    public void onResponse(Submit submit, Response<ResponseBody> response) {
                        String feedbackId = response.getCode() == 200 ? readField(response, "feedbackId") : null;
                        if (feedbackId == null) {
                            Logger.warn(TAG, "submit refused: " + response.getCode());
                            IoUtil.closeQuietly(response.getBody());
                            post(MSG_FAILED, context.getString(R.string.feedback_sdk_feedback_failed));
                            return;
                        }
                        String text = context.getString(R.string.feedback_sdk_submit_success);
                        SubmitResultListener listener = SdkProblemManager.getManager().getSdkListener();
                        if (listener != null) {
                            listener.onSubmitResult(0, feedbackId, info.getProblemId(), info.getSrCode(), text);
                        }
                        post(MSG_SUCCESS, text);
                    }

                    @Override
                    public void onFailure(Submit submit, Throwable throwable) {
                        Logger.warn(TAG, "submit failed: " + throwable);
                        post(MSG_FAILED, context.getString(R.string.feedback_sdk_feedback_failed));
                    }
                });
    }

    /**
     * Sends one picture of the feedback; with its attachId the submit goes on, else it fails.
     */
    private void uploadMedia(final MediaEntity media, final String logsId) {
        Uri uri = Uri.parse(media.strUri);
        byte[] content;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            content = in.readAllBytes();
        } catch (IOException | RuntimeException e) {
            Logger.warn(TAG, "picture not readable: " + e.getMessage());
            post(MSG_FAILED, context.getString(R.string.feedback_sdk_feedback_failed));
            return;
        }
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
        }
        FeedbackCommonManager.INSTANCE.uploadMedia(context, FaqSdk.getSdk().getSdk("accessToken"),
                type == null ? "application/octet-stream" : type, content, new Callback() {
                    @Override
                    public void onResponse(Submit submit, Response<ResponseBody> response) {
                        media.attachId = response.getCode() == 200 ? readField(response, "attachId") : null;
                        if (media.attachId == null) {
                            Logger.warn(TAG, "picture refused: " + response.getCode());
                            IoUtil.closeQuietly(response.getBody());
                            post(MSG_FAILED, context.getString(R.string.feedback_sdk_feedback_failed));
                        } else {
                            startSubmit(logsId);
                        }
                    }

                    @Override
                    public void onFailure(Submit submit, Throwable throwable) {
                        Logger.warn(TAG, "picture not sent: " + throwable);
                        post(MSG_FAILED, context.getString(R.string.feedback_sdk_feedback_failed));
                    }
                });
    }

    /**
     * Sends the log zip first when there is one, else the feedback alone.
     *
     * @param path the zip folder
     * @param length the zip's length, 0 when it is missing
     * @param fileName the zip's file name
     */
    protected void uploadZip(String path, long length, String fileName) {
        if (length <= 0) {
            startSubmit(null);
            return;
        }
        Handler current = handler;
        if (current != null) {
            current.sendEmptyMessage(MSG_UPLOAD_ZIP);
        }
    }

    /**
     * Keeps the packed zip on the feedback with flag 2, so that a submit with its logs uploads it.
     */
    @Override
    public void onZipCompressed(String zipFileName, long size) {
        FeedbackInfo info = view.getFeedbackInfo();
        info.setZipFileName(zipFileName);
        info.setLogsSize(size);
        info.setFlag(2);
    }

    @Override
    public void onZipUploaded(String logsId) {
        startSubmit(logsId);
    }

    @Override
    public void onZipFailed(String message) {
        post(MSG_FAILED, context.getString(R.string.feedback_sdk_feedback_failed));
    }

    /**
     * Results that arrive after a cancel are dropped.
     */
    private void post(int what, String text) {
        Handler current = handler;
        if (current != null && !canceled) {
            current.sendMessage(current.obtainMessage(what, text));
        }
    }

    private String readField(Response<ResponseBody> response, String name) {
        try {
            ResponseBody body = response.getBody();
            JsonObject json = gson.fromJson(body == null ? "" : body.string(), JsonObject.class);
            return json == null || !json.has(name) || json.get(name).isJsonNull() ? null : json.get(name).getAsString();
        } catch (IOException | JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            return null;
        }
    }
}
