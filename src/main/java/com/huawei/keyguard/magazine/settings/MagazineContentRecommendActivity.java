/*
 * Shows the content-recommendation settings page. onCreate styles the window and the system bars,
 * inflates the layout, and then sets up the toolbar, the privacy-question link text, and the
 * visibility of the personal-recommendation rows. The activity field is set in initRecommendText
 * and cleared in onDestroy. The toolbar's up arrow finishes the page.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.keyguard.BaseActivity;
import com.huawei.magazine.R;

import huawei.android.widget.HwToolbar;

import unnamed.ViewUtils;
import unnamed.LayoutUtils;
import unnamed.LinkMovementHelper;
import unnamed.MagazineUtils2;

/**
 * 内容推荐页面
 */
public class MagazineContentRecommendActivity extends BaseActivity {
    /**
     * Holds this activity from initRecommendText until onDestroy sets it back to null.
     */
    private Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用黑色字体
        setTheme(R.style.ThemeLight);
        Window window = getWindow();
        Drawable backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.bk_color);
        window.setBackgroundDrawable(backgroundDrawable);
        // The status bar and the navigation bar share one color, read from the theme through
        // LayoutUtils.getThemeColor.
        int navigationBarColorResId = LayoutUtils.getThemeColor(this,
                33620252);
        window.setStatusBarColor(navigationBarColorResId);
        window.setNavigationBarColor(navigationBarColorResId);
        setContentView(R.layout.activity_magazine_recommend_server);
        initToolbar();
        initRecommendText();
        updateRecommendVisibility();
    }

    /**
     * 初始化菜单栏
     */
    private void initToolbar() {
        HwToolbar toolbar = (HwToolbar) findViewById(R.id.hw_toolbar);
        Drawable backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.bk_color);
        toolbar.setBackground(backgroundDrawable);
        setActionBar(toolbar);
        // getActionBar returns the toolbar only because setActionBar ran just before.
        ActionBar mActionBar = this.getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initRecommendText() {
        activity = this;
        // When getPrivacyQuestionTipText returns empty text, the view keeps the text from its
        // layout and gets no tag and no link handling.
        SpannableString spannableString = MagazineUtils2.getPrivacyQuestionTipText(this);
        TextView textView = (TextView) findViewById(R.id.algorithm_recommendation);
        if (!TextUtils.isEmpty(spannableString)) {
            textView.setText(spannableString);
            if (!TextUtils.isEmpty("privacyQuestion")) {
                textView.setTag("privacyQuestion");
            }
            // The movement method from LinkMovementHelper makes the link spans in the text respond
            // to taps.
            textView.setMovementMethod(LinkMovementHelper.getMovementMethod(this));
        }
    }

    private void updateRecommendVisibility() {
        // When isPersonalRecommendHidden returns true, both the name row and the description row
        // become GONE. Otherwise both become VISIBLE.
        boolean isPersonal = MagazineUtils2.isPersonalRecommendHidden();
        View personalRecommendName = findViewById(R.id.personal_recommend_name);
        View personalRecommendDesc = findViewById(R.id.personal_recommend_desc);
        ViewUtils.setViewVisibility(personalRecommendName, isPersonal ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(personalRecommendDesc, !isPersonal ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow finishes the page. Every item still goes to the superclass, which
        // supplies the return value.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
