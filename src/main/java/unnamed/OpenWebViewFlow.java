/*
 * Deep-link flow that opens an H5 page in a web view. execute decides whether the link qualifies:
 * PPS ads need only a non-empty URL. Other links also need a valid URL and, when a package name is
 * given, a supported package. Qualifying links pass through a whitelist check and then a web-view
 * jump whose result maps to success, finishing the flow or interruption.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import unnamed.Task;

public class OpenWebViewFlow extends DeepLinkFlow {
    private static final String FLOW_NAME = "OpenWebViewFlow";

    public OpenWebViewFlow(Context context, IEventDispatcher dispatcher,
        MagazineJumpInfo deepLink, LinkOpener.Callback callback) {
        super(context, dispatcher, deepLink, callback);
    }

    @Override
    protected String getFlowName() {
        return FLOW_NAME;
    }

    private void openWebView() {
        // openWebView itself reports nothing; each outcome is reported from the whitelist and jump
        // callbacks.
        UrlWhiteList.check(context,
            deepLinkHandler.getH5Url(),
            new WhiteListCallback() {
                // h5Url校验不通过的时候，结束当前流程
                @Override
                public void onFail() {
                    Logger.warn(FLOW_NAME, "h5Url is not in whitelist");
                    finishFlow();
                }

                @Override
                public void onSuccess() {
                    JumpHelper.jumpToWebView(context,
                        deepLinkHandler.getPackageName(),
                        deepLinkHandler.getH5Url(),
                        deepLinkHandler.getBigPictureInfo())
                        .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                if (task.isSuccessful()) {
                                    notifySuccess();
                                } else {
                                    // An unlock failure, detected from the exception message,
                                    // interrupts the flow instead of finishing it. Other failures
                                    // finish it.
                                    if (!isUnlockFailure(task.getException().getMessage())) {
                                        finishFlow();
                                        Logger.warn(FLOW_NAME, "execute failed");
                                    } else {
                                        Logger.error(FLOW_NAME, "execute failed unLock fail");
                                        notifyInterrupted();
                                    }
                                }

                            }
                        });
                }
            });
    }

    @Override
    protected void execute() {
        // 0 表示PPS广告
        if (deepLinkHandler.getBigPictureInfo() != null
            && deepLinkHandler.getBigPictureInfo().getMediaType() == 0) {
            if (TextUtils.isEmpty(deepLinkHandler.getH5Url())) {
                Logger.warn(FLOW_NAME, "pps ad execute h5Url is null");
                notifyError();
            } else {
                openWebView();
            }
        } else if (TextUtils.isEmpty(deepLinkHandler.getH5Url())
            || (!TextUtils.isEmpty(deepLinkHandler.getPackageName()) && !isSupportedPackage(
            deepLinkHandler.getPackageName()))
            || !UrlUtils.isValidUrl(deepLinkHandler.getH5Url())) {
            Logger.warn(FLOW_NAME, "execute h5Url is null or package name is invalid");
            finishFlow();
        } else {
            openWebView();
        }
    }
}
