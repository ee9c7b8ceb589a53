package com.huawei.keyguard;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.huawei.magazine.server.ContentServer;
import com.huawei.magazine.server.FeedbackServer;
import com.huawei.slidepage.pagedata.update.SwipeUpdateTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Plays the host's part for the README's start command: creates the Application, starts the component named
 * by -Dcomponent on a 1080x2340 phone screen (an activity through create/start/resume, a service, a broadcast,
 * a provider query), prints what it shows and saves a PNG of an activity's window under target/.
 *
 * <p>Options (system properties): component, action, data, extras (k=v,k=v), uri (provider), authority, content (a
 * folder that the content server replacement serves on loopback while the component runs), region (CN), mounted
 * (true), locked (true), settle (ms, 2000), offline (false), jobs and swipe (default: true with content; run the
 * jobs the app schedules and top up the swipe queue before the component starts), feedback (a folder that the
 * feedback server replacement keeps its feedbacks in, on loopback while the component runs), click (id names of
 * views an activity's user taps, in order; a shown dialog's views first), type (ID=TEXT typed into a field once
 * shown), pick (the file a picture picker answers with), fling (next,back: a finger pages the main page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON) // created on its first use in run(), after the region and network are set
public class Launcher {
    @Test
    public void start() throws Exception {
        String content = System.getProperty("content");
        ContentServer server = null;
        if (content != null) {
            server = ContentServer.start(new File(content), 0);
            // Offline, the app has no address of it: its requests reach no server, as on a device without a network.
            if (!Boolean.getBoolean("offline")) {
                server.pointRouteServiceHere();
            }
            System.out.println("content server: " + server.getBaseUrl() + (Boolean.getBoolean("offline") ? " (offline: out of reach)" : ""));
        }
        String feedback = System.getProperty("feedback");
        FeedbackServer feedbackServer = null;
        if (feedback != null) {
            feedbackServer = FeedbackServer.start(new File(feedback), 0);
            feedbackServer.pointRouteServiceHere();
            System.out.println("feedback server: " + feedbackServer.getBaseUrl());
        }
        try {
            run();
        } finally {
            if (server != null) {
                server.close();
            }
            if (feedbackServer != null) {
                feedbackServer.close();
            }
        }
    }

