/*
 * Application entry point that runs startup once per process and keeps process-wide state that
 * other code reads through static and instance accessors. onCreate sets up crash protection,
 * logging, the component repository, the magazine database and content observers, then hands
 * slower work to the IO, background and main-thread executors. Work that needs the magazine switch
 * on is skipped in onCreate when the switch is off, and can be run later through the public init
 * methods, most of which guard against a second registration. Registered activity callbacks count
 * started activities and track when the main magazine page comes back to the front. A background
 * task walks the magazine directory once to reset file permissions.
 */
package com.huawei.keyguard;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.huawei.android.dynamicfeature.plugin.language.LanguagePlugin;
import com.huawei.android.os.FileUtilsEx;
import com.huawei.hms.videokit.player.InitFactoryCallback;
import com.huawei.hms.videokit.player.LogConfigInfo;
import com.huawei.hms.videokit.player.WisePlayerFactory;
import com.huawei.hms.videokit.player.WisePlayerFactoryOptionsExt;
import com.huawei.keyguard.magazine.mainpage.MagazineMainActivity;
import com.huawei.keyguard.magazine.mainpage.MagazineWallpaperReceiver;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.secure.android.common.detect.SecurityDetect;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import unnamed.Task;
import unnamed.Logger;
import unnamed.LogManager;
import unnamed.MagazineDbHelper;
import unnamed.ContentObserverFactory;
import androidx.lifecycle.LifecycleOwner;
import unnamed.UnlockStateUtils;
import unnamed.CrashCallback;
import unnamed.UrlWhiteList;
import unnamed.DeviceUtils;
import unnamed.MagazineFileUtils;
import unnamed.MagazineRespondLink;
import androidx.annotation.NonNull;
import unnamed.ExceptionUtils;
import unnamed.ServiceManager;
import unnamed.BusinessTypeSwitch;
import unnamed.KeyguardConfig;
import androidx.annotation.RequiresApi;
import unnamed.ServerRequest;
import unnamed.CommerceSdkManager;
import unnamed.MetaDataUtils;
import unnamed.ActivityTracker;
import unnamed.CallbackProvider;
import unnamed.MessageHub;
import unnamed.AppContext;
import unnamed.LogRecord;
import unnamed.PathProvider;
import unnamed.MagazineDbOpenHelper;
import unnamed.LocaleReceiver;
import unnamed.KeyguardServiceConnection;
import unnamed.CrashHandler;
import unnamed.BuildConfig;
import unnamed.NotchUtil;
import unnamed.MagazineUtils;
import unnamed.CrashGuard;
import unnamed.VideoAutoPlayManager;
import unnamed.MagazineUtils2;
import unnamed.DailyUpdateHelper;
import unnamed.AppIdManager;
import unnamed.SystemParamManager;
import unnamed.BigPictureReporter;
import unnamed.SharedPreferencesProxy;
import unnamed.MagazineConstants;
import unnamed.CacheManager;
import unnamed.ScreenUtils;

/**
 * Also the process lifecycle observer: onStart and onStop keep inForeground in step with the whole
 * app, not with single activities.
 */
public class MagazineApplication extends Application implements DefaultLifecycleObserver {

    private static final String TAG = "MagazineApp";
    /**
     * Manifest meta-data key whose value becomes the app id in initAppId.
     */
    private static final String META_APP_ID_KEY = "com.huawei.magazine.appId";

    public static final String VERSION_NAME = "5.10";
    private static final int LOG_MAX_FILES = 10;
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, the size limit passed to the log builder together with
     * LOG_MAX_FILES.
     */
    private static final int LOG_MAX_SIZE = 3 * 1024 * 1024;

    /**
     * Static and shared by every activity; changed only by the callbacks in
     * registerActivityCallbacks, so it stays 0 until those are registered.
     */
    private static int resumedActivityCount;
    /**
     * Null until onCreate calls setInstance; the permission task and initAsync read it through
     * this field or getInstance.
     */
    private static MagazineApplication instance;

