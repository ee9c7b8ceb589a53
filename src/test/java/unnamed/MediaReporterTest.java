package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Collections;

/**
 * An ad's exposure and click reach the third-party monitor URLs of its tracks.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaReporterTest {
    @Test
    public void reportsAnAdWhoseTracksAreAllThirdPartyToTheirMonitor() throws Exception {
        try (ServerSocket monitor = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            monitor.setSoTimeout(10000);
            String url = "https://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + monitor.getLocalPort() + "/m";

            MediaReporter.reportExposure(thirdPartyOnly("imp", url));
            MediaReporter.reportAgdClick(thirdPartyOnly("click", url));

            int contacted = 0;
            try {
                for (; contacted < 2; contacted++) {
                    Socket socket = monitor.accept();
                    socket.close();
                }
            } catch (SocketTimeoutException e) {
                // fewer reports than events
            }
            assertEquals(2, contacted);
        }
    }

    private static ReportInfo thirdPartyOnly(String event, String url) {
        TrackEventInfo track = new TrackEventInfo();
        track.setEvent(event);
        track.setThirdParty(true);
        track.setTrackUrl(url);
        ReportInfo info = new ReportInfo();
        info.setEvent(event);
        info.setType("ad");
        info.setImEventTrackList(Collections.singletonList(track));
        return info;
    }
}
