package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

public class ColumnPageEventListener extends BaseEventListener {
    private static final String TAG = "ColumnPageEventListener";
    public static final String MAGAZINE_SCHEME = "hwmagazine";
    public static final String COLUMN_CODE_KEY = "columnCode";
    public static final String PAGE_ID_KEY = "pageId";
    public static final String COLUMN_NAME_KEY = "columnName";
    public static final String COLUMN_SOURCE_KEY = "columnSource";

    @Override
    public Task<Boolean> execute(Context context, SafeIntent inSafeIntent) {
        AppLogHolder.LOG.d(TAG, "enter into ColumnPageEventListener.");
        if (isIntentInvalid(context, inSafeIntent)) {
            return failedTask("context or inSafeIntent is null");
        }

        Uri uri = inSafeIntent.getData();
        String code = UriParamReader.getQueryParameter(uri, COLUMN_CODE_KEY);
        String source = inSafeIntent.getStringExtra(COLUMN_SOURCE_KEY);
        String pageId = inSafeIntent.getStringExtra(PAGE_ID_KEY);
        String columnName = inSafeIntent.getStringExtra(COLUMN_NAME_KEY);
        // Only the column code is required; a missing source, page id or column name does not stop
        // the page from opening.
        if (TextUtils.isEmpty(code)) {
            return failedTask("ColumnPageEventListener columnCode is null or empty");
        }

        // Values are percent-encoded before they are appended. A missing extra appears as the
        // literal text null, e.g. source=null.
        String url = "ui://DetailPage/columnPageActivity?columnCode="
                + Uri.encode(code) + "&source=" + Uri.encode(source) + "&columnName=" + Uri.encode(columnName)
                + "&pageId=" + Uri.encode(pageId);

        if (ServiceDispatcher.getInstance().openUiForResult(context, url).isSuccessful()) {
            return TaskUtils.fromResult(true);
        }
        // A dispatch that runs but is not successful gives a completed task holding false, unlike
        // the failed tasks returned for invalid input above.
        return TaskUtils.fromResult(false);
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
