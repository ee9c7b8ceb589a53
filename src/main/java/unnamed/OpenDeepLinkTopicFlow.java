/*
 * Opens a link either as a quick app or as a deep link, using the URL, package name and picture
 * info of the inherited deepLinkHandler. execute picks the path, JumpHelper starts it
 * asynchronously, and a completion listener routes the Task to the matching result handler.
 * Success notifies and reports an intent-success event, an unlock failure only interrupts, and
 * other failures go to handleDeepLinkFailure. The flow is finished here only when the URL check
 * fails or a media-type-0 failure is reported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.constant.EventType;

public class OpenDeepLinkTopicFlow extends DeepLinkFlow {
    public static final String FLOW_NAME = "OpenDeepLinkTopicFlow";

    public OpenDeepLinkTopicFlow(Context context, IEventDispatcher eventDispatcher,
            MagazineJumpInfo magazineJumpInfo, LinkOpener.LinkCallback linkCallback
    ) {
        super(context, eventDispatcher, magazineJumpInfo, linkCallback);
    }

    /**
     * Both result handlers have the same shape and differ only in log text, so keep them aligned
     * when changing either.
     */
    private void onOpenDeepLinkResult(Task task) {
        if (task.isSuccessful()) {
            Logger.info(FLOW_NAME, "OpenDeepLink success");
            notifySuccess();
            reportDeepLinkSuccess();
        } else {
            String failMessage = task.getException().getMessage();
            // The exception message decides between an unlock failure, which interrupts without
            // any event report, and a general failure.
            if (isUnlockFailure(failMessage)) {
                notifyInterrupted();
                Logger.info(FLOW_NAME, "OpenDeepLink failed unLock fail");
            } else {
                Logger.info(FLOW_NAME, "OpenDeepLink failed");

                handleDeepLinkFailure();
            }
        }
    }

    private void onOpenQuickAppResult(Task task) {
        if (task.isSuccessful()) {
            Logger.info(FLOW_NAME, "OpenQuickApp success");
            notifySuccess();
            reportDeepLinkSuccess();
        } else {
            String failMessage = task.getException().getMessage();
            if (isUnlockFailure(failMessage)) {
                Logger.info(FLOW_NAME, "OpenQuickApp failed unLock fail");
                notifyInterrupted();
            } else {
                Logger.info(FLOW_NAME, "OpenQuickApp failed");
                handleDeepLinkFailure();
            }
        }
    }

    private void openDeepLink() {
        JumpHelper.parseDeepLink(context,
                deepLinkHandler.getPackageName(),
                deepLinkHandler.getAppUrl(),
                deepLinkHandler.getBigPictureInfo(),
                FLOW_NAME
        ).addOnCompleteListener((task) -> {
            onOpenDeepLinkResult(task);
        });
    }

    private void openQuickApp() {
        JumpHelper
                .parseQuickApp(context, "com.huawei.fastengine.fastview", deepLinkHandler.getAppUrl(), deepLinkHandler.getBigPictureInfo())
                .addOnCompleteListener((task) -> {
                    onOpenQuickAppResult(task);
                });
    }

    private void handleDeepLinkFailure() {
        // Only a media type of 0 sets the pool index to 2 and reports INTENTFAIL before finishing.
        // With other media types or no picture info, nothing here ends the flow.
        if (deepLinkHandler.getBigPictureInfo() != null && deepLinkHandler.getBigPictureInfo().getMediaType() == 0) {
            PpsAdManager.getInstance().setPoolIdx(2);
            PpsAdManager.getInstance().reportEvent(context, deepLinkHandler.getBigPictureInfo(), EventType.INTENTFAIL);
            finishFlow();
        }
    }

    private void reportDeepLinkSuccess() {
        if (deepLinkHandler.getBigPictureInfo() != null && deepLinkHandler.getBigPictureInfo().getMediaType() == 0) {
            PpsAdManager.getInstance().reportEvent(context, deepLinkHandler.getBigPictureInfo(), EventType.INTENTSUCCESS);
        }
    }

    @Override
    protected void execute() {
        // A URL is required and two fixed package names are excluded. For example, an empty URL,
        // or a non-empty URL for either excluded package, takes the else branch, which warns and
        // finishes at once.
        if (!TextUtils.isEmpty(deepLinkHandler.getAppUrl())
                && !deepLinkHandler.getPackageName().equals("com.huawei.browser")
                && !deepLinkHandler.getPackageName().equals("com.huawei.magazine")
        ) {
            // Jump type 3 is opened as a quick app
            if (deepLinkHandler.getBigPictureInfo() != null && deepLinkHandler.getBigPictureInfo().getInteractType() == 3) {
                openQuickApp();
            } else {
                openDeepLink();
            }
        } else {
            Logger.warn(FLOW_NAME, "deepLinkUrl is null");
            finishFlow();
        }
    }

    @Override
    protected String getFlowName() {
        return FLOW_NAME;
    }
}