    /**
     * One task per application; its running flag lets onCreate skip queuing the walk while an
     * earlier one is still in progress.
     */
    private final ChangePermissionTask permissionTask = new ChangePermissionTask();
    /**
     * Stays null until the player factory init reports success; schedulePlayerInit checks it to
     * decide whether to init again.
     */
    private WisePlayerFactory playerFactory;
    private boolean deferredInitStarted = false;
    /**
     * Volatile because the lifecycle observer writes it on the main thread while isInForeground
     * may be called from worker threads.
     */
    private volatile boolean inForeground = false;

    /**
     * Runs on the IO executor from initAsync; the id must be set before AppIdManager.init reads
     * it.
     */
    private void initAppId(Context context) {
        AppIdManager.setAppId(
                String.valueOf(MetaDataUtils.getMetaData(context, context.getPackageName(), META_APP_ID_KEY).orElse(null)));
        AppIdManager.init(context);
    }

    public static boolean isInForeground() {
        // Returns false before onCreate has set the instance, even if an activity is showing.
        return instance != null && instance.inForeground;
    }

    /**
     * 判断是否为主进程
     *
     * @param context 上下文
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        // The main process is the one whose name equals the package name; other processes of the
        // same app carry a suffix, so they get false.
        String processName = getProcessName();
        return TextUtils.equals(context.getPackageName(), processName);
    }

    /**
     * Posted to the main handler by scheduleDelegateInit, so both SDK clients are set up on the
     * main thread.
     */
    private static void initDownloadManager() {
        // 在主线程初始化
        CommerceSdkManager.getInstance().initNativeClient(AppContext.getContext());
        CommerceSdkManager.getInstance().initCommerceAd(AppContext.getContext());
    }

    private void initStartupHelper() {
        CacheManager.init(getApplicationContext());
    }

    /**
     * Runs on the IO executor, so fetching the OAID does not block the caller.
     */
    private void initMainPage() {
        String oaid = MagazineUtils.fetchOaid(this);
        MagazinePageManager.getInstance().init(oaid);
    }

    private void initPlayer() {
        initWisePlayer();
    }

    /**
     * Called once from onCreate on the IO executor; setInstance has already run, so getInstance
     * here is not null.
     */
    private void initAsync(Context context) {
        initAppId(context);
        ServerRequest.init(getInstance());
        if (MagazineUtils2.isMagazineEnabled(this)) {
            HiAd.getInstance(this).enableUserInfo(true);
        }
        BigPictureReporter.initHiAnalytics(this);
        // crash log
        CrashHandler.getInstance().init();

        // Resets the picture key counter on each process start.
        MagazineDbOpenHelper.resetPicKeyCounter();
    }

    /**
     * The task argument is not read: the daily job is cancelled once the system parameter query
     * completes, whatever its outcome.
     */
    private static void onPermissionTaskComplete(Task task) {
        DailyUpdateHelper.cancelDailyJob();
    }

    private static void setInstance(MagazineApplication application) {
        instance = application;
    }

