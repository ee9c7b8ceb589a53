/*
 * Deep-link flow step that opens a detail page when the handler's intent carries a URI with the
 * detailpage scheme. execute either finishes the flow at once when the URI is missing or has
 * another scheme, or starts an asynchronous jump task. That task's completion listener then
 * reports success, interrupts the flow on an unlock failure, or finishes the flow otherwise.
 */
package unnamed;

import android.content.Context;

public class OpenDetailPageFlow extends DeepLinkFlow
{
    private static final String flowTag = "OpenDetailPageFlow";

    public static final String detailPageScheme = "detailpage";

    public OpenDetailPageFlow(Context context, IEventDispatcher eventDispatcher, MagazineJumpInfo deepLinkHandler, LinkOpener.Callback callback)
    {
        super(context, eventDispatcher, deepLinkHandler, callback);
    }

    @Override
    protected void execute()
    {
        // The checks run in order, so getData and getScheme are only called on non-null objects;
        // equals is called on the constant, so a null scheme also fails.
        if (this.deepLinkHandler.getIntent() == null
            || this.deepLinkHandler.getIntent().getData() == null
            || !OpenDetailPageFlow.detailPageScheme.equals(this.deepLinkHandler.getIntent().getData().getScheme()))
        {
            Logger.i(flowTag, "Detail page uri is null or scheme is wrong,no need to open Detail page.");
            finishFlow();
            return;
        }

        // Open the specified Detail Page.
        Task<Boolean> detailPageTask =
            JumpHelper.jumpToDetailPage(this.context, this.deepLinkHandler.getIntent(), this.deepLinkHandler.getBigPictureInfo());

        // execute does not wait for the task; the flow's outcome is decided only inside this
        // listener.
        detailPageTask.addOnCompleteListener(new OnCompleteListener<Boolean>()
        {
            @Override
            public void onComplete(Task<Boolean> task)
            {
                if (task.isSuccessful())
                {
                    Logger.i(flowTag, "OpenDetailPage success");
                    notifySuccess();
                }
                else if (isUnlockFailure(task.getException().getMessage()))
                {
                    // Reached when the task failed and isUnlockFailure accepts its exception
                    // message; the flow is interrupted rather than finished.
                    notifyInterrupted();
                    Logger.i(flowTag, "OpenDetailPage failed unLock fail");
                }
                else
                {
                    Logger.i(flowTag, "OpenDetailPage failed");
                    // Any other failure ends the flow the same way as a missing or mismatched URI.
                    finishFlow();
                }
            }
        });
    }

    @Override
    protected String getFlowName()
    {
        return flowTag;
    }
}
