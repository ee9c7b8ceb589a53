package unnamed;

import android.content.Context;

import com.huawei.keyguard.deep.OpenLinkResult;

/**
 * Opens the link of a picture by trying its ways one after another until one works: the detail
 * page (a detailpage uri), the app of a deep link or quick app, then the in-app web view. When none
 * of them takes the link, the result is {@link OpenLinkResult#RESULT_ERROR}. The result comes
 * through the callback, also after {@link #release()}.
 */
public final class LinkOpener {
    private static final String TAG = "LinkOpener";

    private static final LinkOpener INSTANCE = new LinkOpener();

    private DeepLinkFlow runningFlow;

    /**
     * Hears how opening a link ended.
     */
    public interface Callback {
        void onResult(OpenLinkResult result);
    }

    /**
     * A callback of the deep link steps.
     */
    public interface LinkCallback extends Callback {
    }

    private LinkOpener() {
    }

    public static LinkOpener getInstance() {
        return INSTANCE;
    }

    /**
     * Opens a picture's link: detail page, then app, then web view.
     *
     * @param context the context
     * @param jumpInfo the link
     * @param callback hears the result
     */
    public void openLink(Context context, MagazineJumpInfo jumpInfo, Callback callback) {
        if (!isValid(context, jumpInfo, callback)) {
            return;
        }
        LinkCallback linkCallback = toLinkCallback(callback);
        IEventDispatcher dispatcher = new EventDispatcher();
        DeepLinkFlow detailFlow = new OpenDetailPageFlow(context, dispatcher, jumpInfo, linkCallback);
        DeepLinkFlow appFlow = new OpenDeepLinkTopicFlow(context, dispatcher, jumpInfo, linkCallback);
        DeepLinkFlow webFlow = new OpenWebViewFlow(context, dispatcher, jumpInfo, linkCallback);
        detailFlow.setNextFlow(appFlow);
        appFlow.setNextFlow(webFlow);
        webFlow.setNextFlow(new EndFlow(context, dispatcher, jumpInfo, linkCallback));
        start(detailFlow);
    }

    /**
     * Opens a column's link; the same ways as {@link #openLink}.
     *
     * @param context the context
     * @param jumpInfo the link
     * @param callback hears the result
     */
    public void open(Context context, MagazineJumpInfo jumpInfo, Callback callback) {
        openLink(context, jumpInfo, callback);
    }

    /**
     * Opens the app of a deep link (or quick app) only.
     *
     * @param context the context
     * @param jumpInfo the link
     * @param callback hears the result
     */
    public void openDeepLink(Context context, MagazineJumpInfo jumpInfo, Callback callback) {
        if (!isValid(context, jumpInfo, callback)) {
            return;
        }
        LinkCallback linkCallback = toLinkCallback(callback);
        IEventDispatcher dispatcher = new EventDispatcher();
        DeepLinkFlow appFlow = new OpenDeepLinkTopicFlow(context, dispatcher, jumpInfo, linkCallback);
        appFlow.setNextFlow(new EndFlow(context, dispatcher, jumpInfo, linkCallback));
        start(appFlow);
    }

    /**
     * Lets go of the last link's steps; steps still waiting for a page or an unlock go on and
     * report through their callback.
     */
    public synchronized void release() {
        runningFlow = null;
    }

    private synchronized void start(DeepLinkFlow flow) {
        runningFlow = flow;
        flow.run();
    }

    private static boolean isValid(Context context, MagazineJumpInfo jumpInfo, Callback callback) {
        if (callback == null) {
            Logger.warn(TAG, "open link without callback");
            return false;
        }
        if (context == null || jumpInfo == null) {
            Logger.warn(TAG, "open link with no context or link");
            callback.onResult(OpenLinkResult.RESULT_ERROR);
            return false;
        }
        return true;
    }

    private static LinkCallback toLinkCallback(Callback callback) {
        if (callback instanceof LinkCallback) {
            return (LinkCallback) callback;
        }
        return callback::onResult;
    }

    /**
     * The last step: no earlier way took the link.
     */
    private static final class EndFlow extends DeepLinkFlow {
        private static final String FLOW_NAME = "EndFlow";

        EndFlow(Context context, IEventDispatcher dispatcher, MagazineJumpInfo jumpInfo, Callback callback) {
            super(context, dispatcher, jumpInfo, callback);
        }

        @Override
        protected void execute() {
            Logger.warn(FLOW_NAME, "no way to open the link");
            notifyError();
        }

        @Override
        protected String getFlowName() {
            return FLOW_NAME;
        }
    }
}