    /**
     * Calls the hidden static BaseBundle.setShouldDefuse(true) by reflection; the receiver passed
     * to invoke is ignored for a static method.
     */
    private void disableParcelDefuse() {
        try {
            final Class<?> bundle = Class.forName("android.os.BaseBundle");
            final Method setDefuse = bundle.getMethod("setShouldDefuse", boolean.class);
            setDefuse.invoke(bundle, Boolean.TRUE);
        } catch (ClassNotFoundException e) {
            Logger.w(TAG, "ClassNotFoundException in setShouldDefuse");
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, "NoSuchMethodException in setShouldDefuse");
        } catch (InvocationTargetException e) {
            Logger.w(TAG, "InvocationTargetException in setShouldDefuse");
        } catch (IllegalAccessException e) {
            Logger.w(TAG, "IllegalAccessException in setShouldDefuse");
        } catch (Exception e) {
            Logger.w(TAG, "setShouldDefuse Exception");
        }
    }

    /**
     * True while at least one activity is between onActivityStarted and onActivityStopped.
     */
    public static boolean isActivityVisible() {
        return resumedActivityCount > 0;
    }

    /**
     * 返回应用实例
     *
     * @return 实例，未初始化时为null
     */
    public static MagazineApplication getInstance() {
        // Before onCreate this returns null after logging a warning; callers must handle null.
        if (instance == null) {
            Logger.w(TAG, "Permission not exists");
        }
        return instance;
    }

    private void initActivityProtect() {
        boolean isDebug = false;
        try {
            // Reads BuildConfig.DEBUG by reflection; when the field cannot be read, isDebug stays
            // false and the guard is installed.
            Field debugField = BuildConfig.class.getField("DEBUG");
            Object object = debugField.get(null);
            if (object instanceof Boolean) {
                isDebug = (boolean) object;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger.w(TAG, "unreached when debug, set as `false` when release or proguard");
        }

        if (isDebug) {
            Logger.d(TAG, "ignore initActivityProtect when debug");
            return;
        }

        // Both callbacks, with or without the thread, hand the throwable to CrashHandler for
        // reporting.
        CrashGuard.install(this, new CrashCallback() {
            @Override
            protected void onCrash(Throwable e) {
                CrashHandler.getInstance().reportException(e);
            }

            @Override
            protected void onCrash(Thread t, Throwable e) {
                CrashHandler.getInstance().reportException(e);
            }
        });
    }

    private void initComponentRepository() {
        // A RuntimeException from any component is logged and swallowed so onCreate goes on.
        try {
            ServiceManager.initAll();
        } catch (RuntimeException e) {
            Logger.e(TAG, "initComponentRepository", e);
        }
    }

    private void initLogger() {
        // Level 4 by default; debuggable builds lower it to 3 below before the record is built.
        LogRecord.Builder builder = LogRecord.Builder.create()
                .setLevel(4)
                .setConsoleEnabled(false) // 关闭控制台日志
                .setTag(TAG) // 设置日志tag
                .setLogger(Logger.DEFAULT_LOGGER) // 设置logger
                .setFormatter(LogManager.DEFAULT_FORMATTER) // 设置formatter
                .setMaxFiles(LOG_MAX_FILES)
                .setMaxSize(LOG_MAX_SIZE)
                .setLogPath(PathProvider.getLogDir(this));
        if (MagazineUtils.isApkDebuggable(getApplicationContext())) {
            // 调试版本降低日志级别
            builder.setLevel(3);
        }
        LogManager.getInstance().init(this, builder.build());
    }

    public void scheduleMainPageInit() {
        // No guard: each call queues another main page init, and both onCreate and initComponents
        // call it.
        AppContext.getIoExecutor().execute(this::initMainPage);
    }

    public void schedulePlayerInit() {
        // The factory is only set once the async init succeeds, so calls made before that each
        // post another init.
        if (playerFactory == null) {
            AppContext.getMainHandler().post(this::initPlayer);
        } else {
            Logger.i(TAG, "init player is init");
        }
    }

    public void initWisePlayer() {
        // The network listener is registered on every call, before the async factory init starts.
        VideoAutoPlayManager.getInstance().registerNetworkListener();
        WisePlayerFactoryOptionsExt.Builder builder = new WisePlayerFactoryOptionsExt.Builder().setEnableIPV6(true);
        builder.setLogConfigInfo(new LogConfigInfo(1, "", 20, 1024));
        // The result arrives through the callback; onFailure only logs, leaving playerFactory null
        // so a later schedulePlayerInit tries again.
        WisePlayerFactory.initFactory(AppContext.getContext(), builder.build(), new InitFactoryCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                Logger.e(TAG, "init player factory fail reason :" + msg + ", errorCode is " + errorCode);
            }

            @Override
            public void onSuccess(WisePlayerFactory wisePlayerFactory) {
                Logger.i(TAG, "init player factory success");
                setPlayerFactory(wisePlayerFactory);
            }
        });
    }

    public boolean isMainActivityResumed() {
        return mainActivityResumed;
    }

    public void initPushService() {
        Context context = getApplicationContext();
        // The returned task gets onPermissionTaskComplete as its completion listener; the URL
        // whitelist is set up right after, without waiting for the query.
        SystemParamManager.querySystemParamFromServer(context).addOnCompleteListener(MagazineApplication::onPermissionTaskComplete);
        UrlWhiteList.init(context, null);
    }

    public void setMainActivityResumed(boolean mainActivityResumed) {
        this.mainActivityResumed = mainActivityResumed;
    }

    public void setPlayerFactory(WisePlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.setApplication(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // Registered on the base context and never unregistered, so locale changes are forwarded
        // for the life of the process.
        base.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocaleReceiver.handle(getApplicationContext(), intent);
            }
        }, intentFilter);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Every SharedPreferences obtained through this application comes back wrapped in a new
        // proxy on each call.
        return new SharedPreferencesProxy(super.getSharedPreferences(name, mode));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.i(TAG, "onConfigurationChanged");
        // Cached safe insets are dropped so they are not reused after the configuration has
        // changed.
        ScreenUtils.clearSafeInsetsCache();
    }

    /**
     * Set when the main page stops while the last unlock type equals VERSION_NAME; cleared when it
     * resumes again.
     */
    private boolean mainActivityPending = false;
    private boolean mainActivityResumed = false;
    /**
     * Shared by onCreate and initObservers so the magazine table observer is registered at most
     * once.
     */
    private boolean magazineObserverRegistered = false;
    private boolean activityCallbacksRegistered = false;

    @Override
    public void onCreate() {
        Logger.i(TAG, "onCreate");
        // When SecurityDetect.irpj() returns true and the package name matches, background
        // processes of this package are killed before the rest of startup.
        if (SecurityDetect.irpj()) {
            ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            if ("com.huawei.magazine".equals(getPackageName())) {
                am.killBackgroundProcesses(getPackageName());
            }
        }
        super.onCreate();

        // Lets onStart and onStop below track whether any part of the app is in the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (MagazineUtils2.isMagazineEnabled(this)) {
            MagazineUtils2.initNetworkKit(this);
        }
        initActivityProtect();
        disableParcelDefuse();
        // 尽量使用ApplicationContext，防止内存泄露
        Context applicationContext = getApplicationContext();
        // 上下文设置
        KeyguardConfig.init(applicationContext);
        // 实例设置
        setInstance(this);
        new LanguagePlugin().appOnCreate(this);
        // 注册app状态监听
        ActivityTracker.getInstance().register(this);
        // 初始化组件仓库
        initComponentRepository();
        // 触发异步任务
        AppContext.getIoExecutor().execute(() -> initAsync(applicationContext));
        if (MagazineUtils2.isMagazineEnabled(this)) {
            scheduleMainPageInit();
        }
        MagazineUtils2.initMagazineData(this);
        // Runs on the calling main thread; it does nothing when the switch is off or the migration
        // has already been done.
        initMagazineDatabase();
        NotchUtil.setSafeInsets(NotchUtil.loadSafeInsets());
        KeyguardServiceConnection.bindService(getApplicationContext());
        initLogger();
        Logger.i(TAG, "ChangePermissionTask.isRunning:" + permissionTask.running
                + ",isChangeMgzPermission:" + MagazineUtils2.isChangeMgzPermission(this));
        // Queues the permission walk only if it is not running and has not yet succeeded once.
        if (!permissionTask.running && !MagazineUtils2.isChangeMgzPermission(this)) {
            AppContext.getIoExecutor().execute(permissionTask);
        }

        // Observers, receivers and the startup helper are set up only in the main process; other
        // processes go straight to the push setup at the end.
        if (isMainProcess(applicationContext)) {
            CacheManager.start();
            DeviceUtils.init();

            MagazineRespondLink.registerRespondLink();
            Logger.i(TAG, "registerContentObserver");
            // The magazine table is watched only while both switches are on; the pictures table is
            // watched in every case.
            if (MagazineUtils2.isMagazineEnabled(this) && BusinessTypeSwitch.isEnabled()) {
                BusinessTypeSwitch.registerObserver(getApplicationContext(), MagazineDbHelper.MAGAZINE_URI, true,
                        ContentObserverFactory.create());
                magazineObserverRegistered = true;
            }
            BusinessTypeSwitch.registerObserver(getApplicationContext(), MagazineDbHelper.PICTURES_URI, true,
                    ContentObserverFactory.create());
            MagazineWallpaperReceiver.getInstance().register(getApplicationContext());
            // 新增变更通知接收
            MessageHub.addCallback(CallbackProvider.get());

            // OOBE运行中时不初始化
            if (KeyguardConfig.isOobeRunning(this)) {
                // Both early returns skip initPushService and registerActivityCallbacks as well;
                // initServices and initReceivers can run them later.
                return;
            }

            if (!MagazineUtils2.isMagazineEnabled(this)) { // 如果开关处理关闭状态，不执行任何逻辑
                return;
            }

            scheduleStartupInit();
        }

        // 初始化环境
        initPushService();
        // app生命周期管理
        registerActivityCallbacks();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        inForeground = true;
        Logger.i(TAG, "app comes to foreground");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        inForeground = false;
        Logger.i(TAG, "app comes to background");
    }

    @Override
    public void onTerminate() {
        Logger.i(TAG, "onTerminate");
        super.onTerminate();
        Context applicationContext = getApplicationContext();
        if (isMainProcess(applicationContext)) {
            KeyguardServiceConnection.unbindService(applicationContext);
            DeviceUtils.release();
            MagazineWallpaperReceiver.getInstance().unregister(this);
            MagazineRespondLink.unregisterRespondLink();
        }
    }

    /**
     * 注册Activity回调，目前仅响应版本升级的功能
     */
    public void registerActivityCallbacks() {
        // Registration happens at most once, whether it comes from onCreate or initReceivers.
        if (activityCallbacksRegistered) {
            return;
        }
        activityCallbacksRegistered = true;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {
                // This counter is incremented on start and decremented on stop, and
                // isActivityVisible() reads it as "greater than zero".
                resumedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Example: the main page stops while the last unlock type is "5.10", setting the
                // pending flag; when it resumes, the flag is cleared and mainActivityResumed
                // becomes true.
                if (activity instanceof MagazineMainActivity && mainActivityPending) {
                    mainActivityPending = false;
                    mainActivityResumed = true;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at zero so the count cannot go negative.
                if (resumedActivityCount > 0) {
                    resumedActivityCount--;
                }
                // Only the first stop sets pending; later stops leave it as is until the page
                // resumes.
                if (activity instanceof MagazineMainActivity && !mainActivityPending &&
                        TextUtils.equals(VERSION_NAME, UnlockStateUtils.getLastUnlockType())) {
                    mainActivityPending = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /**
     * Starts the components that onCreate skips while the magazine switch is off: the ad user info,
     * the main page data and the database migration.
     */
    public void initComponents() {
        // Enables ad user info without checking the switch; initMagazineDatabase still checks the
        // switches itself.
        HiAd.getInstance(this).enableUserInfo(true);
        scheduleMainPageInit();
        initMagazineDatabase();
    }

    /**
     * onCreate registers the wallpaper receiver, the respond link and the change callback in the main
     * process whatever the switch, so only the activity callbacks, skipped while the switch was off,
     * are added here (once).
     */
    public void initReceivers() {
        registerActivityCallbacks();
    }

    /**
     * Watches the magazine table, unless onCreate (or an earlier call) already does.
     */
    public void initObservers() {
        // Skips when onCreate or an earlier call already registered it, or when the business
        // switch is off.
        if (magazineObserverRegistered || !BusinessTypeSwitch.isEnabled()) {
            return;
        }
        BusinessTypeSwitch.registerObserver(getApplicationContext(), MagazineDbHelper.MAGAZINE_URI, true,
                ContentObserverFactory.create());
        magazineObserverRegistered = true;
    }

    /**
     * Runs the startup helper (once per instance) and the push/system-parameter setup.
     */
    public void initServices() {
        scheduleStartupInit();
        initPushService();
    }

    /**
     * Whether the new version is on: true once the main page came back to the front after it was left
     * while the last unlock type was {@link #VERSION_NAME}.
     */
    public boolean isNewVersionEnabled() {
        // Returns the same flag as isMainActivityResumed.
        return mainActivityResumed;
    }

    public WisePlayerFactory getPlayerFactory() {
        return playerFactory;
    }

    public void scheduleDelegateInit() {
        // Queued on the main handler, so the caller does not wait for the SDK clients.
        AppContext.getMainHandler().post(MagazineApplication::initDownloadManager);
    }

    public void initMagazineDatabase() {
        // Runs only with both switches on and before the double queue flag is set, so a finished
        // migration is not repeated.
        if (MagazineUtils2.isMagazineEnabled(this) && BusinessTypeSwitch.isEnabled()
                && !MagazineUtils2.isDoubleQueueEnabled()) {
            Context context = AppContext.getContext();
            try {
                // Pictures are copied into the magazine table first and ids reassigned after, both
                // on the same writable database.
                SQLiteDatabase db = MagazineDbOpenHelper.getInstance(context).getWritableDatabase();
                MagazineDbOpenHelper.getInstance(context).copyPicturesToMagazine(db);
                MagazineDbOpenHelper.getInstance(context).reassignMagazineIds(db);
                // Set only after both steps succeed; on an exception the flag stays off, so the
                // next call retries the whole migration.
                MagazineUtils2.setDoubleQueueEnable(true);
            } catch (Exception e) {
                Logger.e(TAG, "initCopyToMagazineData error:"+ ExceptionUtils.getStackTrace(e));
            }
        }
    }

    public void scheduleStartupInit() {
        // Once per instance: later calls from onCreate or initServices return here.
        if (deferredInitStarted) {
            return;
        }
        AppContext.getBackgroundExecutor().execute(this::initStartupHelper);
        deferredInitStarted = true;
    }

    /**
     * Walks the magazine directory on the IO executor and records success so later starts skip the
     * walk.
     */
    private static final class ChangePermissionTask implements Runnable {
        /**
         * Logger tag
         */
        private static final String TAG = "ChangePermissionTask";

        private volatile boolean running = false;

        @Override
        public void run() {
            // Readers of running see true from here until after either catch block.
            running = true;
            try {
                // Each directory is visited before its contents; an IOException from the visitor
                // stops the walk and is caught below.
                Files.walkFileTree(Paths.get(MagazineFileUtils.MAGAZINE_DIR), new PermissionVisitor());
                // Reached only when the walk finishes without an exception, so a failed walk is
                // retried on the next process start.
                MagazineUtils2.setChangeMgzPermission(instance);
            } catch (IOException e) {
                Logger.i(TAG, "ChangePermissionTask-run IOException");
            } catch (Exception e) {
                Logger.i(TAG, "ChangePermissionTask-run Exception");
            }
            running = false;
        }
    }

    /**
     * Applies the same mode and the current process uid to every directory and file under the
     * walked root.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static final class PermissionVisitor extends SimpleFileVisitor<Path> {

        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
            // The canonical path resolves symbolic links, so the target itself gets the
            // permissions; an IOException here ends the walk.
            FileUtilsEx.setPermissions(dir.toFile().getCanonicalPath(),
                    MagazineConstants.DIRECTORY_MODE, Process.myUid(), 1023);
            return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
            // Files get the same mode as directories.
            FileUtilsEx.setPermissions(file.toFile().getCanonicalPath(),
                    MagazineConstants.DIRECTORY_MODE, Process.myUid(), 1023);
            return FileVisitResult.CONTINUE;
        }
    }
}
