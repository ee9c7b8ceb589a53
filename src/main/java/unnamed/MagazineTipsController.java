/*
 * Shows a one-time swipe tips overlay on a root view and removes it when the user taps its
 * acknowledge button. One shared instance reads the persisted show-tips flag when it is created.
 * showTips adds the overlay only while that flag is set and more than one picture is loaded.
 * dismissTips removes the overlay and clears the flag in memory, and tapping the button also saves
 * the flag as false. While the overlay is visible, dispatchTouchToTips sends touch events to it
 * first.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.magazine.R;

public class MagazineTipsController {
    private static final String TAG = "MagazineTipsController";

    private static final int TIPS_TEXT_SIZE = 20;

    private static final String TIPS_TAG = "swipe_magazine_tips_tag";

    /**
     * Created lazily by getInstance. clearInstance resets it, so the next getInstance reads the
     * persisted flag again.
     */
    private static MagazineTipsController instance = null;

    private View tipsView;

    /**
     * Starts true, but the constructor overwrites it from persisted state.
     */
    private boolean tipsNeedShow = true;

    MagazineTipsController() {
        tipsNeedShow = MagazineUtils2.getFirstLiftDetailViewFlag(AppContext.getContext());
        Logger.info(TAG, "mIsTipsNeedShow val is " + tipsNeedShow);
    }

    public static synchronized MagazineTipsController getInstance() {
        if (instance == null) {
            instance = new MagazineTipsController();
        }
        return instance;
    }

    private boolean isTipsVisible() {
        return tipsView != null && tipsView.getVisibility() == View.VISIBLE;
    }

    private void onKnownClick(View view) {
        dismissTips();
        // Saving false keeps the tips hidden for later instances, since each one reads this flag
        // in its constructor.
        MagazineUtils2.setFirstLiftDetailViewFlag(AppContext.getContext(), false);
        Logger.info(TAG, "mIsTipsNeedShow set to false");
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.tipsView = null;
        }
        instance = null;
    }

    public void showTips(ViewGroup rootView) {
        Context context = rootView.getContext();
        if (context == null) {
            Logger.info(TAG, "rootView == null || context == null");
        }
        if (!tipsNeedShow) {
            Logger.info(TAG, "mIsTipsNeedShow == false");
            return;
        }
        if (MagazinePageManager.getInstance().getPictureCount() <= 1) {
            Logger.info(TAG, "picSize <= 1");
            return;
        }
        Logger.info(TAG, "onLiftAnimationEnd add tips view");
        // An overlay left by an earlier call is found by its tag and removed, so a repeated call
        // replaces the overlay instead of stacking a second one.
        View oldTipsView = rootView.findViewWithTag(TIPS_TAG);
        ViewUtils.setViewVisibility(oldTipsView, View.GONE);
        if (oldTipsView != null) {
            rootView.removeView(oldTipsView);
            Logger.info(TAG, "onLiftAnimationEnd remove old tips view");
        }
        // getIdentifier returns 0 when the dark theme does not exist, and in that case the context
        // theme is left unchanged.
        int style = context.getResources().getIdentifier("androidhwext:style/Theme.Emui.Dark",
            null, null);
        if (style != 0) {
            context.setTheme(style);
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, style);
        tipsView = View.inflate(contextThemeWrapper, R.layout.magazine_tips_view, null);
        TextView textView = tipsView.findViewById(R.id.txt);
        View imageView = tipsView.findViewById(R.id.img);
        if (imageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)imageView.getLayoutParams();
            // Moves the image below the status bar by adding the status bar height to the
            // dimension resource.
            layoutParams.topMargin = NotchUtils.getStatusBarHeightCompat(context)
                + context.getResources()
                .getDimensionPixelSize(R.dimen.kg_mgz_swipe_img_top);
        }
        // With large fonts, the text is fixed at 20 dp, converted to pixels, instead of the
        // layout's size.
        if (ScreenUtils.isLargeFont(context)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(AppContext.getContext(), TIPS_TEXT_SIZE));
        }
        textView.setText(R.string.emui50_keyguard_swipe_magazine_tips);
        tipsView.setTag(TIPS_TAG);
        tipsView.findViewById(R.id.btn_known).setOnClickListener(view -> onKnownClick(view));
        rootView.addView(tipsView);
    }

    public void dismissTips() {
        // Does nothing unless the overlay is visible, so a second call has no effect.
        if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
            tipsView.setVisibility(View.GONE);
            ViewParent parent = tipsView.getParent();
            if (parent instanceof ViewGroup) {
                (((ViewGroup)parent)).removeView(tipsView);
            }
            tipsNeedShow = false;
            Logger.info(TAG, "dismissTipsView removeView");
        }
    }

    public boolean dispatchTouchToTips(MotionEvent event) {
        if (isTipsVisible()) {
            return tipsView.dispatchTouchEvent(event);
        }
        return false;
    }
}
