/*
 * Shows the advertised app's icon, name, developer and version above a progress button that either
 * opens the installed app or starts its download through AgDownloadManager. A broadcast receiver
 * registered at construction, and a task query on every resume, feed status and progress into
 * updateDownloadUI. That method moves the button between idle, progress and installing states and
 * keeps the downloading flag. When the video completes, onCompleted shows a confirmation dialog
 * unless a download of the still-absent app is running. The dialog's download button goes through
 * the same launchOrDownload path, while abort or cancel finishes the activity, and onDestroy
 * unregisters the receiver and disconnects the download service.
 */
package com.huawei.gamecenter.gepsdk.game.rewardad.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.gamecenter.gepsdk.game.AdReportUtils;
import com.huawei.gamecenter.gepsdk.game.NetworkUtil;
import com.huawei.gamecenter.gepsdk.game.R;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAd;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdMetaData;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AgDownloadManager;
import unnamed.AppStatusBroadcasts;
import unnamed.BaseLifecycleHelper;
import unnamed.ConnectionListener;
import unnamed.DialogLayoutUtils;
import unnamed.GameDisplayUtils;
import unnamed.GameImageLoader;
import androidx.annotation.NonNull;
import unnamed.PackageUtil;
import unnamed.ProgressFormatter;

//弹窗界面，包括下载的逻辑

public class RewardAdDialog extends BaseLifecycleHelper implements RewardVideoView.VideoCompletionListener {
    /**
     * Host activity: used for resources, launch intents, the download service connection and
     * finishing on abort or cancel.
     */
    private final Activity activity;

    private final IImRewardAdMetaData adMetaData;

    /**
     * Whether the advertised package is installed. It is read at construction and re-read in
     * onCompleted and onResume, and it picks the "open" versus "download now" label.
     */
    private boolean appInstalled;

    /**
     * Created only by showDownloadDialog, so it stays null until the video completes, which is why
     * dismissDialog checks for null.
     */
    private AlertDialog dialog;

    private DownloadProgressButton downloadButton;

    private SafeBroadcastReceiver receiver;

    /**
     * Set true by updateDownloadUI when the button shows progress or installing, and false when it
     * returns to "open". While true and the app is absent, onCompleted skips the dialog.
     */
    private boolean downloading;

    /**
     * Built once by buildDownloadRequest and reused for every later start.
     */
    private StartDownloadV2IPCRequest downloadRequest;

    /**
     * Last app status type taken from a broadcast or a task-list entry.
     */
    private int appType;

    /**
     * Time in ms of the last accepted click, compared against the 500 ms window in isFastClick.
     */
    private long lastClickTime = 0L;

    private DismissListener dismissListener;

    private IImRewardAd.IImRewardAdStatusListener statusListener;

