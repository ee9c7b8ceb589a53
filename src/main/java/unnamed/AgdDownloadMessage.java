package unnamed;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant.DownloadMessageType;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * The download message for dsp.
 */
public class AgdDownloadMessage {

    /**
     * local broadcast intent action for agd
     */
    private static final String ACTION_AGD = "local.agd.download";

    /**
     * local broadcast intent action for pps
     */
    private static final String ACTION_PPS = "local.pps.download";

    private static final String TAG = "AgdDownloadMessage";

    private final DownloadMessageType type;
    private int progress;
    private final String packageName;

    public AgdDownloadMessage(@NonNull String packageName,
            @NonNull DownloadMessageType type) {
        this.type = type;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public DownloadMessageType getType() {
        return type;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * get intent action based on dspType
     *
     * @param dspType dsp type
     * @return intent action
     */
    private static String getAction(int dspType) {
        // Type 0 maps to the PPS action and 1 to 3 to the AGD action; any other value is logged
        // and yields null.
        switch (dspType) {
            case 0:
                return ACTION_PPS;
            case 1:
            case 2:
            case 3:
                return ACTION_AGD;
            default:
                LogHolder.LOG
                        .e(TAG,
                                String.format(Locale.ENGLISH,
                                        "fail to get dsp type when generating intent filter:"
                                                + " [%s]",
                                        dspType));
                break;
        }
        return null;
    }

    /**
     * generate intent filter for broadcast receiver
     *
     * @param pkgName pkg name
     * @return intent filter
     */
    @NonNull
    public static IntentFilter genIntentFilter(@NonNull String pkgName) {
        // Defaults to dsp type 1, so this filter only matches the AGD action.
        return genIntentFilter(pkgName, 1);
    }

    /**
     * generate intent filter for broadcast receiver
     *
     * @param pkgName pkg name
     * @param dspType dsp type
     * @return intent filter
     */
    @NonNull
    public static IntentFilter genIntentFilter(@NonNull String pkgName, int dspType) {
        IntentFilter intentFilter = new IntentFilter(getAction(dspType));
        // The package name rides as the category, so a receiver only gets broadcasts for its own
        // package.
        intentFilter.addCategory(pkgName);
        return intentFilter;
    }

    /**
     * construct data object from Intent
     *
     * @param intent intent
     * @return AgdDownloadMessage
     */
    public static AgdDownloadMessage fromIntent(@NonNull Intent intent) {
        String packageName = null;
        Set<String> cgies = intent.getCategories();
        // Only the first category is read as the package name; with none, the name stays null.
        Iterator<String> it = cgies == null ? null : cgies.iterator();
        if (it != null && it.hasNext()) {
            packageName = it.next();
        }

        // Missing extras fall back to START and a progress of 0.
        int type = DownloadMessageType.START.getType();
        int progress = 0;

        // A failed read is logged and the default is kept.
        try {
            type = intent.getIntExtra("type", type);
        } catch (Exception e) {
            LogHolder.LOG.e(TAG, "fail to get type from intent", e);
        }

        try {
            progress = intent.getIntExtra("progress", progress);
        } catch (Exception e) {
            LogHolder.LOG.e(TAG, "fail to get progress from intent", e);
        }

        AgdDownloadMessage message = new AgdDownloadMessage(packageName,
                DownloadMessageType.valueOf(type));
        message.setProgress(progress);
        return message;
    }

    /**
     * generate broadcast intent
     *
     * @param dspType dsp type
     * @return intent
     */
    @NonNull
    public Intent genIntent(int dspType) {
        // Use the same dspType as the receiver's filter, or the action will not match.
        Intent intent = new Intent(AgdDownloadMessage.getAction(dspType));
        intent.addCategory(packageName);
        // The extra keys "type" and "progress" must stay in step with fromIntent.
        intent.putExtra("type", type.getType());
        intent.putExtra("progress", progress);
        return intent;
    }
}
