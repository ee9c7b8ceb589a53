package unnamed;

import com.huawei.interactivemedia.commerce.ads.impl.model.server.MediaReportRequest;

import java.util.List;

/**
 * Sends an ad event to the ad's own report tracks (the media report), with the event's details.
 */
public final class ReportUtil {
    private ReportUtil() {
    }

    /**
     * Builds one request per matching first-party track of the event and sends them; an event
     * without such tracks sends nothing. A click type of 0 and empty texts are left out.
     */
    public static void mediaReport(AdEventReport report) {
        if (report == null) {
            return;
        }
        List<MediaReportRequest> requests = MediaReporter.buildRequests(report.getEvent(), report.getParamType(),
                report.getImEventTrack(), report.getImEventTracks());
        if (CollectionUtils.isEmpty(requests)) {
            return;
        }
        for (MediaReportRequest request : requests) {
            if (report.getClickType() != 0) {
                request.setClickType(String.valueOf(report.getClickType()));
            }
            request.setShowArea(report.getShowArea());
            request.setTime(report.getTime());
            request.setCallBackData(report.getCallBackData());
            request.setExtInfo(report.getExtInfo());
            request.setPlayedDuration(parseDuration(report.getPlayedDuration()));
        }
        MediaReporter.sendAll(requests);
    }

    private static Integer parseDuration(String playedDuration) {
        if (EmptyChecker.isBlank(playedDuration)) {
            return null;
        }
        try {
            return Integer.valueOf(playedDuration.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
