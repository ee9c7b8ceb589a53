/*
 * Base state for a cancellable feedback upload. Subclasses keep weak references to the network
 * Submit and the SDK update request, along with the zip entries to upload. The shared cancel
 * callback from getCancelCallback cancels the submit, unregisters the update listener, and then
 * drops both references.
 */
package unnamed;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.Submit;
import com.huawei.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackZipBean;
import com.huawei.phoneservice.feedbackcommon.utils.CancelInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class FeedbackUploadTask {

    /**
     * Both references are set to null after cancellation, so a later cancel call skips them.
     */
    protected WeakReference<Submit> submitRef;
    protected WeakReference<BaseSdkUpdateRequest> updateRequestRef;
    protected Context context;
    protected boolean isCancelled = false;
    /**
     * The capacity of 20 only presizes the list; it does not cap how many entries it holds.
     */
    protected List<FeedbackZipBean> feedbackZips = new ArrayList<>(20);

    protected CancelInterface cancelCallback = new CancelInterface() {
        @Override
        public void isCancel(boolean isCancel) {
            // Only a true flag has any effect, and each reference is checked for null and for a
            // cleared referent before it is used.
            if (isCancel) {
                if (submitRef != null && submitRef.get() != null) {
                    submitRef.get().cancel();
                    submitRef.clear();
                    submitRef = null;
                }
                if (updateRequestRef != null && updateRequestRef.get() != null) {
                    FaqSdk.getISdk().unregisterUpdateListener(updateRequestRef.get());
                    updateRequestRef.clear();
                    updateRequestRef = null;
                }
            }
        }
    };


    public CancelInterface getCancelCallback() {
        return cancelCallback;
    }

}
