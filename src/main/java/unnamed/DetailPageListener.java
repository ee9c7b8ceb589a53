package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * DetailPageEventListener
 *
 */
public class DetailPageListener extends BaseEventListener {
    public static final String DETAIL_PAGE_ID_KEY = "detailPageId";
    public static final int DEFAULT_FLAG = 0;
    public static final String DETAIL_PAGE_TYPE = "detailpage";

    public static final String START_TIME_KEY = "startTime";
    public static final String PIC_TITLE_KEY = "picTitle";
    public static final String MEDIA_TYPE_KEY = "mediaType";

    public static final String RECOMMAND_FLAG_KEY = "recommandFlag";
    public static final String NEED_PLAY_VIDEO_KEY = "needPlayVideo";
    private static final String TAG = "DetailPageEventListener";

    /**
     * Opens the detail page described by the intent.
     *
     * @param context context
     * @param inSafeIntent incoming intent
     * @return task with whether the detail page was opened
     */
    @Override
    public Task<Boolean> handle(Context context, SafeIntent inSafeIntent) {
        AppLogHolder.LOGGER.d(TAG, "enter into DetailPageEventListener.");
        if (isIntentInvalid(context, inSafeIntent)) {
            return failedTask("context or inSafeIntent is null");
        }

        Uri intentUri = inSafeIntent.getData();
        // The page id comes from the query of the intent's data URI, while every other input comes
        // from extras.
        String detailPageId = UriParamReader.getParam(intentUri, DETAIL_PAGE_ID_KEY);

        String source = inSafeIntent.getStringExtra("source");
        // Absent extras fall back to 0 for the flag and false for video playback, and are written
        // into the URL as those values.
        int recommandFlag = inSafeIntent.getIntExtra(RECOMMAND_FLAG_KEY, DEFAULT_FLAG);
        boolean needPlayVideo = inSafeIntent.getBooleanExtra(NEED_PLAY_VIDEO_KEY, false);
        if (TextUtils.isEmpty(detailPageId)) {
            return failedTask("DetailPageEventListener->pageId is null or empty");
        }
        // Text values are percent-encoded before they are appended. A missing source becomes the text
        // "null" in the URL.
        String url = "ui://DetailPage/detailPageActivity" + "?" + DETAIL_PAGE_ID_KEY + "=" + Uri.encode(detailPageId)
            + "&" + "source" + "=" + Uri.encode(source)
            + "&" + RECOMMAND_FLAG_KEY + "=" + recommandFlag
            + "&" + NEED_PLAY_VIDEO_KEY + "=" + needPlayVideo;

        // Start time, title and media type follow the fixed parameters; a missing start time is
        // sent as startTime=-1.
        url += buildExtras(inSafeIntent);
        // An unsuccessful open yields a successful task holding false, unlike the failed tasks
        // returned for bad input.
        if (ServiceDispatcher.getInstance().openUiForResult(context, url).isSuccessful()) {
            return TaskUtils.fromResult(true);
        } else {
            return TaskUtils.fromResult(false);
        }
    }

    private String buildExtras(Intent inSafeIntent) {
        long startTime = inSafeIntent.getLongExtra(START_TIME_KEY, -1);
        String picTitle = inSafeIntent.getStringExtra(PIC_TITLE_KEY);
        String mediaType = inSafeIntent.getStringExtra(MEDIA_TYPE_KEY);
        String extParam = appendParam(START_TIME_KEY, String.valueOf(startTime))
            + appendParam(PIC_TITLE_KEY, picTitle)
            + appendParam(MEDIA_TYPE_KEY, mediaType);
        return extParam;
    }

    private String appendParam(String name, String value) {
        return "&" + name + "=" + Uri.encode(value);
    }

    /**
     * getName
     *
     * @return  event name
     */
    @Override
    public String getName() {
        return "DetailPageEventListener";
    }

    /**
     * getType
     *
     * @return  event type
     */
    @Override
    public int getType() {
        return 12;
    }
}
