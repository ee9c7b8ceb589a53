/*
 * Connects the app to a feedback SDK through one shared instance that is also the SDK's listener.
 * initFeedbackSdk2 builds a Builder of locale, device, version and log-server settings and hands
 * it to SdkProblemManager with this as callback; onSdkInit then records the outcome in
 * sdkInitSuccess. gotoHelpOrFeedback opens the feedback screen only after that success, and only
 * with a live activity and an available network; otherwise it returns quietly.
 */
package unnamed;

import android.app.Activity;

import com.huawei.keyguard.MagazineApplication;
import com.huawei.magazine.R;
import com.huawei.phoneservice.faq.base.entity.Builder;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.base.util.SdkListener;
import com.huawei.phoneservice.feedback.utils.SdkFeedbackProblemManager;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class FeedbackHelper implements SdkListener {
    private static final String TAG = "FeedbackHelper";

    private static final String CHANNEL_ID = "FEEDBACK_CHANNEL_ID";

    private static final String LOG_APP_ID = "LOG_SERVER_APP_ID";

    private static final FeedbackHelper sInstance = new FeedbackHelper();

    private static final String TYPE_CODE = "2";

    private static final String LOG_PATH = "Log";

    private static final String CONTACT_NOT_NECESSARY = "Y";

    private static final String DEFAULT_LANGUAGE = "zh-cn";

    private static final String EMUI_PREFIX = "EMUI";

    /**
     * Written only by onSdkInit; until a callback reports errCode 0, gotoHelpOrFeedback does
     * nothing.
     */
    public boolean sdkInitSuccess = false;

    /**
     * Weak so the static singleton does not keep the activity from being collected.
     */
    private WeakReference<Activity> mWeakActivity;

    public static FeedbackHelper getInstance() {
        return sInstance;
    }

    public void gotoHelpOrFeedback(Activity activity) {
        // The stored Activity is replaced whenever a different caller's activity is passed, so
        // feedback always opens from the current caller.
        if (mWeakActivity == null || mWeakActivity.get() != activity) {
            mWeakActivity = new WeakReference<>(activity);
        }
        // Reached when a null activity was passed.
        if (mWeakActivity.get() == null) {
            Logger.debug(TAG, "gotoHelpOrFeedBackActivity() mWeakActivity.get() == null  so return ");
            return;
        }
        if (!MagazineUtils.NetworkStateUtils.isNetworkAvailable(activity)) {
            Logger.debug(TAG, "gotoHelpOrFeedBackActivity() no netWork  so return ");
            return;
        }
        // Nothing is logged when the SDK is not ready; the request is simply dropped.
        if (sdkInitSuccess) {
            SdkFeedbackProblemManager.getManager().gotoFeedback(mWeakActivity.get(), null, -1);
        }
    }

    public void initFeedbackSdk2() {
        // When disabled the SDK is never initialized, so sdkInitSuccess stays false.
        if (!MagazineUtils2.isMagazineEnabled(AppContext.getContext())) {
            Logger.warn(TAG, "magazine unavailable, initFeedbackSdk return");
            return;
        }
        Logger.debug(TAG, "begin  to  initFeedbackSdk()  ");
        Builder builder = new Builder();
        String country = Locale.getDefault().getCountry();
        // Lower-cased with a fixed locale so the result does not depend on the device's default
        // locale.
        String language = MagazineUtils2.getLocaleString().toLowerCase(Locale.ENGLISH);
        // Decoded from a string resource and sent as logServerSecretKey.
        String key = StringCodec.decode(ResourceStrings.getStringById2(R.string.feedback_log_key));
        // romVersion and emuiVersion come from the same version number, the latter with
        // EMUI_PREFIX in front.
        builder.set("channel", CHANNEL_ID).set("country", country)
                .set("language", language).set("appVersion", MobileInfo.getVersion())
                .set("shaSN", MobileInfo.getDeviceIdRaw())
                .set("romVersion", MobileInfo.getEmuiVersionNumber())
                .set("defaultLanguage", DEFAULT_LANGUAGE)
                .set("emuiVersion", EMUI_PREFIX + MobileInfo.getEmuiVersionNumber())
                .set("Type", TYPE_CODE)
                .set("contactNotNecessary", CONTACT_NOT_NECESSARY)
                .set("logServerAppId", LOG_APP_ID)
                .set("logServerSecretKey", key)
                .set("logServerPath", LOG_PATH);
        SdkProblemManager.getSdk().init(MagazineApplication.getInstance(), builder, this);
        FaqSdk.getISdk().showReleaseLog(false);
    }

    @Override
    public boolean haveSdkErr(String err) {
        // Returns false for every error string.
        return false;
    }

    @Override
    public void onSdkErr(String string, String string1) {
        Logger.debug(TAG, "onSdkErr:string:" + string + " ,string1:" + string1);
    }

    @Override
    public void onSdkInit(int errCode, int string, String string1) {
        Logger.debug(TAG, "onSdkInit:result:" + errCode + " ,code:" + string + " ,msg:" + string1);
        // Any nonzero errCode, even after an earlier success, clears the flag.
        sdkInitSuccess = errCode == 0;
    }
}
