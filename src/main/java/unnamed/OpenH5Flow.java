/*
 * Deep-link flow step that opens the handler's H5 URL through JumpHelper.parseBrowse and reports
 * the outcome to the flow. An empty URL ends the flow with an error at once; otherwise the result
 * arrives later in the completion listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class OpenH5Flow extends DeepLinkFlow {
    private static final String TAG = "OpenH5Flow";

    public OpenH5Flow(Context context, IEventDispatcher dispatcher, MagazineJumpInfo jumpInfo, LinkOpener.Callback callback) {
        super(context, dispatcher, jumpInfo, callback);
    }

    @Override
    protected String getFlowName() {
        return TAG;
    }

    @Override
    protected void execute() {
        if (TextUtils.isEmpty(deepLinkHandler.getH5Url())) {
            Logger.e(TAG, "h5Url is null");
            notifyError();
            return;
        }
        String url = deepLinkHandler.getH5Url();
        JumpHelper.parseBrowse(context, url, deepLinkHandler.getBigPictureInfo())
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        Logger.i(TAG, "OpenH5 " + task.isSuccessful());
                        if (task.isSuccessful()) {
                            notifySuccess();
                        } else if (isUnlockFailure(task.getException().getMessage())) {
                            Logger.i(TAG, "OpenH5 failed unLock fail");
                            notifyInterrupted();
                        } else {
                            Logger.e(TAG, "OpenH5 failed");
                            notifyError();
                        }
                    }
                });
    }
}
