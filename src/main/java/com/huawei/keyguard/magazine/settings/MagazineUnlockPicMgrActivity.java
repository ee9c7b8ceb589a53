/*
 * Reads the picture key index from a string extra, stores its group id in MagazinePageManager and
 * looks up the matching picture info, logging a warning when none is found. onNewIntent only logs,
 * so the index is read once, at creation.
 */
package com.huawei.keyguard.magazine.settings;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.Optional;

import unnamed.Logger;

public class MagazineUnlockPicMgrActivity extends SubscriptionActivity {
    public static final int PICTURE_MODE = 2;
    private static final String TAG10 = "MgzUnlockMgrActivity";

    private static final String EXTRA_PICTURE_KEY_INDEX_ID = "pictureKeyIndexId";

    private int pictureKeyIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG10, "onCreate");
        try {
            // A missing or non-numeric extra makes parseInt throw NumberFormatException. The index
            // is then left at -1 and no group id is set.
            pictureKeyIndex = Integer.parseInt(getIntent().getStringExtra(
                    EXTRA_PICTURE_KEY_INDEX_ID));
            // The group id is the index divided by 4 with the remainder dropped; for example,
            // index 9 gives group "2".
            MagazinePageManager.getInstance().setCurrentGroupId(String.valueOf(pictureKeyIndex / 4));
        } catch (NumberFormatException ex) {
            pictureKeyIndex = -1;
        }
        Optional<BigPictureInfo> info = MagazinePageManager.getInstance().findPictureInfo(pictureKeyIndex);
        BigPictureInfo pictureInfo = info.orElse(null);
        if (pictureInfo == null) {
            Logger.warn(TAG10, "can't find picture info, keyIndexId: " + pictureKeyIndex);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(TAG10, "onNewIntent");
    }
}