    private void run() throws Exception {
        // Android sets up its native helpers on the main thread when the process starts; the native graphics of the
        // host do it on the first call that needs them, which aborts the VM when that call comes from a background
        // thread (the app decodes its pictures on its executors). A first decode here does it on the main thread.
        try (FileInputStream none = new FileInputStream("/dev/null")) {
            BitmapFactory.decodeFileDescriptor(none.getFD());
        }
        // The device's region (ro.product.locale.region): CN unless -Dregion says otherwise.
        ShadowSystemProperties.override("ro.product.locale.region", System.getProperty("region", "CN"));
        // The device's storage: 4 GB, half of it free.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // Its external storage is mounted unless -Dmounted=false: then it is removed, as the host has it.
        if (Boolean.parseBoolean(System.getProperty("mounted", "true"))) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
        // The device is on an unmetered Wi-Fi network with internet unless -Doffline=true: then it has no network.
        // (The device's network state is one for all its ConnectivityManagers: one made here sets it.)
        ConnectivityManager connectivity = Shadow.newInstanceOf(ConnectivityManager.class);
        if (!Boolean.getBoolean("offline")) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
        } else {
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
            Shadows.shadowOf(connectivity).setDefaultNetworkActive(false);
        }
        // The Application is created here, with the region, storage and network above.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The magazine shows over the lock screen: the device is locked unless -Dlocked=false.
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE))
            .setKeyguardLocked(Boolean.parseBoolean(System.getProperty("locked", "true")));
        if (Boolean.parseBoolean(System.getProperty("jobs", String.valueOf(System.getProperty("content") != null)))) {
            runScheduledJobs(app);
        }
        if (Boolean.parseBoolean(System.getProperty("swipe", String.valueOf(System.getProperty("content") != null)))) {
            topUpSwipeQueue();
        }
        // The jobs fall due again on each following day of -Ddays (default 1), after the queue's top-up.
        for (int day = 2; day <= Integer.getInteger("days", 1); day++) {
            runScheduledJobs(app);
        }
        String name = System.getProperty("component", "com.huawei.keyguard.magazine.mainpage.MagazineMainActivity");
        Class<?> cls = Class.forName(name);
        Intent intent = new Intent(app, cls);
        String action = System.getProperty("action");
        if (action != null) {
            intent.setAction(action);
        }
        String data = System.getProperty("data");
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        String extras = System.getProperty("extras");
        if (extras != null && !extras.isEmpty()) {
            for (String pair : extras.split(",")) {
                String[] kv = pair.split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        if (Activity.class.isAssignableFrom(cls)) {
            ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
            ShadowLooper.idleMainLooper();
            // The page's own loads (page and list requests, pictures, players) finish within -Dsettle ms (default
            // 2000); the main looper's clock goes on with them.
            for (long end = System.currentTimeMillis() + Long.getLong("settle", 2000L); System.currentTimeMillis() < end;) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            Activity activity = controller.get();
            String clicks = System.getProperty("click");
            for (String id : clicks == null || clicks.isEmpty() ? new String[0] : clicks.split(",")) {
                activity = click(activity, id.trim());
            }
            // -Dfling=next,back: a finger pages the main page, its window saved after each page as NAME-N.png
            String flings = System.getProperty("fling");
            String[] ways = flings == null || flings.isEmpty() ? new String[0] : flings.split(",");
            for (int i = 0; i < ways.length; i++) {
                fling(activity, "next".equals(ways[i].trim()));
                settle();
                savePng(activity.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-" + (i + 1));
                printTexts(activity.getWindow().getDecorView(), "  ");
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            // Saving lays the window out, so lists show their items before the texts are printed.
            savePng(decor, activity.getClass().getSimpleName());
            printTexts(decor, "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        } else if (Service.class.isAssignableFrom(cls)) {
            int sentBefore = Shadows.shadowOf(app).getBroadcastIntents().size();
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().get();
            System.out.println("service created: " + name + " onStartCommand=" + service.onStartCommand(intent, 0, 1));
            // The work the service hands to its threads (an ad's load, a report) and its delayed posts run for
            // -Dsettle ms (default 2000) before the run ends.
            settle(Long.getLong("settle", 2000L));
            System.out.println("service stopped itself: " + Shadows.shadowOf(service).isStoppedBySelf());
            for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents().subList(sentBefore,
                Shadows.shadowOf(app).getBroadcastIntents().size())) {
                System.out.println("broadcast sent: " + sent.getAction());
            }
        } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            BroadcastReceiver receiver = (BroadcastReceiver) cls.getDeclaredConstructor().newInstance();
            receiver.onReceive(app, intent);
            ShadowLooper.idleMainLooper();
            System.out.println("broadcast delivered: " + intent);
        } else if (ContentProvider.class.isAssignableFrom(cls)) {
            ProviderInfo info = new ProviderInfo();
            info.authority = System.getProperty("authority", "");
            ContentProvider provider = Robolectric.buildContentProvider(cls.asSubclass(ContentProvider.class))
                .create(info).get();
            Uri uri = Uri.parse(System.getProperty("uri", "content://" + info.authority));
            try (Cursor cursor = provider.query(uri, null, null, null, null)) {
                printCursor(cursor);
            }
        } else {
            throw new IllegalArgumentException("not a component: " + name);
        }
    }

    /**
     * Types -Dtype's text into its field when the screen shows it, taps the view with the id name, lets the app
     * work for 2 s, then plays the host's part for what the tap started: a picture picker is answered with
     * -Dpick's file, and a screen of the app is started (the one returned).
     */
    private static Activity click(Activity activity, String idName) throws Exception {
        // A dialog that shows over the screen takes the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2340);
        String[] type = System.getProperty("type", "").split("=", 2);
        View field = type.length < 2 ? null : decor.findViewById(id(activity, type[0]));
        if (field instanceof TextView) {
            ((TextView) field).setText(type[1]);
        }
        View view = decor.findViewById(id(activity, idName));
        System.out.println("click " + idName + (view == null ? ": not shown" : ""));
        if (view != null && Boolean.getBoolean("finger")) {
            // -Dfinger=true: a finger's down and up at the view's centre on screen, dispatched through its window;
            // the app's own touch handling decides what the tap reaches
            tap(dialog != null && dialog.isShowing() ? dialog : activity, view);
            view = null;
        }
        // a finger on the view taps it, or the nearest view around it that takes taps
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view != null) {
            view.performClick();
        }
        settle();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return activity;
        }
        Intent intent = started.intent;
        if (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && System.getProperty("pick") != null) {
            Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(System.getProperty("pick")).getAbsoluteFile())));
            settle();
        } else if (intent.getComponent() != null) {
            System.out.println("started: " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
            settle();
        }
        return activity;
    }

    /** A finger's tap on the view: a down and an up at its centre on screen, dispatched through the window. */
    public static void tap(Window.Callback window, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_UP ? 50 : 0), action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger's fling across the middle of the screen through the window: to the left for next, else to the right. */
    public static void fling(Window.Callback window, boolean next) {
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = next ? 900 - step * 72 : 180 + step * 72;
            MotionEvent event = MotionEvent.obtain(down, down + step * 10, action, x, 1170, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static int id(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // A dialog's buttons have the platform's ids (button1 positive, button2 negative, button3 neutral).
        return id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
    }

    private static void settle() throws InterruptedException {
        settle(2000L);
    }

    /** Lets the app work for ms; the main looper's clock goes on with them, so the app's delayed posts fall due. */
    private static void settle(long ms) throws InterruptedException {
        long last = System.currentTimeMillis();
        long end = last + ms;
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
            Thread.sleep(20);
        }
    }

    /**
     * Runs the jobs the app schedules at its start (waiting up to 10 s for them), as the system does
     * when they fall due, one after the other, each until it calls jobFinished (at most a minute).
     */
    private static void runScheduledJobs(Application app) throws Exception {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        long start = System.currentTimeMillis();
        while (scheduler.getAllPendingJobs().isEmpty() && System.currentTimeMillis() - start < 10_000L) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            Class<?> cls = Class.forName(job.getService().getClassName());
            JobService service = Robolectric.buildService(cls.asSubclass(JobService.class)).create().get();
            service.onStartJob(null);
            long end = System.currentTimeMillis() + 60_000L;
            while (!Shadows.shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            ShadowLooper.idleMainLooper();
            System.out.println("job " + job.getId() + " (" + cls.getSimpleName() + ") finished: "
                + Shadows.shadowOf(service).getIsJobFinished());
        }
    }

    /**
     * Tops up the magazine's swipe queue (the main page's pictures), as the lock screen has the app do
     * once its user has swiped through the pictures; waits for it up to a minute.
     */
    private static void topUpSwipeQueue() throws Exception {
        SwipeUpdateTask task = new SwipeUpdateTask();
        task.schedule();
        long end = System.currentTimeMillis() + 60_000L;
        while (!task.getTask().isComplete() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        System.out.println("swipe queue topped up: " + (task.getTask().isComplete() && task.getTask().isSuccessful()
            ? task.getTask().getResult() : "not done"));
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void printCursor(Cursor cursor) {
        if (cursor == null) {
            System.out.println("query: null");
            return;
        }
        System.out.println("query: " + cursor.getCount() + " rows " + String.join(",", cursor.getColumnNames()));
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder("  ");
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.append(i == 0 ? "" : " | ").append(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? "<blob>" : cursor.getString(i));
            }
            System.out.println(row);
        }
    }

    private static void savePng(View decor, String name) throws Exception {
        int width = 1080;
        int height = 2340;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved " + out.getAbsolutePath());
    }
}
