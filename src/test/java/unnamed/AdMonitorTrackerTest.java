package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The third-party monitor reports an event only to https URLs, with the URL's macros filled.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMonitorTrackerTest {
    @Test
    public void reportsOnlyHttpsUrlsWithMacrosFilled() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        ReportRequestBuilder options = new ReportRequestBuilder()
                .setAppName("Magazine Pro")
                .setDeviceModel("XY-1")
                .setContextValueProvider(new DeviceIdentity() {
                    @Override
                    public String getOaid() {
                        return "oaid-7";
                    }

                    @Override
                    public String getClientIpAddress() {
                        return "client-ip";
                    }
                })
                .addEventUrl("imp", "http://" + host + ":" + closedPort + "/plain?app=__APP__")
                .addEventUrl("imp", "https://" + host + ":" + closedPort
                        + "/m?app=__APP__&term=__TERM__&os=__OS__&oaid=__OAID__&ip=__IP__");
        List<String> reported = new ArrayList<>();
        AdMonitorTracker tracker = new AdMonitorTracker();
        tracker.init(options, new RequestCallback() {
            @Override
            public void onSuccess(String response, ReportParams params, String trackUrl, String reportUrl) {
                reported.add(reportUrl);
            }

            @Override
            public void onFailure(Exception ex, ReportParams params, String trackUrl, String reportUrl) {
                reported.add(reportUrl);
            }
        });

        tracker.track("imp", new ReportParams());
        long deadline = System.currentTimeMillis() + 10000L;
        while (reported.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20L);
        }
        // A report wrongly sent to the plain http URL would fail just as fast.
        Thread.sleep(300L);
        ShadowLooper.idleMainLooper();

        assertEquals(1, reported.size());
        assertEquals("https://" + host + ":" + closedPort
                + "/m?app=Magazine+Pro&term=XY-1&os=0&oaid=oaid-7&ip=client-ip", reported.get(0));
    }
}
