/*
 * Turns an incoming intent into an image share: the intent's data URI carries a URL-encoded
 * "filePath" query parameter, which onEvent decodes, converts to a content URI through getFileUri
 * and sends through an ACTION_SEND chooser. Each failed check ends the chain early with a
 * failedTask carrying its own message, and only a successful launch yields a task holding true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;

public class MzShareEventListener extends BaseEventListener {
    public static final String SHARE_TAG = "mzshare";
    private static final String FILE_PROVIDER_AUTHORITY = "com.android.keyguard.fileprovider";
    private static final String IMAGE_MIME_TYPE = "image/*";
    private static final String FILE_PATH_PARAM = "filePath";

    @Override
    public String getName() {
        return "MzShareEventListener";
    }

    /**
     * The file is mapped under the fixed authority, and FileProvider throws
     * IllegalArgumentException for files outside its configured paths; that is logged and returned
     * as null, which onEvent turns into a failed task.
     */
    private Uri getFileUri(Context context, String filePath) {
        File file = new File(filePath);
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        } catch (IllegalArgumentException e) {
            AppLogHolder.LOGGER.e(getName(), "getUriForFileScan FAIL");
        }
        return uri;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public Task<Boolean> onEvent(Context context, SafeIntent safeIntent) {
        AppLogHolder.LOGGER.i(getName(), "mzshare onEvent...");
        if (isIntentInvalid(context, safeIntent)) {
            return failedTask("mzshare context or data is null");
        }

        Uri data = safeIntent.getData();
        String encodeUrl = UriParamReader.getParameter(data, FILE_PATH_PARAM);
        if (TextUtils.isEmpty(encodeUrl)) {
            return failedTask("mzshare encodeUrl is null");
        }
        String filePath = urlDecode(encodeUrl);
        // Checked again after decoding, because a non-empty encoded value is not enough to
        // guarantee a usable path.
        if (TextUtils.isEmpty(filePath)) {
            return failedTask("browser filePath is null");
        }
        Uri uri = getFileUri(context, filePath);
        if (uri == null) {
            return failedTask("mzshare  uri is null");
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(IMAGE_MIME_TYPE);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The send intent is wrapped in a chooser with an empty title, and a failed launch is
        // reported as a failed task rather than thrown.
        SafeIntent sendIntent = new SafeIntent(Intent.createChooser(intent, ""));
        return ActivityLauncher.startActivitySafely(context, sendIntent)
                ? TaskUtils.fromResult(true)
                : failedTask("startActivity ActivityNotFoundException");
    }
}