    /**
     * Called first in onCompleted, before the install check, and cleared in onDestroy.
     */
    public void setDismissListener(@NonNull DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setStatusListener(IImRewardAd.IImRewardAdStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public interface DismissListener {
        void dismiss();
    }

    /**
     * The install check runs before initView because the button label depends on it. initView also
     * registers the broadcast receiver, which this instance holds until onDestroy.
     */
    public RewardAdDialog(@NonNull Activity activity, @NonNull IImRewardAdMetaData adMetaData, View view) {
        this.activity = activity;
        this.adMetaData = adMetaData;
        this.appInstalled = PackageUtil.isInstalled(activity, adMetaData.getPackageName());

        initView(view);
    }

    private void initView(View view) {
        ImageView appIcon = view.findViewById(R.id.iv_app_icon);
        GameImageLoader.load(activity, adMetaData.getAppIconUrl(), null, appIcon);

        TextView appName = view.findViewById(R.id.tv_app_name);
        if (TextUtils.isEmpty(adMetaData.getAppName())) {
            appName.setVisibility(View.GONE);
        } else {
            appName.setVisibility(View.VISIBLE);
            appName.setText(adMetaData.getAppName());
        }

        TextView sponsor = view.findViewById(R.id.tv_app_desc);
        if (TextUtils.isEmpty(adMetaData.getDeveloperName())) {
            sponsor.setVisibility(View.GONE);
        } else {
            sponsor.setVisibility(View.VISIBLE);
            sponsor.setText(adMetaData.getDeveloperName());
        }

        // Formatted before the emptiness check, but only shown when the version name is non-empty.
        String versionStr = activity.getString(R.string.gep_sdk_app_version_dialog, adMetaData.getVersionName());
        TextView versionCode = view.findViewById(R.id.tv_app_version);
        if (TextUtils.isEmpty(adMetaData.getVersionName())) {
            versionCode.setVisibility(View.GONE);
        } else {
            versionCode.setVisibility(View.VISIBLE);
            versionCode.setText(versionStr);
        }

        String buttonStr = activity.getString(appInstalled ? R.string.gep_sdk_open : R.string.gep_sdk_download_now);
        downloadButton = view.findViewById(R.id.bt_progress);
        // State 0 is the same idle state that resetButtonState and the installed branch of
        // onResume use.
        downloadButton.setState(0);
        downloadButton.setCurrentText(buttonStr);
        // The inline button takes the non-dialog path, so its reports go through reportButtonClick
        // instead of reportButtonTap.
        downloadButton.setOnClickListener(this::onButtonClick);
        registerReceiver();
    }

    /**
     * Connects and starts the cached request once connected. For a failure with status code 7 or 4
     * that has a resolution, launches it with request code 1001, and a RESULT_OK for that code
     * reconnects in onActivityResult.
     */
    private void connectService() {
        AgDownloadManager.getInstance().connectWithCallbacks(activity, new ConnectionListener() {
            @Override
            public void onConnected() {
                AgDownloadManager.getInstance().startDownload(activity, buildDownloadRequest());
            }

            @Override
            public void onConnectionSuspended(int cause) {
                GEPLog.i("RewardAppMod", "onConnectionSuspended:" + cause);
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) {
                int resultCode = result.getStatusCode();
                GEPLog.i("RewardAppMod", "onConnectionFailed:" + resultCode);
                if (resultCode == 7 || resultCode
                        == 4) {
                    if (result.hasResolution()) {
                        try {
                            result.startResolutionForResult(activity, 1001);
                        } catch (IntentSender.SendIntentException e) {
                            GEPLog.e("RewardAppMod", "start resolution failed");
                        }
                    }
                }
            }
        });
    }

    private void onButtonClick(View v) {
        launchOrDownload(false);
    }

    /**
     * Dialog button: runs the same launch-or-download path as the inline button, then closes the
     * dialog.
     */
    private void onDownloadClick(View view) {
        launchOrDownload(true);
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reports "3", closes the dialog and finishes the host activity unless it is already
     * finishing.
     */
    private void onAbortClick(View view) {
        AdReportUtils.reportButtonTap(adMetaData, "3");
        dismissDialog();
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }

    // 跳转游戏或拉起下载
    private void launchOrDownload(boolean isDialog) {
        if (isFastClick()) {
            return;
        }
        if (statusListener != null) {
            statusListener.onAdClicked();
        }

        // 如果已安装，就跳转到游戏内
        if (PackageUtil.isInstalled(activity, adMetaData.getPackageName())) {
            if (isDialog) {
                AdReportUtils.reportButtonTap(adMetaData, "2");
            } else {
                AdReportUtils.reportButtonClick(adMetaData, "2");
            }
            try {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(adMetaData.getPackageName());
                if (intent != null) {
                    activity.startActivity(intent);
                    return;
                }
            } catch (ActivityNotFoundException e) {
                GEPLog.i("RewardAppMod", "ActivityNotFoundException please check again");
            }
        }

        //如果网络不全
        if (!NetworkUtil.isConnected(activity)) {
            Toast.makeText(activity, R.string.gep_sdk_net_disconnect, Toast.LENGTH_SHORT).show();
            return;
        }

        if (isDialog) {
            AdReportUtils.reportButtonTap(adMetaData, "1");
        } else {
            AdReportUtils.reportButtonClick(adMetaData, "1");
        }
        connectService();
    }

    @Override
    public void onDestroy() {
        // Tears down in order: dialog, receiver registration, shared download-manager connection
        // and both listeners, then the base class.
        dismissDialog();
        AppStatusBroadcasts.unregisterReceivers(activity, receiver);
        receiver = null;
        AgDownloadManager.getInstance().disconnect();
        if (statusListener != null) {
            statusListener = null;
        }
        if (dismissListener != null) {
            dismissListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GEPLog.i("RewardAppMod", "onActivityResult requestCode:" + requestCode);
        // Codes 1001 (the resolution started in connectService) and 2 reconnect only on RESULT_OK.
        // Code 15 restarts the download only when its result code equals 1001, and otherwise just
        // logs.
        if ((requestCode == 1001) || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                connectService();
            }
        } else if (requestCode == 15) {
            if (resultCode == 1001) {
                AgDownloadManager.getInstance().startDownload(activity, buildDownloadRequest());
            } else {
                GEPLog.i("RewardAppMod", "onActivityResult RESULTED_NOT_AGREE_PROTOCOL:" + resultCode);
            }
        }
    }

    @Override
    public void onCompleted() {
        if (this.dismissListener != null) {
            dismissListener.dismiss();
        }
        appInstalled = PackageUtil.isInstalled(this.activity, this.adMetaData.getPackageName());
        if (!this.appInstalled && this.downloading) {
            return;
        }
        showDownloadDialog();
    }

    private void showDownloadDialog() {
        // Avoids showing a window on an activity that is already finishing.
        if (this.activity.isFinishing()) {
            return;
        }
        // A close report is sent each time this dialog is shown.
        AdReportUtils.reportClose(adMetaData);

        View view = View.inflate(activity, R.layout.download_remind_dialog, null);
        fillDialogInfo(view);
        setDialogWidth(view);

        dialog = createDialog(activity, view);
        // Outside touches do not close it, but a back-press cancel is still allowed and goes to
        // onDialogCancelled, which reports "3" and finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        bindClickListeners(view);
    }

    private AlertDialog createDialog(Activity activity, View view) {
        AlertDialog dialog = new AlertDialog.Builder( activity, R.style.Dialog_Theme)
                .setCancelable(true)
                .setView(view)
                .create();

        dialog.setOnCancelListener(this::onDialogCancelled);
        return dialog;
    }

    private void setDialogWidth(View view) {
        // Caps the dialog width at the card maximum computed by GameDisplayUtils.
        int dialogWidth = GameDisplayUtils.getCardMaxWidth(activity);
        RelativeLayout rlDialog = view.findViewById(R.id.rl_dialog);
        DialogLayoutUtils.setWidth(rlDialog, dialogWidth);
    }

    private void fillDialogInfo(View view) {
        ImageView appIcon = view.findViewById(R.id.iv_cp_icon);
        TextView appName = view.findViewById(R.id.tv_game_name);
        TextView versionName = view.findViewById(R.id.tv_version_code);
        TextView developerName = view.findViewById(R.id.tv_developer);
        TextView btDownload = view.findViewById(R.id.bt_download);
        GameImageLoader.load(activity, adMetaData.getAppIconUrl(), null, appIcon);

        if (TextUtils.isEmpty(adMetaData.getAppName())) {
            appName.setVisibility(View.GONE);
        } else {
            appName.setVisibility(View.VISIBLE);
            appName.setText(adMetaData.getAppName());
        }

        String versionStr = activity.getString(R.string.gep_sdk_app_version_dialog, adMetaData.getVersionName());
        if (TextUtils.isEmpty(adMetaData.getVersionName())) {
            versionName.setVisibility(View.GONE);
        } else {
            versionName.setVisibility(View.VISIBLE);
            versionName.setText(versionStr);
        }

        // Formatted even when the developer name is empty; the view is hidden in that case.
        String developerStr = activity.getString(R.string.gep_sdk_app_developer, adMetaData.getDeveloperName());
        if (TextUtils.isEmpty(adMetaData.getDeveloperName())) {
            developerName.setVisibility(View.GONE);
        } else {
            developerName.setVisibility(View.VISIBLE);
            developerName.setText(developerStr);
        }

        // Only the installed case replaces the label; otherwise the layout's own button text
        // stays.
        if (this.appInstalled) {
            btDownload.setText(R.string.gep_sdk_open);
        }
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.ll_abort).setOnClickListener(this::onAbortClick);
        view.findViewById(R.id.ll_down_load).setOnClickListener(this::onDownloadClick);
    }

    private void onDialogCancelled(DialogInterface dialog) {
        GEPLog.i("RewardAppMod", "onCancel:");
        AdReportUtils.reportButtonTap(adMetaData, "3");
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMetaData != null) {
            //检查应用是否安装
            appInstalled = PackageUtil.isInstalled(activity, adMetaData.getPackageName());
            if (appInstalled) {
                downloadButton.setState(0);
                downloadButton.setEnabled(true);
                downloadButton.setCurrentText(activity.getResources().getString(R.string.gep_sdk_open));
            } else {
                startDownloadIfConnected();
            }
        }
    }

    /**
     * Connects first only when the manager reports it is disconnected, and both paths end in
     * queryTaskStatus. A failed connection only logs, so the button keeps its current state.
     */
    private void startDownloadIfConnected() {
        if (AgDownloadManager.getInstance().isDisconnected()) {
            AgDownloadManager.getInstance().connectWithCallbacks(activity, new ConnectionListener() {
                @Override
                public void onConnected() {
                    queryTaskStatus();
                }

                @Override
                public void onConnectionSuspended(int cause) {
                    GEPLog.i("RewardAppMod", "onVideoComplete connectAgClient suspended:" + cause);
                }

                @Override
                public void onConnectionFailed(ConnectionResult result) {
                    GEPLog.i("RewardAppMod", "ConnectionResult：" + result);
                }
            });
        } else {
            queryTaskStatus();
        }
    }

    private void queryTaskStatus() {
        AgDownloadManager.getInstance().queryTasks(activity, this::onQueryResult);
    }

    /**
     * Results are matched against this ad's package name only.
     */
    private void onQueryResult(Status<QueryTaskResponse> status) {
        handleTaskList(adMetaData.getPackageName(), status);
    }

    private void registerReceiver() {
        // A null intent resets the button to "download now". APP_STATUS broadcasts with an empty
        // or different package are ignored, and a matching one passes type, status and progress,
        // each defaulting to 0, to updateDownloadUI. A network-change pause only logs.
        receiver = new SafeBroadcastReceiver() {
            @Override
            public void onReceiveMsg(Context context, Intent intent) {
                if (intent == null) {
                    //设置开始下载
                    resetButtonState();
                    return;
                }
                String action = intent.getAction();
                if ("com.huawei.appmarket.broadcast.action.APP_STATUS".equals(action)) {
                    String pkg = intent.getStringExtra("task.pkg");
                    if (TextUtils.isEmpty(pkg)) {
                        return;
                    }
                    if (!pkg.equals(adMetaData.getPackageName())) {
                        return;
                    }
                    appType = intent.getIntExtra("task.appType", 0);
                    int status = intent.getIntExtra("task.appStatus", 0);
                    int progress = intent.getIntExtra("task.progress", 0);
                    updateDownloadUI(appType, status, progress);
                } else if ("com.huawei.appmarket.broadcast.action.NETWORK_CHANGE_PAUSE".equals(action)) {
                    GEPLog.i("RewardAppMod", "NETWORK_CHANGE_PAUSE_ACTION" + intent.getStringArrayListExtra("task.pkgList"));
                } else {
                    GEPLog.i("RewardAppMod", "onReceiveMsg");
                }
            }
        };
        AppStatusBroadcasts.registerReceivers(activity, receiver);
    }

    /**
     * Type 2 with status 0, 1, 2 or 4 shows progress state 1; any other type 2 status leaves the
     * button untouched. Type 1 with status 2 restores an enabled "open" button and clears
     * downloading; any other type 1 status shows installing state 2. Example: type 2, status 1,
     * progress 40 gives state 1, progress 40, the ProgressFormatter.format(40, 0) label, a
     * disabled button and downloading true.
     */
    private void updateDownloadUI(int appStateType, int status, int progress) {
        if (2 == appStateType) {
            if ((1 == status) || status == 0 || 2 == status || 4 == status) {
                downloadButton.setState(1);
                String progressLabel = ProgressFormatter.format(progress, 0);
                downloadButton.setProgress(progress);
                downloadButton.setCurrentText(progressLabel);
            } else {
                return;
            }
        } else if (1 == appStateType) {
            if (2 == status) {
                downloadButton.setState(0);
                downloadButton.setCurrentText(activity.getResources().getString(R.string.gep_sdk_open));
                downloadButton.setEnabled(true);
                downloading = false;
                return;
            } else {
                downloadButton.setState(2);
                downloadButton.setCurrentText(activity.getResources().getString(R.string.gep_sdk_installing));
            }
        } else {
            GEPLog.i("RewardAppMod", "showDownloadUI no state");
            return;
        }
        // Reached only by the progress and installing branches: the button is locked while work is
        // in flight.
        downloadButton.setEnabled(false);
        downloading = true;
    }

    /**
     * An empty package, a null status or response, or an empty task list resets the button to
     * "download now". Otherwise only an entry keyed by this package with type 1 or 2 updates the
     * UI; if none matches, the button keeps its state.
     */
    private void handleTaskList(String pkg, Status<QueryTaskResponse> status) {
        if (TextUtils.isEmpty(pkg) || status == null || status.getResponse() == null) {
            resetButtonState();
            return;
        }
        Map<String, TaskInfo> taskList = status.getResponse().getTaskList();
        if (taskList.size() <= 0) {
            resetButtonState();
            return;
        }
        Set<Map.Entry<String, TaskInfo>> entrySet = taskList.entrySet();
        for (Map.Entry<String, TaskInfo> entry : entrySet) {
            if (pkg.equals(entry.getKey()) && entry.getValue() != null && (
                    2 == entry.getValue().getAppStatusType() || 1 == entry
                    .getValue()
                    .getAppStatusType())) {
                appType = entry.getValue().getAppStatusType();
                int status2 = entry.getValue().getStatus();
                int progress = entry.getValue().getProgress();
                updateDownloadUI(appType, status2, progress);
            }
        }
    }

    private void resetButtonState() {
        downloadButton.setState(0);
        downloadButton.setEnabled(true);
        downloadButton.setCurrentText(this.activity.getResources().getString(R.string.gep_sdk_download_now));
    }

    /**
     * The first call builds and caches the request; later calls return the same object, so
     * metadata read later is not picked up. If a put throws, the params string holds only the keys
     * added before it.
     */
    private StartDownloadV2IPCRequest buildDownloadRequest() {
        if (downloadRequest != null) {
            return downloadRequest;
        }
        downloadRequest = new StartDownloadV2IPCRequest();
        downloadRequest.setPackageName(adMetaData.getPackageName());
        JSONObject downloadParams = new JSONObject();
        try {
            downloadParams.put("partnerId", adMetaData.getPartnerId());
            downloadParams.put("detailId", adMetaData.getDownloadDetailId());
        } catch (JSONException e) {
            GEPLog.i("RewardAppMod", "JSONException parse DownloadParams Exception");
        }
        downloadRequest.setDownloadParams(downloadParams.toString());
        downloadRequest.setInstallType("0110");
        downloadRequest.setDownloadFlag(1);
        downloadRequest.setSupportFunction(1);
        return downloadRequest;
    }

    /**
     * Accepts a click only when at least 500 ms have passed since the last accepted one, and a
     * rejected click does not move the timestamp. Example: clicks at t, t+300 and t+600 ms are
     * accepted, rejected and accepted.
     */
    private boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 500) {
            GEPLog.e("RewardAppMod", "fast click..wait");
            return true;
        } else {
            lastClickTime = curTime;
            return false;
        }
    }
}
