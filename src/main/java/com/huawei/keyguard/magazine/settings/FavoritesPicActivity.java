/*
 * Shows the empty-favorites screen. It resizes the empty-state image on foldable devices and
 * tablets, and it closes the page when the close area is tapped.
 */
package com.huawei.keyguard.magazine.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.magazine.R;
import com.huawei.secure.android.common.activity.SafeActivity;

import unnamed.DeviceUtils;
import unnamed.ScreenUtils;

/**
 * 图片收藏夹为空时显示的页面
 */
public class FavoritesPicActivity extends SafeActivity {
    private static final int ICON_SIZE_DP = 160;
    /**
     * The size in dp applied to both the width and the height of the empty image on foldables and
     * tablets. Other devices keep the size set in the layout.
     */
    private static final int ICON_SIZE_DP_LARGE = 160;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_pic);
        ImageView emptyImageView = (ImageView) findViewById(R.id.favorite_empty_image);
        boolean isFoldOrTablet = DeviceUtils.isFoldableDevice()
                || DeviceUtils.isTablet();
        if (isFoldOrTablet) {
            // The existing layout params are changed and set back, so only the width and height
            // change. dpToPx converts 160 dp for this screen's density.
            ViewGroup.LayoutParams layoutParams = emptyImageView.getLayoutParams();
            layoutParams.width = ScreenUtils.dpToPx(this, ICON_SIZE_DP_LARGE);
            layoutParams.height = ScreenUtils.dpToPx(this, ICON_SIZE_DP_LARGE);
            emptyImageView.setLayoutParams(layoutParams);
        }
        RelativeLayout closeLayout = (RelativeLayout) findViewById(R.id.close_icon);
        closeLayout.setOnClickListener(v -> FavoritesPicActivity.this.onCloseClicked(v));
    }

    private void onCloseClicked(View view) {
        // 关闭当前页面
        finish();
    }
}
