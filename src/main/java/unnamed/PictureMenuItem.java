package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Menu item that saves the current magazine picture into the app's Pictures folder. The menu
 * offers it only for pictures that are not restricted. The copy runs on a worker thread and goes
 * on after the menu closes; release only drops the context kept from creation.
 */
public class PictureMenuItem extends BaseMenuItem {
    private static final String LOG_TAG = "MenuItemInfo-Picture";
    private static final String SAVE_DIR = "magazine";
    private static final String IMAGE_SUFFIX = ".jpg";
    private static final ExecutorService SAVER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "PictureMenuItem-save");
        thread.setDaemon(true);
        return thread;
    });

    private Context context;
    private final BigPictureInfo pictureInfo;

    public PictureMenuItem(Context context, BigPictureInfo pictureInfo) {
        this.context = context;
        this.pictureInfo = pictureInfo;
        setItemTag(2);
        setContentDescriptionRes(R.string.accessibility_magazine_info_save);
    }

    @Override
    public void onClick(Context clickContext, BigPictureInfo picInfo) {
        super.onClick(clickContext, picInfo);
        final BigPictureInfo target = picInfo != null ? picInfo : pictureInfo;
        final Context ctx = clickContext != null ? clickContext : context;
        if (ctx == null || target == null || TextUtils.isEmpty(target.getFilePath())) {
            Logger.warn(LOG_TAG, "onClick nothing to save");
            return;
        }
        final Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        SAVER.execute(new Runnable() {
            @Override
            public void run() {
                final boolean saved = savePicture(appContext, target);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        displayToast(appContext, Toast.makeText(appContext,
                                saved ? R.string.magazine_picture_saved : R.string.magazine_picture_save_failed,
                                Toast.LENGTH_SHORT));
                    }
                });
            }
        });
    }

    /**
     * Copies the picture file to Pictures/magazine/&lt;name&gt;.jpg under the app's external files
     * folder, replacing an earlier copy of the same name.
     */
    private static boolean savePicture(Context context, BigPictureInfo picInfo) {
        File source = new File(picInfo.getFilePath());
        if (!source.isFile()) {
            Logger.warn(LOG_TAG, "picture file missing");
            return false;
        }
        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (picturesDir == null) {
            picturesDir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File dir = new File(picturesDir, SAVE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Logger.warn(LOG_TAG, "cannot create " + dir);
            return false;
        }
        String name = picInfo.getPicName();
        if (TextUtils.isEmpty(name)) {
            name = source.getName();
        }
        if (!name.endsWith(IMAGE_SUFFIX)) {
            name = name + IMAGE_SUFFIX;
        }
        try {
            Files.copy(source.toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            Logger.warn(LOG_TAG, "save failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Forgets the context given at creation; a save already started still finishes.
     */
    public synchronized void release() {
        context = null;
    }
}
