/*
 * Sends ad event reports. First-party track events become MediaReportRequests; sendRequest either
 * fills the placeholders of a URL (method "0") or passes the request object on, in both cases
 * through ReportHttpClient. Third-party tracks go to AdMonitorTracker in reportAdMonitor, and
 * reportExposure and reportAgdClick do both, first-party first. sendAll starts each request, drops
 * those that could not start, and returns a combined task whose results onBatchComplete logs.
 * rewardReport blocks on that task to collect responses, and no state is kept beyond the fixed
 * placeholder table.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.framework.common.NetworkUtil;
import unnamed.Task;
import com.huawei.interactivemedia.commerce.ads.api.DefaultContextValueProvider;
import com.huawei.interactivemedia.commerce.ads.impl.model.server.MediaReportRequest;
import com.huawei.interactivemedia.commerce.ads.impl.model.server.MediaReportResponse;
import com.huawei.interactivemedia.commerce.core.https.model.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public class MediaReporter {
    private static final String TAG = "hc2";

    /**
     * Maps a parameter name to the token it replaces in a report URL. It is filled once in the
     * static block and afterwards only read, by replacePlaceholder.
     */
    private static final Map<String, String> PARAM_PLACEHOLDERS = new HashMap<>();

    static {
        PARAM_PLACEHOLDERS.put("event", "__EVENT__");
        PARAM_PLACEHOLDERS.put("clickType", "__CLICKTYPE__");
        PARAM_PLACEHOLDERS.put("playedDuration", "__PLAYEDDURATION__");
        PARAM_PLACEHOLDERS.put("showArea", "__SHOWAREA__");
        PARAM_PLACEHOLDERS.put("time", "__TIME__");
        PARAM_PLACEHOLDERS.put("extInfo", "__EXTINFO__");
        PARAM_PLACEHOLDERS.put("callBackData", "__CALLBACKDATA__");
    }

    /**
     * 替换url中的特定占位符
     *
     * @param url         赞助广告URL
     * @param placeholder 待替换占位参数
     * @param value       替换值
     * @return 替换后的赞助广告URL
     */
    private static String replacePlaceholder(String url, String placeholder, String value) {
        // A blank value or a name without a token leaves the URL unchanged, so the token stays in
        // place. Otherwise every occurrence is replaced; for example, name "event" with value
        // "click" turns a?e=__EVENT__ into a?e=click.
        if (StringUtil.isNotBlank(value)) {
            String replacePattern = PARAM_PLACEHOLDERS.get(placeholder);
            if (StringUtil.isNotBlank(replacePattern)) {
                url = url.replaceAll(replacePattern, value);
            }
        }
        return url;
    }

    /**
     * A non-empty list takes precedence: its third-party entries are returned and the single track
     * is ignored, even when the list holds none. Only with a null or empty list is the single
     * track checked. The result is never null.
     */
    private static List<TrackEventInfo> filterThirdParty(TrackEventInfo imEventTrack,
          List<TrackEventInfo> imEventTrackList) {
        List<TrackEventInfo> thirdParty = new ArrayList<>();
        if (!CollectionUtils.isEmpty(imEventTrackList)) {
            for (TrackEventInfo trackEvent : imEventTrackList) {
                if (trackEvent.getThirdParty()) {
                    thirdParty.add(trackEvent);
                }
            }
            return thirdParty;
        }
        if (imEventTrack != null && imEventTrack.getThirdParty()) {
            thirdParty.add(imEventTrack);
        }
        return thirdParty;
    }

    /**
     * Substitutes the debug default when the device id is missing.
     */
    private static String nonNullOrDefault(String value) {
        return value != null ? value : DebugUtil.getDefaultValue();
    }

    /**
     * Third-party half of a report. It stops quietly when info is null, when no track is
     * third-party, or when no context is available. Each third-party track registers its event and
     * URL with the builder, and the tracker is then asked to track info's event. The callbacks
     * only log.
     */
    public static void reportAdMonitor(ReportInfo info) {
        if (info == null) {
            Logger.info(TAG, "adMonitorReport report info is null");
            return;
        }
        Logger.info(TAG, "adMonitorReport start");
        List<TrackEventInfo> thirdParty = filterThirdParty(info.getImEventTrack(),
                info.getImEventTrackList());
        if (CollectionUtils.isEmpty(thirdParty)) {
            Logger.info(TAG, "adMonitorReport third party event tracks is empty");
            return;
        }
        Context context = ContextHolder.getInstance().getContext();
        if (context == null) {
            Logger.info(TAG, "adMonitorReport config context is null");
            return;
        }
        DeviceModelProvider configProvider = new DeviceModelInfo();
        ReportRequestBuilder reportRequestBuilder = new ReportRequestBuilder()
                .setAppName(CommerceDeviceUtils.getAppName(context))
                .setDeviceModel(configProvider.getDeviceModel());
        reportRequestBuilder.setContextValueProvider(
                new DefaultContextValueProvider(context));
        for (TrackEventInfo trackEventInfo : thirdParty) {
            reportRequestBuilder.addEventUrl(trackEventInfo.getEvent(),
                    trackEventInfo.getTrackUrl());
        }
        AdMonitorTracker adMonitorTracker = new AdMonitorTracker();
        adMonitorTracker.init(reportRequestBuilder, new RequestCallback() {
            @Override
            public void onSuccess(String event, ReportParams reportParams, String trackId,
                String deviceId) {
                Logger.info(MediaReporter.getTag(), "onSuccess: " + event);
            }

            @Override
            public void onFailure(Exception exception, ReportParams reportParams, String trackId,
                String deviceId) {
                Logger.info(MediaReporter.getTag(), "onFailure: " + exception.getMessage());
            }
        });
        ReportParams reportParams = new ReportParams();
        reportParams.setTrackId(info.getTrackId());
        reportParams.setDeviceId(nonNullOrDefault(info.getDeviceId()));
        adMonitorTracker.track(info.getEvent(), reportParams);
    }

    /**
     * Requests are sent unchanged. A null list is logged and ignored, and an empty list yields an
     * empty batch.
     */
    public static void reportClicks(List<MediaReportRequest> mediaReportRequest) {
        if (mediaReportRequest == null) {
            Logger.warn(TAG, "mediaReport clickReport mediaReportRequest is null");
            return;
        }
        sendAll(mediaReportRequest);
    }

    /**
     * Overwrites showArea on every request before sending; for method "0" requests the value later
     * fills __SHOWAREA__.
     */
    public static void reportShow(List<MediaReportRequest> mediaReportRequest, String showArea) {
        if (mediaReportRequest == null) {
            Logger.warn(TAG, "mediaReport showReport mediaReportRequest is null");
            return;
        }
        for (MediaReportRequest request : mediaReportRequest) {
            request.setShowArea(showArea);
        }
        sendAll(mediaReportRequest);
    }

    /**
     * playedDuration may be null, in which case toBaseRequest leaves the __PLAYEDDURATION__ token
     * untouched.
     */
    public static void reportVideoPlay(List<MediaReportRequest> mediaReportRequest,
            Integer playedDuration) {
        if (mediaReportRequest == null) {
            Logger.warn(TAG, "mediaReport videoPlayReport mediaReportRequest is null");
            return;
        }
        for (MediaReportRequest request : mediaReportRequest) {
            request.setPlayedDuration(playedDuration);
        }
        sendAll(mediaReportRequest);
    }

    /**
     * Blocks until every started request completes, and a failed task gives a response with reward
     * result "0". Requests dropped for lack of network have no task, so the list can be shorter
     * than the input. If waiting is interrupted or fails, an empty list is returned; null input
     * returns null.
     */
    public static List<MediaReportResponse> rewardReport(List<MediaReportRequest> mediaReportRequest) {
        if (mediaReportRequest == null) {
            Logger.warn(TAG, "mediaReport rewardReport mediaReportRequest is null");
            return null;
        }

        List<MediaReportResponse> responses = new ArrayList<>();
        try {
            List<Task<?>> rewardResponseTasks = TaskUtils.await(sendAll(mediaReportRequest));
            for (Task<?> task : rewardResponseTasks) {
                MediaReportResponse response;
                if (Objects.nonNull(task) && task.isSuccessful()) {
                    response = (MediaReportResponse) task.getResult();
                } else {
                    response = new MediaReportResponse();
                    response.setRewardResult("0");
                }
                responses.add(response);
            }
        } catch (ExecutionException | InterruptedException e) {
            Logger.error(TAG, "mediaReport rewardReport exception", e);
        }
        return responses;
    }

    /**
     * Sends the first-party requests, then lets reportAdMonitor handle third-party tracks. If
     * buildRequests yields null or nothing, only the third-party tracks are reported.
     */
    public static void reportExposure(ReportInfo info) {
        if (info == null) {
            Logger.warn(TAG, "agdExposureBusinessReport report info is null");
            return;
        }
        List<MediaReportRequest> builderRequests = buildRequests(info.getEvent(),
                info.getSource(), info.getImEventTrack(), info.getImEventTrackList());
        if (CollectionUtils.isEmpty(builderRequests)) {
            reportAdMonitor(info);
            return;
        }
        for (MediaReportRequest request : builderRequests) {
            // Exposure requests get time, show area and callback data, and each of these fills a
            // URL token in toBaseRequest.
            request.setTime(String.valueOf(info.getTime()));
            request.setShowArea(info.getShowArea());
            request.setCallBackData(info.getCallBackData());
        }
        sendAll(builderRequests);
        reportAdMonitor(info);
    }

    /**
     * Packs the arguments into a ReportInfo and delegates. time is parsed as a long, so a null or
     * non-numeric string throws NumberFormatException before anything is reported.
     */
    @Deprecated
    public static void reportExposureLegacy(String event, TrackEventInfo imEventTrack,
            List<TrackEventInfo> imEventTrackList, String source, String time, String showArea) {
        ReportInfo info = new ReportInfo();
        info.setEvent(event);
        info.setImEventTrack(imEventTrack);
        info.setImEventTrackList(imEventTrackList);
        info.setType(source);
        info.setTime(Long.parseLong(time));
        info.setShowArea(showArea);
        reportExposure(info);
    }

    /**
     * Same two-stage flow as reportExposure, but the requests are stamped with click type and
     * callback data. If no first-party request results, only the third-party tracks are reported.
     */
    public static void reportAgdClick(ReportInfo info) {
        if (info == null) {
            Logger.warn(TAG, "agdClickBusinessReport report info is null");
            return;
        }
        List<MediaReportRequest> mediaReportRequests = buildRequests(info.getEvent(),
                info.getSource(), info.getImEventTrack(), info.getImEventTrackList());
        if (CollectionUtils.isEmpty(mediaReportRequests)) {
            reportAdMonitor(info);
            return;
        }
        for (MediaReportRequest request : mediaReportRequests) {
            request.setClickType(info.getClickType());
            request.setCallBackData(info.getCallBackData());
        }
        sendAll(mediaReportRequests);
        reportAdMonitor(info);
    }

    /**
     * Packs the arguments into a ReportInfo and delegates to reportAgdClick.
     */
    @Deprecated
    public static void reportClickLegacy(String event, TrackEventInfo imEventTrack,
            List<TrackEventInfo> imEventTrackList, String source, String callBackdata) {
        ReportInfo info = new ReportInfo();
        info.setEvent(event);
        info.setImEventTrack(imEventTrack);
        info.setImEventTrackList(imEventTrackList);
        info.setType(source);
        info.setCallBackData(callBackdata);
        reportAgdClick(info);
    }

    /**
     * A non-empty list wins over the single track. Returns null when both are absent or the single
     * track is third-party; buildRequestsForList may also return null or an empty list. Callers
     * test with CollectionUtils.isEmpty, so each of these ends the first-party report.
     */
    public static List<MediaReportRequest> buildRequests(String event, String source,
            TrackEventInfo imEventTrack, List<TrackEventInfo> imEventTrackList) {
        if (!CollectionUtils.isEmpty(imEventTrackList)) {
            return buildRequestsForList(event, source, imEventTrackList);
        }
        if (imEventTrack != null) {
            if (imEventTrack.getThirdParty()) {
                Logger.info(TAG, "buildMediaReportRequest event track is third party");
                return null;
            }
            // For a single first-party track, returns a one-element list holding the request from
            // buildRequest.
            return new ArrayList<MediaReportRequest>() {
                {
                    add(buildRequest(event, source, imEventTrack));
                }
            };
        }
        Logger.warn("TAG",
                "buildMediaReportRequest failed:imEventTrack and imEventTrackList are both empty");
        return null;
    }

    /**
     * Builds with the two-argument constructor, unlike buildRequestsForList, and sets only the
     * event.
     */
    public static MediaReportRequest buildRequest(String event, String source,
            TrackEventInfo trackEvent) {
        MediaReportRequest request = new MediaReportRequest(source, trackEvent);
        request.setEvent(event);
        return request;
    }

    /**
     * Returns null when event is empty. Third-party tracks are skipped, and a track is kept when
     * its own event is empty or equal to event. Example: event "click" with tracks click, show and
     * empty yields two requests. trackEvents must not be null.
     */
    public static List<MediaReportRequest> buildRequestsForList(String event, String source,
            List<TrackEventInfo> trackEvents) {
        if (EmptyChecker.isEmpty(event)) {
            Log.e("TAG", "buildMediaReportRequest failed: event is empty");
            return null;
        }
        List<MediaReportRequest> resultList = new ArrayList<>();
        for (TrackEventInfo trackEvent : trackEvents) {
            if (trackEvent.getThirdParty()) {
                continue;
            }
            if (EmptyChecker.isEmpty(trackEvent.getEvent()) || event.equals(trackEvent.getEvent())) {
                MediaReportRequest request = new MediaReportRequest(source, trackEvent,
                        Integer.toString(0));
                request.setEvent(event);
                resultList.add(request);
            }
        }
        return resultList;
    }

    /**
     * Fills the URL tokens of a method "0" request. callBackData, showArea and extInfo are
     * URL-encoded; event, time and clickType go in as they are; playedDuration is added only when
     * set. A blank value leaves its token in the URL, because encodeUrl returns null for it and
     * replacePlaceholder skips blanks.
     */
    private static BaseRequest toBaseRequest(MediaReportRequest request) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setMethod(Integer.toString(0));
        // 替换url上的事件参数
        String url = request.getUrl();
        url = replacePlaceholder(url, "event", request.getEvent());
        url = replacePlaceholder(url, "callBackData", encodeUrl(request.getCallBackData()));
        url = replacePlaceholder(url, "time", request.getTime());
        url = replacePlaceholder(url, "clickType", request.getClickType());
        if (request.getPlayedDuration() != null) {
            url = replacePlaceholder(url, "playedDuration", request.getPlayedDuration().toString());
        }
        url = replacePlaceholder(url, "showArea", encodeUrl(request.getShowArea()));
        url = replacePlaceholder(url, "extInfo", encodeUrl(request.getExtInfo()));
        baseRequest.setUrl(url);
        return baseRequest;
    }

    /**
     * Starts each request in order and leaves out null tasks, which come from lack of network. The
     * returned task is the combined one with onBatchComplete already attached, so callers can also
     * wait on it.
     */
    public static Task<List<Task<?>>> sendAll(List<MediaReportRequest> mediaReportRequest) {
        List<Task<?>> tasks = new ArrayList<Task<?>>();
        for (MediaReportRequest req : mediaReportRequest) {
            Task<MediaReportResponse> task = sendRequest(req);
            if (Objects.nonNull(task)) {
                tasks.add(task);
            }
        }
        // 添加异步回调处理batch批量结果
        return TaskUtils.allOf(tasks).addOnCompleteListener(MediaReporter::onBatchComplete);
    }

    /**
     * Returns null when there is no network, and sendAll filters that out. Method "0" sends the
     * placeholder-filled URL through send; any other method passes the request object to
     * sendAsync.
     */
    public static Task<MediaReportResponse> sendRequest(MediaReportRequest mediaReportRequest) {
        if (!NetworkUtil.isNetworkAvailable(ServiceLocator.getInstance().getContext())) {
            if (DebugUtil.isDebugEnabled()) {
                Logger.info(TAG, "no available network, report failed!");
            }
            return null;
        }
        if (Integer.toString(0).equals(mediaReportRequest.getMethod())) {
            BaseRequest baseRequest = toBaseRequest(mediaReportRequest);
            Logger.info(TAG, "mediaReport request: " + baseRequest.getUrl());
            return ReportHttpClient
                    .send(baseRequest, MediaReportResponse.class, 0, true);
        }
        Logger.info(TAG, "mediaReport request: " + mediaReportRequest);
        return ReportHttpClient.sendAsync(mediaReportRequest, MediaReportResponse.class, true);
    }

    /**
     * Blank input gives null rather than an empty string. Encoding is UTF-8 form style, so a space
     * becomes a plus sign.
     */
    private static String encodeUrl(String value) {
        if (!StringUtil.isNotBlank(value)) {
            return null;
        }
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException exception) {
            Logger.error(TAG, value + " encode exception", exception);
            return null;
        }
    }

    /**
     * Logs each response or failure. sendAll never adds null tasks, so every entry is a started
     * request.
     */
    private static void onBatchComplete(Task<List<Task<?>>> batchTask) {
        List<Task<?>> tasks = batchTask.getResult();
        for (Task<?> task : tasks) {
            if (Objects.nonNull(task) && task.isSuccessful()) {
                MediaReportResponse response = (MediaReportResponse) task.getResult();
                Logger.info(TAG, "mediaReport response: " + response);
            } else {
                Logger.error(TAG, "mediaReport failed, ", task.getException());
            }
        }
    }

    /**
     * Used by the anonymous callback in reportAdMonitor to log under this class's tag.
     */
    static String getTag() {
        return TAG;
    }
}
