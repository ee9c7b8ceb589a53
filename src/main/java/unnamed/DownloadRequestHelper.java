/*
 * Builds download requests for start, pause, resume and cancel, and sends them through
 * AgdRequestSender only after a task from AppStatusManager completes and a status callback for the
 * media and package pair is in place. Each pause, resume and cancel action fills a request with
 * the package name, the media package and click area type 1, then hands a deferred send to
 * runAfterCallbackCheck. The send therefore runs from the task's completion listener, not inside
 * the calling method. openApp is the exception: it launches the app and reports a BI event
 * directly, with no callback check.
 */
package unnamed;

import android.content.Context;

import com.huawei.appgallery.agd.AgdRequestSender;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.appmarket.service.externalservice.distribution.bireport.request.BiReportRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;

public class DownloadRequestHelper {
    /**
     * These private helpers are thin wrappers over AgdRequestSender, one per request type, and
     * serve as the deferred actions below.
     */
    private static void sendCancelRequest(Context context, CancelTaskIPCRequest request) {
        AgdRequestSender.cancelTask(context, request);
    }

    private static void sendPauseRequest(Context context, PauseTaskIPCRequest request) {
        AgdRequestSender.pauseTask(context, request);
    }

    private static void sendResumeRequest(Context context, ResumeTaskIPCRequest request) {
        AgdRequestSender.resumeTask(context, request);
    }

    private static void sendStartDownloadRequest(Context context, StartDownloadV2IPCRequest request) {
        AgdRequestSender.startDownload(context, request);
    }

    public static void cancelDownload(Context context, String pkgName, String mediaPkg){
        AgdLog.LOG.i("AgdDownloadUtils", "run method(cancelDownload), pkgName = " + pkgName);
        CancelTaskIPCRequest cancelTaskIPCRequest = new CancelTaskIPCRequest();
        cancelTaskIPCRequest.setPackageName(pkgName);
        cancelTaskIPCRequest.setMediaPkg(mediaPkg);
        // Click area type 1 is set the same way for cancel, pause and resume.
        cancelTaskIPCRequest.setClickAreaType(1);
        // The send is wrapped in a lambda so that it runs only after the callback check. If the
        // unregister task is missing, nothing is sent.
        runAfterCallbackCheck(context, cancelTaskIPCRequest.getPackageName(), mediaPkg, ()->
                sendCancelRequest(context, cancelTaskIPCRequest));
    }

    public static void resumeDownload(Context context, String pkgName, String mediaPkg, int supportFunction) {
        AgdLog.LOG.i("AgdDownloadUtils",
                "run method(resumeDownload), pkgName = " + pkgName + ",supportFunction = " + supportFunction);
        ResumeTaskIPCRequest resumeTaskIPCRequest = new ResumeTaskIPCRequest();
        resumeTaskIPCRequest.setPackageName(pkgName);
        resumeTaskIPCRequest.setMediaPkg(mediaPkg);
        resumeTaskIPCRequest.setClickAreaType(1);
        // Only the resume request carries supportFunction, which is passed through unchanged.
        resumeTaskIPCRequest.setSupportFunction(supportFunction);
        runAfterCallbackCheck(context, resumeTaskIPCRequest.getPackageName(), mediaPkg, ()->
                sendResumeRequest(context, resumeTaskIPCRequest));
    }

    // Runs the action directly when a callback is already registered, otherwise registers one first.
    private static void runAfterCallbackCheck(Context context, String pkgName, String mediaPkg, Runnable callback) {
        // The unregister task gates every send. When it is null the action is only logged and
        // dropped, so the caller gets no request and no error.
        Task<Boolean> task = AppStatusManager.getInstance().getUnregisterTask();
        if (task == null) {
            AgdLog.LOG.w("AgdDownloadUtils", "unregisterCallbackResultTask is invalid.");
            return;
        }
        task.addOnCompleteListener(new AppStatusManager.BooleanCompleteListener() {
            @Override
            public void onOutcome(boolean state) {
                // Registration is chosen whenever the task completed with true or no callback
                // exists for this media and package pair, and registerAndRun is given the action
                // to run. Only the case of state false with an existing callback runs the action
                // directly.
                if (state || !AppStatusManager.getInstance().hasCallback(mediaPkg, pkgName)) {
                    AgdLog.LOG.i("AgdDownloadUtils", "need to register callback when click");
                    AppStatusManager.getInstance().registerAndRun(context, pkgName, mediaPkg, callback);
                } else {
                    callback.run();
                }
            }
        });
    }

    public static void startDownload(
            Context context, StartDownloadV2IPCRequest request) {
        AgdLog.LOG.i("AgdDownloadUtils", "run method(startDownload), pkgName=  " + request.getPackageName());
        // Unlike the other actions, here the caller builds the request, and the package and media
        // package for the check are read from it.
        runAfterCallbackCheck(context, request.getPackageName(), request.getMediaPkg(), () ->
                sendStartDownloadRequest(context, request));
    }

    public static void openApp(Context context, String pkgName, String mediaPkg) {
        AgdLog log = AgdLog.LOG;
        log.i("AgdDownloadUtils", "run method(openApp), pkgName = " + pkgName);
        // A null context stops here, before either the launch or the report.
        if (context == null) {
            log.i("AgdDownloadUtils", "context is null!!!");
            return;
        }

        AppLauncher.launchApp(context, pkgName);
        BiReportRequest biReportRequest = new BiReportRequest();
        biReportRequest.setmPackageName(pkgName);
        biReportRequest.setMediaPkg(mediaPkg);
        biReportRequest.setCallType("AGDSDK");
        // The BI report is sent after the launch call and carries the package, the media package,
        // the fixed call type and request type 5.
        biReportRequest.setmRequestType(5);
        AgdRequestSender.reportBi(context, biReportRequest);
    }

    public static void pauseDownload(Context context, String pkgName, String mediaPkg) {
        AgdLog.LOG.i("AgdDownloadUtils", "run method(pauseDownload), pkgName = " + pkgName);
        PauseTaskIPCRequest req = new PauseTaskIPCRequest();
        req.setPackageName(pkgName);
        req.setMediaPkg(mediaPkg);
        req.setClickAreaType(1);
        runAfterCallbackCheck(context, req.getPackageName(), mediaPkg, ()->
                sendPauseRequest(context, req));
    }

}
