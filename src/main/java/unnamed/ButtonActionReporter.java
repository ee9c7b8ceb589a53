package unnamed;

/**
 * Reports a user's action on the button of a native ad to the ad's own click tracks.
 */
public final class ButtonActionReporter {
    private static final String EVENT_CLICK = "click";

    private static final String ACTION_OPEN = "open";

    /**
     * Param type of the report: "2" for ads the ad service filled (dsp type 0), "1" for the others.
     */
    private static final String SOURCE_PPS = "2";

    private static final String SOURCE_OTHER = "1";

    private ButtonActionReporter() {
    }

    public static void reportOpen(NativeAd nativeAd) {
        reportAction(nativeAd, ACTION_OPEN);
    }

    /**
     * Reports a click whose click type is the action, e.g. "download_begin".
     */
    public static void reportAction(NativeAd nativeAd, String action) {
        if (nativeAd == null) {
            return;
        }
        ReportInfo info = new ReportInfo();
        info.setEvent(EVENT_CLICK);
        info.setClickType(action);
        info.setType(nativeAd.getDspType() == 0 ? SOURCE_PPS : SOURCE_OTHER);
        info.setImEventTrack(nativeAd.getImEventTrack());
        info.setImEventTracks(nativeAd.getImEventTracks());
        info.setContentId(nativeAd.getContentId());
        info.setRequestId(nativeAd.getRequestId());
        MediaReporter.reportAgdClick(info);
    }
}
