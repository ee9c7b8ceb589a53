/*
 * Tracks download and install status per app package, fanning status pushes from a remote download
 * service out to registered listeners. addListener caches a listener under a key built from the
 * media package and package name, replays any cached status, queries the task, then registers a
 * remote DownloadCallback once any pending unregistration has settled. Each push is posted to the
 * main thread, written into statusCache by package name, and delivered to every listener whose key
 * equals that package or ends with "|" plus it. disconnect clears the cache and either drops the
 * connection at once or unregisters each stored callback, counting down unregisterLatch so that
 * getUnregisterTask can make later registrations wait for it.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.appgallery.agd.api.ApiStatusCodes;
import com.huawei.appgallery.agd.api.InstallResult;
import com.huawei.appgallery.agd.api.InstallResultListener;
import com.huawei.appgallery.agd.download.status.PackageReceiver;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.appgallery.agd.AgdRequestSender;
import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AppStatusManager implements AppStatusListener {
    private static final String TAG = "AppStatusManager";

    /**
     * Shared instance created lazily by getInstance; DownloadCallback routes its status pushes
     * through it.
     */
    private static AppStatusManager instance;

    /**
     * Keyed by buildCacheKey, so either "media|pkg" or a plain "pkg". CopyOnWriteArrayList values
     * let notifyListeners iterate while listeners are added or removed.
     */
    private final ConcurrentHashMap<String, List<AppStatusListener>> listeners = new ConcurrentHashMap();

    /**
     * Uses the same keys as listeners. An entry is added only when registration returns rtnCode 0,
     * and removed only when unregistration returns 0.
     */
    private final ConcurrentHashMap<String, IDownloadCallback> callbacks = new ConcurrentHashMap();

    /**
     * Keyed by the bare package name rather than the media key, so one status is shared by every
     * media package of the same app.
     */
    private final ConcurrentHashMap<String, DownloadStatus> statusCache = new ConcurrentHashMap();

    private final PackageReceiver packageReceiver = new PackageReceiver(this);

    private InstallResultListener resultListener;

    /**
     * Background wait on unregisterLatch. Each unregisterAll sets it back to null so that a fresh
     * wait is built for the new latch.
     */
    private Task<Boolean> unregisterTask;

    /**
     * Counts outstanding unregister responses. Null means no round has started, or
     * clearStatusAndCallback has reset it.
     */
    private CountDownLatch unregisterLatch;

    @RestrictedSetter
    public AppStatusManager() {
    }

    /**
     * 获取指定包名的下载状态，缓存中没有时新建
     *
     * @param pkgName 包名
     * @return 该包的下载状态
     */
    @NonNull
    public DownloadStatus getDownloadStatus(String pkgName) {
        DownloadStatus status;
        if (!TextUtils.isEmpty(pkgName) && statusCache.containsKey(pkgName)) {
            status = statusCache.get(pkgName);
            AgdLog.LOG.i(TAG, "getDownloadStatus from cache " + status);
        } else {
            status = null;
        }
        // A cache miss yields a new DownloadStatus that is not stored; only onStatusChange fills
        // the cache.
        if (status == null) {
            status = new DownloadStatus(pkgName);
            AgdLog.LOG.i(TAG, "getDownloadStatus from pms " + status);
        }
        return status;
    }

    /**
     * 清除缓存的下载状态及回调信息
     */
    public void clearStatusAndCallback() {
        AgdLog.LOG.w(TAG, "clear clearStatusAndCallback!!!, callbackSize: " + callbacks
                .size() + ", downloadStatusSize: " + statusCache.size());
        statusCache.clear();
        callbacks.clear();
        // With the latch gone, getUnregisterTask hands out an already-completed task, and a
        // running awaitUnregister that has not yet read the field returns TRUE.
        unregisterLatch = null;
    }

    public abstract static class BooleanCompleteListener implements OnCompleteListener<Boolean> {
        public abstract void onOutcome(boolean status);

        @Override
        public void onComplete(Task<Boolean> task) {
            // The result is inverted. A task value of TRUE, meaning the latch reached zero in
            // time, gives false. FALSE, a null task or a null result all give true, meaning
            // unregistration may still be in flight.
            boolean outcome = task != null && task.getResult() != null ? !task.getResult().booleanValue() : true;
            onOutcome(outcome);
        }
    }

    /**
     * 注册监听指定应用的ApplicationStatus变化
     *
     * @param context  context
     * @param listener 回调接口
     * @param pkgName  待获取状态的包名
     */
    public void addListener(@NonNull Context context, @NonNull AppStatusListener listener, @NonNull String pkgName, String mediaPkg) {
        // The package receiver is started only when the first listener key arrives; disconnect
        // stops it with b().
        if (listeners.isEmpty()) {
            packageReceiver.a();
        }
        String key = buildCacheKey(mediaPkg, pkgName);
        // 1. 缓存Listener
        List<AppStatusListener> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<AppStatusListener>();
            listeners.put(key, list);
        }
        AgdLog.LOG
                .i(TAG, "addListener cacheKey: " + key + ", button: " + listener + ", all pkg size: " + listeners.size() + ", this pkg listener size: " + list
                        .size());
        // A duplicate listener for the same key is ignored, with no replay and no re-registration.
        if (list.contains(listener)) {
            AgdLog.LOG.i(TAG, "listener already exists");
            return;
        }
        list.add(listener);
        // 2. 缓存中存在状态，先回调Listener
        if (!TextUtils.isEmpty(pkgName) && statusCache.containsKey(pkgName)) {
            DownloadStatus status = statusCache.get(pkgName);
            AgdLog.LOG.i(TAG, "status exists, notifyListener, status: " + status);
            listener.onStatusChange(status, false);
        }
        // The query is sent at once, independent of the unregister wait below.
        AgdRequestSender.queryTask(context, new QueryTaskIPCRequest(), pkgName, Boolean.FALSE);
        final Context context2 = context;
        final String str = key;
        final String str2 = mediaPkg;
        final String tmpPkgName = pkgName;
        Task<Boolean> task = getUnregisterTask();
        // If no task is available, the listener stays cached but no callback registration is
        // attempted.
        if (task == null) {
            AgdLog.LOG.w(TAG, "unregisterCallbackResultTask is invalid.");
            return;
        }
        // 3. 如果callback没有注册过，或注销未完成，重新注册
        task.addOnCompleteListener(new BooleanCompleteListener() {
            @Override
            public void onOutcome(boolean status) {
                // Registers when this key has no stored callback, or when the wait reported
                // unfinished. Example: after disconnect with two callbacks, if only one response
                // arrives within 500 ms, awaitUnregister returns false, status becomes true, and a
                // new callback is registered even if the key still has an entry.
                if (!hasCallback(str2, tmpPkgName) || status) {
                    RegisterDownloadCallbackIPCRequest request = buildRegisterRequest(context2, str2, tmpPkgName);
                    AgdRequestSender.registerDownloadCallback(context2, request, new IpcResponseCallback() {
                        @Override
                        public void onResponse(BaseIPCResponse response, int rtnCode) {
                            if (rtnCode == 0) {
                                // Stored under the combined key str. On failure callbacks is left
                                // unchanged, so the next addListener tries again.
                                callbacks.put(str, request.getCallback());
                            }
                        }
                    }, Boolean.FALSE);
                }
            }
        });
    }

    /**
     * 注册回调并执行逻辑
     *
     * @param context 上下文
     * @param pkgName 包名
     * @param runnable 需要执行的逻辑
     */
    public void registerAndRun(@NonNull Context context, @NonNull String pkgName,String mediaPkg, @NonNull Runnable runnable) {
        AgdLog.LOG.i(TAG, "registerAndRun pkgName: " + pkgName + ", all pkg size: " + listeners.size());
        // Unlike addListener, this registers immediately, without waiting for pending
        // unregistration and without touching listeners.
        RegisterDownloadCallbackIPCRequest request = buildRegisterRequest(context, mediaPkg,pkgName);
        AgdRequestSender.registerDownloadCallback(context, request,
                new IpcResponseCallback() {
                    public void onResponse(BaseIPCResponse response, int rtnCode) {
                        if (rtnCode == 0) {
                            String key = buildCacheKey(mediaPkg,pkgName);
                            callbacks.put(key, request.getCallback());
                        }
                        // The query and the runnable run whatever rtnCode is, so runnable also
                        // runs after a failed registration.
                        AgdRequestSender.queryTask(context, new QueryTaskIPCRequest(), pkgName, Boolean.TRUE);
                        runnable.run();
                    }
                }, Boolean.TRUE);
    }

    /**
     * Example: ("media", "pkg") gives "media|pkg", and an empty or null media gives "pkg".
     * notifyListeners depends on this "|" suffix form.
     */
    private String buildCacheKey(String mediaPackage, String packageName) {
        if(TextUtils.isEmpty(mediaPackage)){
            return packageName;
        }
        return mediaPackage + "|" + packageName;
    }

    private RegisterDownloadCallbackIPCRequest buildRegisterRequest(Context context, String mediaPkg, String packageName) {
        RegisterDownloadCallbackIPCRequest request = new RegisterDownloadCallbackIPCRequest();
        request.setMediaPkg(mediaPkg);
        request.setPackageName(packageName);
        // Each request gets a fresh DownloadCallback with the fixed register key "downloadKey",
        // holding the context only weakly.
        DownloadCallback callback = new DownloadCallback("downloadKey", context, mediaPkg,packageName);
        request.setCallback(callback);
        return request;
    }

    public void setInstallResultListener(InstallResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * status change invoke it . update the cache and notify all listeners call onstatuschange .
     */
    @Override
    public void onStatusChange(@NonNull DownloadStatus status, boolean isFromCallback) {
        if (status == null) {
            AgdLog.LOG.i(TAG, "onStatusChange:downloadStatus is null");
            return;
        }
        AgdLog.LOG.i(TAG, "onStatusChange " + status + " isFromCallback " + isFromCallback);

        String pkgName = status.packageName;
        if (TextUtils.isEmpty(pkgName)) {
            // pkgName cannot be null
            AgdLog.LOG.w(TAG, "update packageName null");
            return;
        }

        //update statusCache
        statusCache.put(pkgName, status);
        notifyListeners(status, isFromCallback);
    }

    private void notifyListeners(@NonNull DownloadStatus status, boolean isFromCallback) {
        if (status.packageName == null) {
            // pkgName cannot be null
            AgdLog.LOG.w(TAG, "notifyListeners downloadStatus pkgName is null");
            return;
        }
        // 满足条件的listener，能够接收回调
        for (Map.Entry<String, List<AppStatusListener>> entry : listeners.entrySet()) {
            // Example: a status for "b" reaches the keys "b" and "m|b", but not "ab" or "m|ab",
            // because "|b" must be the exact suffix.
            if (TextUtils.isEmpty(entry.getKey()) || !(entry.getKey().equals(status.packageName)
                    || entry.getKey().endsWith("|" + status.packageName))) {
                continue;
            }
            for (AppStatusListener listener : entry.getValue()) {
                if (listener != null) {
                    listener.onStatusChange(status, isFromCallback);
                }
            }
        }
    }

    /**
     * 取消已经注册的所有包名的监听
     */
    private void unregisterAll() {
        AgdLog.LOG.i(TAG, "start to unregister pkgs, size = :" + callbacks.size());


        // Collects a snapshot first so the latch can be sized to the exact count before any
        // request is sent. Values that are not DownloadCallback are skipped and not counted.
        List<DownloadCallback> unregisterCallbacks = new ArrayList<>();
        for (Map.Entry<String, IDownloadCallback> pkgNameWithCallback : callbacks.entrySet()) {

            IDownloadCallback callback = pkgNameWithCallback.getValue();

            if (callback instanceof DownloadCallback) {
                DownloadCallback downloadCallback = (DownloadCallback) callback;
                unregisterCallbacks.add(downloadCallback);
            } else {
                AgdLog.LOG.w(TAG, "IDownloadCallback is not instanceof DownloadCallback!");
            }
        }
        // 多包名注销之前的计数器如果仍在工作中，记录该状态
        if (unregisterLatch != null) {
            AgdLog.LOG.w(TAG, "unregisterCallbackCounter already count: " + unregisterLatch.getCount());
        }
        unregisterTask = null;
        // A count of zero makes getUnregisterTask report completion at once.
        unregisterLatch = new CountDownLatch(unregisterCallbacks.size());

        for (int i = 0; i < unregisterCallbacks.size(); i++) {

            DownloadCallback downloadCallback = unregisterCallbacks.get(i);

            AgdLog.LOG.i(TAG, "start to unregister pkg:" + downloadCallback.getPackageName());

            //只在最后一个注销时断开连接

            boolean needDisconnect = i != unregisterCallbacks.size() - 1 ? false : true;
            unregisterCallback(downloadCallback, needDisconnect);
        }
    }

    /**
     * 取消已经注册的监听
     */
    private void unregisterCallback(DownloadCallback downloadCallBack, boolean needUnbindAGService) {

        // A null callback still honours the disconnect request.
        if (downloadCallBack == null) {
            if (needUnbindAGService) {
                AgdLog.LOG.i(TAG, "unRegisterDownloadCallback downloadCallBack is null|doDisconnect");
                AgdRequestSender.disconnect();
            }
            return;
        }
        AgdLog.LOG.i(TAG, "call unRegisterDownloadCallback| callback: " + downloadCallBack +  ", pkgName: " + downloadCallBack.packageName + ", needUnbindAGService: "
                + needUnbindAGService);
        UnregisterDownloadCallbackIPCRequest request = buildUnregisterRequest(downloadCallBack);

        final DownloadCallback callback = downloadCallBack;
        // getContextRef().get() returns null once the context has been collected, and that null is
        // passed on as it is.
        AgdRequestSender.unregisterDownloadCallback(callback.getContextRef().get(), request, new IpcResponseCallback() {
            public void onResponse(BaseIPCResponse response, int rtnCode) {
                //update latch status
                int result = -1;
                if (response instanceof TaskOperationResponse) {
                    result = ((TaskOperationResponse) response).getResult();
                }
                AgdLog.LOG.i(TAG, "unRegisterDownloadCallback | status: " + ApiStatusCodes.getStatusCodeString(
                        rtnCode) + ", result: " + result + ", pkgName " + callback.getPackageName());

                if (needUnbindAGService) {
                    AgdLog.LOG.i(TAG, "unRegisterDownloadCallback | do disconnect");
                    AgdRequestSender.disconnect();
                }

                // Only success removes the entry, so after a failure hasCallback still reports
                // true for this key.
                if (rtnCode == 0) {
                    //删除缓存
                    callbacks.remove(buildCacheKey(callback.getMediaPkg(),callback.getPackageName()));
                }

                //start the  countdown
                CountDownLatch latch = unregisterLatch;
                if (latch == null) {
                    AgdLog.LOG.e(TAG, "unRegisterCallbackCounter is invalid.");
                    return;
                }
                try{
                    AgdLog.LOG.i(TAG, "unRegisterCallbackCounter count: " + latch.getCount());
                    latch.countDown();
                }catch (Exception ex){
                    AgdLog.LOG.e(TAG, "unRegisterCallbackCounter with exception.");
                }
            }
        });

    }

    private UnregisterDownloadCallbackIPCRequest buildUnregisterRequest(DownloadCallback downloadCallBack) {
        UnregisterDownloadCallbackIPCRequest request = new UnregisterDownloadCallbackIPCRequest();
        request.setMediaPkg(downloadCallBack.getMediaPkg());
        request.setPackageName(downloadCallBack.getPackageName());
        request.setCallback(downloadCallBack);
        return request;
    }


    /**
     * Notify the install result listener
     */
    private void notifyInstallResult(DownloadStatus status) {

        if(resultListener == null){
            return;
        }

        // When the conversion returns null, nothing is delivered.
        InstallResult intallResult = DownloadStatusUtil.toInstallResult(status,true);
        if(intallResult != null && resultListener != null){
            resultListener.onResult(intallResult);
        }
    }


    /**
     * 是否注册了包名的监听
     * @param pkgName 待检测的包名
     * @return 检测结果
     */
    public boolean hasCallback(String mediaPkg,String pkgName) {
        // A null pkgName gives false. An empty mediaPkg checks the bare-name key.
        return pkgName != null && callbacks.containsKey(buildCacheKey(mediaPkg,pkgName));
    }

    /**
     * 获取缓存中的DownloadStatus
     *
     * @param pkgName 包名
     * @return 该包的缓存状态
     */
    public DownloadStatus getCachedStatus(String pkgName) {
        if (pkgName == null) {
            AgdLog.LOG.w(TAG, "pkgName is null");
            return null;
        }
        // Reports absence as null, unlike getDownloadStatus, which builds a new object.
        if (!statusCache.containsKey(pkgName)) {
            AgdLog.LOG.i(TAG, "cache no status, pkg:" + pkgName);
            return null;
        }

        return statusCache.get(pkgName);
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Only warns; the method carries on from any thread.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            AgdLog.LOG.w(TAG, "call disconnect not at main thread.");
        }
        //unregister receiver.
        packageReceiver.b();
        // Only cached statuses are dropped; listeners stay registered.
        statusCache.clear();
        // With no callbacks the connection is dropped here. Otherwise the response to the last
        // unregister request disconnects.
        if (callbacks.isEmpty()) {
            AgdLog.LOG.i(TAG, "no callbacks,doDisconnct");

            AgdRequestSender.disconnect();
        } else {
            unregisterAll();
        }
    }

    /**
     * 反注册Listener
     *
     * @param context  上下文
     * @param listener 回调接口
     * @param pkgName  待获取状态的包名
     */
    public void removeListener(@NonNull Context context, @NonNull AppStatusListener listener, @NonNull String pkgName, String mediaPkg) {
        // @NonNull is only an annotation, so a runtime guard is still needed.
        if (pkgName == null) {
            AgdLog.LOG.w(TAG, "pkgName is null");
            return;
        }
        String key = buildCacheKey(mediaPkg,pkgName);
        List<AppStatusListener> list = listeners.get(key);
        if (list == null) {
            AgdLog.LOG.w(TAG, "listeners is null, cacheKey: " + key);
            return;
        }
        AgdLog.LOG
                .i(TAG, "removeListener cacheKey: " + key + ", button: " + listener + ", all pkg size: " + listeners.size() + ", this pkg listerner size: " + list
                        .size());
        list.remove(listener);
        // Removing the emptied list lets listeners.isEmpty() in addListener start the receiver
        // again next time.
        if (list.isEmpty()) {
            AgdLog.LOG.i(TAG, key + " listeners empty, clear");
            listeners.remove(key);
        }
    }

    /**
     * Remote callback stub whose refreshAppStatus runs on the IPC caller's thread, so it hands
     * work off to the main thread.
     */
    private class DownloadCallback extends IDownloadCallback.Stub {
        private String registerKey;
        /**
         * Held weakly, so this callback does not keep the context reachable; unregisterCallback
         * can therefore receive null.
         */
        private WeakReference<Context> contextRef;
        private String mediaPkg;
        private String packageName;

        public DownloadCallback(String key, Context context, String mediaPkg,String packageName){
            this.registerKey = key;
            this.contextRef = new WeakReference<>(context);
            this.mediaPkg = mediaPkg;
            this.packageName = packageName;
        }

        public String getMediaPkg(){
            return mediaPkg;
        }

        @Override
        public String getDownloadRegisterKey() throws RemoteException {
            return registerKey;
        }

        public WeakReference<Context> getContextRef() {
            return contextRef;
        }

        public String getPackageName() {
            return packageName;
        }

        @Override
        public void refreshAppStatus(final String pkgName, int state, int progress, int totalsize) throws RemoteException {
            final DownloadStatus downloadStatus = new DownloadStatus(pkgName, state, progress, totalsize);
            AgdLog.LOG.i(TAG, "DownloadCallback|refreshAppStatus:" + downloadStatus);
            // 将状态变更回调分发到主线程
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchStatus(pkgName, downloadStatus);
                }
            });
        }

        private void dispatchStatus(String pkgName, DownloadStatus status) {
            // Order: the sender is told first, then the cache and listeners are updated, then the
            // install result is sent.
            AgdRequestSender.onStatusRefreshed(pkgName);
            //更新状态缓存并通知所有监听者
            AppStatusManager.getInstance().onStatusChange(status, true);
            //通知安装结果
            notifyInstallResult(status);
        }

    }


    public static AppStatusManager getInstance() {
        // The class lock ensures only one instance is created, even when several threads call this
        // at once.
        synchronized (AppStatusManager.class) {
            if (instance == null) {
                instance = new AppStatusManager();
            }
        }

        return instance;
    }

    public Task<Boolean> getUnregisterTask() {
        CountDownLatch latch = unregisterLatch;
        // With no latch, or with every response already counted, an already-completed TRUE task is
        // returned, which BooleanCompleteListener turns into false.
        if (latch == null || latch.getCount() == 0) {
            TaskCompletionSource task = new TaskCompletionSource();
            task.setResult(Boolean.TRUE);
            return task.getTask();
        }
        // All callers during one unregister round share the same waiting task.
        if (unregisterTask != null) {
            return unregisterTask;
        }
        final AppStatusManager self = this;
        unregisterTask = TaskUtils.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return self.awaitUnregister();
            }
        });
        return unregisterTask;
    }

    private Boolean awaitUnregister() throws Exception {
        try {
            // A local copy, so a concurrent reset of the field cannot null it in the middle of the
            // wait.
            CountDownLatch myCounter = unregisterLatch;
            if (myCounter == null) {
                AgdLog.LOG.i(TAG, "unregisterCallbackCounter has been reset.");
                return Boolean.TRUE;
            }
            long start = System.currentTimeMillis();
            // Waits at most 500 ms and returns false on timeout, which BooleanCompleteListener
            // turns into true, triggering re-registration.
            boolean ret = myCounter.await(500L, TimeUnit.MILLISECONDS);

            AgdLog.LOG.i(TAG, "await for unregister, result: " + ret + " cost time: " + (System.currentTimeMillis() - start));
            return ret;
        } catch (Exception ex) {
            AgdLog.LOG.e(TAG, "await for unregister with exception.");
            return Boolean.FALSE;
        }
    }
}
