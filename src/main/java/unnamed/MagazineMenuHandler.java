/*
 * Acts on whichever picture the page manager reports as current: launching its detail page,
 * recording a click on it, or scheduling a delayed refresh. Each action reads the picture through
 * consumeMenuInfo, so nothing happens when there is no current picture. A volatile flag merges
 * repeated refresh requests into one posted task.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.util.LaunchDetailPageUtils;

import java.util.function.Consumer;

public final class MagazineMenuHandler {
    
    private static final int DELAY_MILLIS = 10;

    private static final String TAG = "MenuHandler";

    /**
     * True from the moment a refresh is posted until it has run; requests made in between are
     * dropped.
     */
    private volatile boolean menuInfoUpdating = false;

    private static void launchDetail(Context context, BigPictureInfo bigPictureInfo) {
        // Sets the rec id to "2", the same value later passed to launchDetailPage.
        bigPictureInfo.setAlgRecId("2");
        LaunchDetailPageUtils.launchDetailPage(context, bigPictureInfo, false, null, "2", System.currentTimeMillis());
    }

    private void applyMenuUpdate(Consumer<BigPictureInfo> onUpdated) {
        consumeMenuInfo(onUpdated);
        menuInfoUpdating = false;
    }

    private static void handleMenuInfo(Context context, Consumer<BigPictureInfo> onUpdated, BigPictureInfo bigPictureInfo) {
        // Local pictures skip the database update, the report and the record call, but still reach
        // onUpdated.
        if (!bigPictureInfo.isLocal()) {
            MagazineDbHelper.getInstance().updateLikeStatusToPicDb(context, bigPictureInfo);
        }
        if (!bigPictureInfo.isLocal()) {
            BigPictureReporter.reportLikeClick(context, bigPictureInfo);
            ConfigRepository.getInstance().record(bigPictureInfo, 3);
        }
        onUpdated.accept(bigPictureInfo);
    }

    public void clickMenuDetail(Context context) {
        if (context == null) {
            Logger.w(TAG, "context is null!");
            return;
        }

        // Stops here when the network check returns false.
        if (!MagazineUtils.NetworkStateUtils.showNetworkErrorIfOffline(context)) {
            Logger.w(TAG, "clickMenuDetail no network!");
            return;
        }

        consumeMenuInfo((bigPictureInfo) -> {
            launchDetail(context, bigPictureInfo);
        });
    }

    public boolean isMenuEnabled(@NonNull BigPictureInfo info) {
        // Enabled only for menu type 1, an unlock flag of exactly "0" and a non-empty page id.
        return info.getMenuType() == 1 && TextUtils.equals("0", info.getUnlockFlag()) && !TextUtils.isEmpty(info.getPageId());
    }

    public boolean isNotFiltered(@NonNull BigPictureInfo info) {
        return !ExtensionUtils.isFiltered(info);
    }

    public void consumeMenuInfo(@NonNull Consumer<BigPictureInfo> onUpdated) {
        MagazinePageManager.getInstance().getCurrentPicture().ifPresent(onUpdated);
    }

    public void updateMenuInfo(@NonNull Consumer<BigPictureInfo> onUpdated) {
        Logger.d(TAG, "updateMenuInfo menuInfoUpdating: " + menuInfoUpdating);

        // The first call posts the update; later calls before it runs only log, and their
        // consumers are never invoked.
        if (!menuInfoUpdating) {
            menuInfoUpdating = true;
            // Runs on the main handler after 10 ms and clears the flag only after the consumer has
            // run.
            AppContext.getMainHandler().postDelayed(() -> applyMenuUpdate(onUpdated), DELAY_MILLIS);
        }
    }

    public void performMenuClick(Context context, @NonNull Consumer<BigPictureInfo> onUpdated) {
        consumeMenuInfo((bigPictureInfo) -> {
            handleMenuInfo(context, onUpdated, bigPictureInfo);
        });
    }
}
