// Stand-in for the feedback SDK's feedback screens: a plain screen implementing the view contracts of
// the project's feedback presenters: a text field, an optional picture, a "Send logs" switch (turned on,
// it packs the app's logs, which then go with the feedback) and a send button (sent by
// FeedbackSubmitPresenter), and the list of the feedbacks sent with their replies, which a tap
// opens and the Helpful button rates (FeedbackPresenter).
package com.huawei.phoneservice.feedback.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.entity.c;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRequest;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackInfo;
import com.huawei.phoneservice.feedbackcommon.entity.MediaEntity;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

import java.util.List;

import unnamed.FeedbackPresenter;
import unnamed.FeedbackSubmitPresenter;
import unnamed.FeedbackSubmitView;
import unnamed.FeedbackView;

public class FeedbackActivity extends Activity implements FeedbackSubmitView, FeedbackView {
    private static final String TAG = "FeedbackActivity";

    private static final int REQUEST_PICTURE = 1;

    private static final int SCORE_HELPFUL = 1;

    private final FeedbackInfo info = new FeedbackInfo();

    private FeedbackSubmitPresenter submitPresenter;

    private FeedbackPresenter listPresenter;

    private EditText text;

    private ImageView picture;

    private Switch logs;

    private Button send;

    private TextView status;

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        setTitle(R.string.feedback_sdk_title);
        text = new EditText(this);
        text.setId(R.id.feedback_text);
        text.setHint(R.string.feedback_sdk_hint);
        page.addView(text);
        page.addView(button(R.id.feedback_picture, R.string.feedback_sdk_add_picture, v -> pickPicture()));
        picture = new ImageView(this);
        picture.setAdjustViewBounds(true);
        picture.setMaxHeight(480);
        page.addView(picture);
        logs = new Switch(this);
        logs.setId(R.id.feedback_logs);
        logs.setText(R.string.feedback_sdk_send_logs);
        logs.setTextColor(0xFF000000);
        logs.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                submitPresenter.compressLogs();
            }
        });
        page.addView(logs);
        send = button(R.id.feedback_send, R.string.feedback_sdk_send, v -> send());
        page.addView(send);
        status = label("");
        page.addView(status);
        page.addView(label(getString(R.string.feedback_sdk_my_feedback)));
        list = new LinearLayout(this);
        list.setId(R.id.feedback_list);
        list.setOrientation(LinearLayout.VERTICAL);
        page.addView(list);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(0xFFFFFFFF);
        scroll.addView(page);
        setContentView(scroll);

        submitPresenter = new FeedbackSubmitPresenter(this, this);
        submitPresenter.init();
        listPresenter = new FeedbackPresenter(this);
        listPresenter.setContext(this);
        loadList();
    }

    @Override
    protected void onDestroy() {
        submitPresenter.release();
        super.onDestroy();
    }

    private TextView label(String value) {
        TextView label = new TextView(this);
        label.setText(value);
        label.setTextColor(0xFF000000);
        return label;
    }

    private Button button(int id, int title, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(title);
        button.setOnClickListener(listener);
        return button;
    }

    private static String accessToken() {
        return SdkProblemManager.getSdk().getSdk("accessToken");
    }

    private void loadList() {
        listPresenter.loadFeedbackList(new FeedBackRequest(accessToken(), null));
    }

    private void pickPicture() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        MediaEntity media = new MediaEntity();
        media.strUri = uri.toString();
        info.getMedias().clear();
        info.getMedias().add(media);
        picture.setImageURI(uri);
    }

    private void send() {
        info.setProblemDesc(text.getText().toString());
        submitPresenter.submitFeedback(this, logs.isChecked());
    }

    @Override
    public void onSubmitStart() {
        send.setEnabled(false);
        status.setText(R.string.feedback_sdk_sending);
    }

    @Override
    public void onSubmitEnd() {
        send.setEnabled(true);
    }

    @Override
    public void onSubmitSuccess(String message) {
        status.setText(message);
        text.setText("");
        info.getMedias().clear();
        picture.setImageDrawable(null);
        logs.setChecked(false);
        loadList();
    }

    @Override
    public void onSubmitFailed(String message) {
        status.setText(message);
    }

    @Override
    public FeedbackInfo getFeedbackInfo() {
        return info;
    }

    @Override
    public void showFeedbackList(List<FeedBackResponse.ProblemEnity> problems) {
        list.removeAllViews();
        for (FeedBackResponse.ProblemEnity problem : problems) {
            TextView desc = label(problem.getProblemDesc());
            desc.setId(R.id.feedback_problem);
            desc.setOnClickListener(v -> listPresenter.loadProblemDetail(
                    new FeedBackRequest(accessToken(), problem.getProblemId())));
            list.addView(desc);
            if (problem.getAnswer() == null) {
                list.addView(label(getString(R.string.feedback_sdk_no_reply)));
                continue;
            }
            list.addView(label(getString(R.string.feedback_sdk_reply, problem.getAnswer())));
            if (problem.getScore() == SCORE_HELPFUL) {
                list.addView(label(getString(R.string.feedback_sdk_rated)));
            } else {
                list.addView(button(R.id.feedback_rate, R.string.feedback_sdk_helpful, v -> listPresenter.rate(
                        new FeedBackRateRequest(accessToken(), problem.getProblemId(), SCORE_HELPFUL), true,
                        new c(problem.getProblemId()))));
            }
        }
    }

    @Override
    public void showEmptyList() {
        list.removeAllViews();
        list.addView(label(getString(R.string.feedback_sdk_no_feedback)));
    }

    @Override
    public void showProblemDetail(FeedBackResponse.ProblemEnity problem) {
        status.setText(problem.getProblemDesc() + "\n" + (problem.getAnswer() == null
                ? getString(R.string.feedback_sdk_no_reply) : getString(R.string.feedback_sdk_reply, problem.getAnswer())));
    }

    @Override
    public void setErrorView(FaqConstants.FaqErrorCode errorCode) {
        status.setText(R.string.feedback_sdk_load_failed);
    }

    @Override
    public void setThrowableView(Throwable e) {
        FaqLogger.w(TAG, "feedback not loaded: " + e);
        status.setText(R.string.feedback_sdk_load_failed);
    }

    @Override
    public void onRateSuccess(boolean flag, c entity) {
        loadList();
    }

    @Override
    public void onRateFailed(c entity) {
        Toast.makeText(this, R.string.feedback_sdk_rate_failed, Toast.LENGTH_SHORT).show();
    }
}
