/*
 * Requests a package-name list from a server through ReportHttpClient, writes it as serialized
 * text to a private file, then reloads AppDistInfoCache and wakes threads waiting on a
 * caller-supplied lock. loadAppList starts the asynchronous request, and its completion listener
 * onAppListResult validates the response and calls saveAppList. saveAppList records its outcome in
 * appListSaved, which onAppListResult reads right afterwards. hasCachedAppList only checks whether
 * that file exists.
 */
package unnamed;

import android.content.Context;

import unnamed.Task;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 应用列表加载器，请求并落盘应用列表
 *
 */
public class AppListLoader {
    private static final String TAG = "AppListLoader";

    private final QueryAppListRequest request;

    private final Context context;

    /**
     * Holds the outcome of the latest write; a failed write resets it to false, so a true left
     * over from an earlier run cannot trigger the cache reload.
     */
    private volatile boolean appListSaved;

    public AppListLoader(QueryAppListRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    /**
     * An empty server list still produces a file, so true does not mean any packages are cached.
     */
    public static boolean hasCachedAppList(Context context) {
        File file = new File(context.getFilesDir(), "appDistCenter_applist.json");
        return file.exists();
    }

    private void onAppListResult(Object lock, Task<QueryAppListResponse> task) {
        if (task.isSuccessful()) {
            // 请求成功
            QueryAppListResponse response = task.getResult();
            CommerceComplianceLogger.INSTANCE.i(TAG, "end to get media apps from server, response " + response);
            // A null response or any other rtnCode skips the write, leaving any earlier file
            // untouched.
            if (response == null || !RtnCode.SUCCESS.equals(response.getRtnCode())) {
                CommerceComplianceLogger.INSTANCE.e(TAG, "rtnCode is not success.");
                return;
            }
            saveAppList(response);
            // This check keeps the cache from reloading a file whose write just failed.
            if (!appListSaved) {
                return;
            }
            AppDistInfoCache.getInstance().loadAppList(context);
            // Waiters are woken only on this success path. A failed task, a non-success rtnCode or a
            // failed write returns without notifying.
            if (lock != null) {
                // 通知等待锁的线程
                synchronized (lock) {
                    CommerceComplianceLogger.INSTANCE.i(TAG, "cache file is generated, notify all.");
                    lock.notifyAll();
                }
            }
        } else {
            Exception exception = task.getException();
            CommerceComplianceLogger.INSTANCE.e(TAG, "get media apps from server failed, " + exception.getMessage());
        }
    }

    private void saveAppList(QueryAppListResponse response) {
        List<String> appPkgs = response.getData();
        // A null or empty list is written as an empty list rather than skipped, so the file is
        // replaced either way.
        if (appPkgs == null || appPkgs.isEmpty()) {
            CommerceComplianceLogger.INSTANCE.w(TAG, "appPkgs is empty.");
            appPkgs = new ArrayList<>();
        }
        // MODE_PRIVATE overwrites rather than appends, and the resources close in reverse order,
        // so the BufferedWriter flushes before the stream closes.
        try (FileOutputStream fos = context.openFileOutput("appDistCenter_applist.json", Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
            BufferedWriter bfw = new BufferedWriter(osw)){
            AppListSerializer serializer = new AppListSerializer();
            String writeString = serializer.serialize(appPkgs);
            bfw.write(writeString);
            // The resources close after this line, so a failed flush on close still reaches the
            // catch and resets the flag.
            appListSaved = true;
        } catch (IOException | JSONException e) {
            appListSaved = false;
            CommerceComplianceLogger.INSTANCE.e(TAG, "saveToFile exception", e);
        }
    }

    /**
     * 请求应用列表并且落盘
     */
    public void loadAppList(Object lock) {
        CommerceComplianceLogger.INSTANCE.i(TAG, "begin to get media apps from server. request = " + request);
        try {
            // The catch covers only exceptions thrown while sending or attaching the listener;
            // request failures arrive later through the task.
            ReportHttpClient.send(request, QueryAppListResponse.class, true)
                    .addOnCompleteListener(task -> onAppListResult(lock, task));
        } catch (Exception e) {
            CommerceComplianceLogger.INSTANCE.e(TAG, "get media apps from server exception", e);
        }
    }
}
