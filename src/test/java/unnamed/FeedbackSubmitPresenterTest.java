package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSubmitPresenterTest {
    private HttpServer server;

    private final AtomicReference<String> bodySeen = new AtomicReference<>();

    private final AtomicReference<String> tokenSeen = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feedback/submit", exchange -> {
            tokenSeen.set(exchange.getRequestHeaders().getFirst("accessToken"));
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream stream = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    in.write(buffer, 0, count);
                }
            }
            bodySeen.set(new String(in.toByteArray(), StandardCharsets.UTF_8));
            byte[] answer = "{\"feedbackId\":\"fb-1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        FaqSdk.getSdk().saveSdk("url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort());
        FaqSdk.getSdk().saveSdk("accessToken", "token-9");
    }

    @After
    public void stopServer() {
        server.stop(0);
        FaqSdk.getSdk().saveSdk("url", null);
        FaqSdk.getSdk().saveSdk("accessToken", null);
    }

    @Test
    public void feedbackIsSubmittedToServerAndReportedToView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingView view = new RecordingView();
        view.info.setProblemId("problem-9");
        view.info.setProblemDesc("pictures do not update");
        FeedbackSubmitPresenter presenter = new FeedbackSubmitPresenter(view, activity);
        presenter.init();
        presenter.setValues(3, 4);

        presenter.submitFeedback(activity, false);

        long end = System.currentTimeMillis() + 10000;
        while (view.result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("success", view.result);
        assertTrue(view.started);
        assertTrue(view.ended);
        // isSubmitting() answers false once the submission is over
        assertFalse(presenter.isSubmitting());
        assertEquals("token-9", tokenSeen.get());
        assertTrue(bodySeen.get(), bodySeen.get().contains("\"problemDesc\":\"pictures do not update\""));
        assertTrue(bodySeen.get(), bodySeen.get().contains("\"firstValue\":3"));
        assertFalse(bodySeen.get(), bodySeen.get().contains("logsId"));
    }

    @Test
    public void logsUploadedWhilePausedGoWithTheSubmitOnResume() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingView view = new RecordingView();
        view.info.setProblemId("problem-9");
        view.info.setProblemDesc("pictures do not update");
        FeedbackSubmitPresenter presenter = new FeedbackSubmitPresenter(view, activity);
        presenter.init();

        presenter.pauseSubmission();
        presenter.onZipUploaded("logs-7");
        presenter.resumeSubmission();

        long end = System.currentTimeMillis() + 10000;
        while (view.result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("success", view.result);
        assertTrue(bodySeen.get(), bodySeen.get().contains("\"logsId\":\"logs-7\""));
    }

    private static final class RecordingView implements FeedbackSubmitView {
        final FeedbackInfo info = new FeedbackInfo();

        volatile String result;

        boolean started;

        boolean ended;

        @Override
        public void onSubmitStart() {
            started = true;
        }

        @Override
        public void onSubmitEnd() {
            ended = true;
        }

        @Override
        public void onSubmitSuccess(String message) {
            result = "success";
        }

        @Override
        public void onSubmitFailed(String message) {
            result = "failed: " + message;
        }

        @Override
        public FeedbackInfo getFeedbackInfo() {
            return info;
        }
    }
}
