/*
 * Base for one step in a chain of deep-link handling flows. run sets the state to running and
 * calls the subclass's execute. The subclass reports through notifySuccess, notifyError or
 * notifyInterrupted, each of which sets the shared state and passes a result to the link callback,
 * and then calls finishFlow. finishFlow starts the flow given to setNextFlow unless the state is
 * interrupted. The order matters: a step must report before finishFlow, or the chain continues
 * regardless of outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.deep.OpenLinkResult;

public abstract class DeepLinkFlow {
    protected static final String BROWSER_PACKAGE = "com.huawei.browser";

    protected static final String logTag = "BaseDeepLinkFlow";

    protected static final String MAGAZINE_PACKAGE = "com.huawei.magazine";

    private static final String UNLOCK_FAIL = "unLockFail";

    protected LinkOpener.Callback linkCallback;
    protected Context context;
    protected IEventDispatcher lockScreenChecker;
    protected MagazineJumpInfo deepLinkHandler;
    protected DeepLinkFlow nextFlow;
    /**
     * Starts idle; of the four states, only STATE_INTERRUPTED is ever tested, in finishFlow.
     */
    private int state = FlowState.STATE_IDLE;

    public DeepLinkFlow(Context context, IEventDispatcher lockScreenChecker, MagazineJumpInfo jumpInfo, LinkOpener.Callback linkCallback) {
        this.context = context;
        this.linkCallback = linkCallback;
        this.deepLinkHandler = jumpInfo;
        this.lockScreenChecker = lockScreenChecker;
    }

    private void begin() {
        Logger.info(logTag, getFlowName() + " begin==================== ");
        state = FlowState.STATE_RUNNING;
    }

    /**
     * True only for the magazine or browser package name above; a null name gives false because
     * neither constant is null.
     */
    public static boolean isSupportedPackage(String packageName) {
        return TextUtils.equals(packageName, MAGAZINE_PACKAGE) || TextUtils.equals(packageName, BROWSER_PACKAGE);
    }

    protected abstract void execute();

    private void logFlowEnd() {
        Logger.info(logTag, getFlowName() + " end==================== ");
    }

    private void markFinished() {
        Logger.info(logTag, getFlowName() + " open link finish==================== ");
        state = FlowState.STATE_FINISHED;
    }

    private void markInterrupted() {
        Logger.info(logTag, getFlowName() + " open link interrupt================= ");
        state = FlowState.STATE_INTERRUPTED;
    }

    protected abstract String getFlowName();

    // Hands over to the next flow unless this one was interrupted.
    protected void finishFlow() {
        logFlowEnd();
        // Both error and interrupt results set STATE_INTERRUPTED, so either one stops the chain,
        // while a success or no report at all lets the next flow run.
        if (FlowState.STATE_INTERRUPTED != state) {
            nextFlow.run();
        }
    }

    /**
     * Plain string match against the fixed unlock-failure marker; a null identify gives false.
     */
    public boolean isUnlockFailure(String identify) {
        return TextUtils.equals(UNLOCK_FAIL, identify);
    }


    protected void notifyError() {
        // The state is set before the callback fires, so anything the callback triggers already
        // sees this flow as interrupted.
        markInterrupted();
        linkCallback.onResult(OpenLinkResult.RESULT_ERROR);
        Logger.info(logTag, getFlowName() + " open link result is:false ");
    }

    protected void notifyInterrupted() {
        markInterrupted();
        linkCallback.onResult(OpenLinkResult.RESULT_INTERRUPT);
        Logger.info(logTag, getFlowName() + " open link result is:interrupt ");
    }

    protected void notifySuccess() {
        markFinished();
        linkCallback.onResult(OpenLinkResult.RESULT_SUCCESS);
        Logger.info(logTag, getFlowName() + "open link result is:true ");
    }

    /**
     * Precondition: must be set before finishFlow runs without an earlier interrupt, since
     * finishFlow calls run on it directly.
     */
    protected void setNextFlow(DeepLinkFlow flow) {
        nextFlow = flow;
    }

    public void run() {
        begin();
        execute();
    }

    /**
     * IDLE until run, RUNNING during execute, then FINISHED or INTERRUPTED depending on which
     * notify method was called.
     */
    public interface FlowState {
        int STATE_IDLE = 0;
        int STATE_RUNNING = 1;
        int STATE_INTERRUPTED = 2;
        int STATE_FINISHED = 3;

    }
}
