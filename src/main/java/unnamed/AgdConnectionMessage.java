/*
 * Carries an AgdClientStatus between components as an Intent. genIntent packs the status as an int
 * extra under the shared action, and genIntentFilter matches that same action so receivers get
 * those Intents. fromIntent rebuilds the message on the receiving side, so both sides depend on
 * the action string and the "status" extra key.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant.AgdClientStatus;

/**
 * <p>
 * connection status message
 * </p>
 */
public class AgdConnectionMessage {
    private static final String TAG = "AgdConnectionMessage";
    
    private static final String ACTION = "local.agd.connection";
    
    private final AgdClientStatus status;
    
    public AgdConnectionMessage(AgdClientStatus status) {
        this.status = status;
    }
    
    /**
     * from Intent
     *
     * @param intent Intent
     * @return AgdConnectionMessage
     */
    public static AgdConnectionMessage fromIntent(@NonNull Intent intent) {
        // CONNECTING is the fallback both when the extra is absent and when reading it throws, so
        // a malformed Intent still yields a message rather than an exception.
        int status = AgdClientStatus.CONNECTING.getStatus();
        try {
            status = intent.getIntExtra("status", AgdClientStatus.CONNECTING.getStatus());
        } catch (Exception e) {
            LogHolder.LOG.e(TAG, "fail to get status from intent", e);
        }
        return new AgdConnectionMessage(AgdClientStatus.valueOf(status));
    }
    
    /**
     * generate Intent Filter
     * @return IntentFilter
     */
    @NonNull
    public static IntentFilter genIntentFilter() {
        return new IntentFilter(ACTION);
    }
    
    /**
     * generate intent
     * @return intent
     */
    @NonNull
    public Intent genIntent() {
        Intent intent = new Intent(ACTION);
        intent.putExtra("status", status.getStatus());
        return intent;
    }
    
    /**
     * get status
     * @return status
     */
    public AgdClientStatus getStatus() {
        return status;
    }
}
