/*
 * A NestedScrollView that holds a content layout and a header container and animates their top
 * margins to expand or collapse a full-screen header when the user pulls down from the top.
 * onSizeChanged captures both views' layout params on first layout and sets their margins from the
 * screen height and two ratios read from preferences. onTouchEvent tracks each drag, moves both
 * margins live through applyPullOffset and picks expand or collapse on release. onScrollChanged
 * adds parallax to the content, switches to a stay-top state once scrolled past the header less a
 * title offset, tints the title, notifies the listener and passes leftover fling velocity to the
 * bound AdaptColumnRecyclerView. onInterceptTouchEvent and the list's scroll listener share flags
 * to decide which view takes each gesture; onSizeChanged has to run before the touch, expand and
 * collapse paths, which use the params it captures.
 */
package com.huawei.detailpage.view.support;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.detailpage.R;

import unnamed.AdUtils;
import unnamed.AppContext;
import unnamed.DeviceUtils;
import unnamed.LogHub;
import unnamed.Logger;
import unnamed.MagazinePreferences;
import androidx.annotation.NonNull;

public class PullDownScrollView extends NestedScrollView {
    private static final int DEFAULT_ANIM_DURATION_MS = 500;

    private static final int ZERO_MARGIN = 0;

    private static final int ZERO_SCROLL_Y = 0;

    private static final int TITLE_OFFSET_DP = 80;
    private static final int PULL_DIVIDER = 3;
    private static final float INTERPOLATOR_FACTOR = 2.0f;
    private static final float DECELERATE_FACTOR = 2.0f;
    private static final int SNAP_ANIM_DURATION_MS = 400;
    private static final int EXPAND_DURATION_MS = 600;
    private static final int COLLAPSE_DURATION_MS = 400;
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int STAY_TOP_DELAY_MS = 1000;
    private static final int RESET_SCROLL_DURATION_MS = 1500;
    public static final String TAG = "PullDownView";
    /**
     * Read once when the class loads. The header's minimum height is screenHeight times this
     * ratio, and its initial top margin is screenHeight minus that height.
     */
    private static final float MIN_HEIGHT_RATIO =
            Float.parseFloat(MagazinePreferences.getDetailScrollFirstValue(AppContext.getContext()));
    /**
     * The content's resting top margin is -screenHeight times this ratio; for example 2000 px and
     * 0.5 give -1000.
     */
    private static final float HIDDEN_HEADER_RATIO =
            MagazinePreferences.getDetailScrollSecondValue(AppContext.getContext());
    private static final float MIN_PULL_RATIO = 0.0f;
    private static final float MIN_RELEASE_RATIO = 0.0f;
    private static final int EXPAND_HOLD_DELAY_MS = 600;
    private static final int STATE_IDLE = 0;
    private static final int STATE_OVERSCROLLED = 1;
    private static final int ZERO_OFFSET = 0;
    private static final int DEFAULT_VELOCITY = 0;
    /**
     * Raw Y distance from the first ACTION_MOVE of the gesture, positive downward; it is kept
     * after ACTION_UP until the next move.
     */
    private float pullDistance;
    private int reservedOffset;
    private LinearLayout contentLayout;
    private OnStayTopListener stayTopListener;
    private OnPullChangeListener pullChangeListener;
    private MarginLayoutParams contentLayoutParams;
    private MarginLayoutParams headerLayoutParams;
    private View headerContainer;
    private View titleView;
    private View rootContainer;
    /**
     * Negative top margin of the content while the header is collapsed; applyPullOffset moves the
     * content from here.
     */
    private int contentHiddenMargin;
    /**
     * Header top margin after first layout; collapseHeader animates back to it, and
     * onScrollChanged derives the stay-top line from it.
     */
    private int initialHeaderMargin;
    private float downRawY;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Pixel distances read from styled attributes, 0 when absent, that decide on release whether
     * to expand the header or snap it back.
     */
    private float pullDownThreshold;
    private float pullUpThreshold;
    private int touchSlop;
    /**
     * Display height plus status bar and navigation bar heights, so it covers the full physical
     * screen.
     */
    private int screenHeight;
    /**
     * Either STATE_IDLE or STATE_OVERSCROLLED; onScrollChanged updates it and notifies the
     * listener only on change.
     */
    private int topState;
    /**
     * Set by fling so onScrollChanged can pass the remaining velocity to the list once the
     * stay-top line is crossed; it is reset after one handoff.
     */
    private int pendingFlingVelocity = DEFAULT_VELOCITY;
    private long flingStartTime = 0L;
    private int lastInterceptY = -1;
    /**
     * When true, the next ACTION_DOWN in idle state is taken by this view. It is set when the list
     * starts settling and when the state flips during a drag.
     */
    private boolean interceptPending = false;
    private boolean isAtTopOnDown;
    private boolean isTouchTracking;
    /**
     * False only while the latest dispatched event is ACTION_MOVE; it stops the synthetic restart
     * from firing outside a drag.
     */
    private boolean isTouchIdle;
    private boolean isHeaderExpanded;
    private boolean isLayoutInitialized;
    private boolean pullDownEnabled = true;
    private boolean isRecyclerScrollingToTop;
    private AdaptColumnRecyclerView recyclerView;

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenMetrics(context, attrs, defStyleAttr);
    }

    /**
     * 收起顶部内容
     */
    public void collapseHeader(boolean isStay) {
        // With isStay, the content animates from 0 to its hidden margin (screen 2000, ratio 0.5
        // gives -1000); without it, the content animates from 0 to its current margin. The header
        // returns to its initial margin over 500 ms either way.
        this.animateContent(ZERO_MARGIN, isStay
                ? (int) (HIDDEN_HEADER_RATIO * -this.screenHeight)
                : this.contentLayoutParams.topMargin, COLLAPSE_DURATION_MS);
        this.animateHeaderDefault(this.headerLayoutParams.topMargin, this.initialHeaderMargin);
        this.isHeaderExpanded = false;
    }

    /**
     * 展开顶部内容
     */
    public void expandHeader() {
        if (pullChangeListener != null) {
            pullChangeListener.onExpandStarted();
        }
        animateContent(contentLayoutParams.topMargin, ZERO_OFFSET, SNAP_ANIM_DURATION_MS);
        // With pull-down enabled the ratio is 0 and the header margin goes to the full
        // screenHeight; otherwise a preference ratio applies, so 0.3 on a 2000 px screen gives a
        // margin of 1400.
        float ratio = this.pullDownEnabled ? MIN_RELEASE_RATIO
                : Float.parseFloat(MagazinePreferences.getWaterfallClickPosition(AppContext.getContext()));
        animateHeaderDefault(headerLayoutParams.topMargin, (int) (screenHeight - screenHeight * ratio));
        isHeaderExpanded = true;
        // The finish callback waits 600 ms, longer than the 400 ms content and 500 ms header
        // animations started here.
        postDelayed(this::notifyExpandFinished, EXPAND_HOLD_DELAY_MS);
    }

    /**
     * 动画偏移
     *
     * @param target 目标偏移
     */
    public void animateContent(int start, int target, int duration) {
        // Runs decelerating from start to target, and applyContentMargin writes each frame's value
        // into the content's top margin.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, target);
        valueAnimator.setDuration(duration);
        TimeInterpolator interpolator = new DecelerateInterpolator(DECELERATE_FACTOR);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
        valueAnimator.addUpdateListener(this::applyContentMargin);
    }

    public void bindRecyclerView(AdaptColumnRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A null argument falls back to looking the list up by id among this view's descendants.
        if (this.recyclerView == null) {
            this.recyclerView = findViewById(R.id.detail_recycler_view);
        }
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                              @Override
                                              public void onScrollStateChanged(
                                                      @NonNull RecyclerView recyclerView,
                                                      int newState) {
                                                  if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                                                      // A settling (flinging) list makes the next down
                                                      // event be intercepted here, so a tap stops the
                                                      // list's momentum without reaching a card.
                                                      interceptPending = true;
                                                  }
                                                  super.onScrollStateChanged(recyclerView, newState);
                                              }

                                              @Override
                                              public void onScrolled(@NonNull RecyclerView recyclerView,
                                                      int dx, int dy) {
                                                  super.onScrolled(recyclerView, dx, dy);
                                                  // Completes scrollToTop's two-step reset: once the
                                                  // list reaches its top during that reset, this view
                                                  // is scrolled back too.
                                                  if (isRecyclerScrollingToTop
                                                          && !PullDownScrollView.this.recyclerView
                                                                  .canScrollVertically(-1)) {
                                                      scrollToTop();
                                                  }
                                              }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The last touch position is stored for the synthetic ACTION_DOWN in onScrollChanged, and
        // any touch cancels a pending scroll-to-top.
        this.lastTouchX = ev.getX();
        this.lastTouchY = ev.getY();
        this.isRecyclerScrollingToTop = false;
        this.isTouchIdle = ev.getAction() != MotionEvent.ACTION_MOVE;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In stay-top this view never intercepts, so the list handles every gesture.
        if (this.topState == STATE_OVERSCROLLED) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down right after a list fling is taken once, then the flag clears.
                if (this.interceptPending && this.topState == STATE_IDLE) {
                    this.interceptPending = false;
                    return true;
                }
                this.lastInterceptY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move more than 10 px in raw Y from the last down is taken from children; for
                // example a down at 500 and a move to 512 give 12 and intercept.
                int delta = Math.abs((int) ev.getRawY() - this.lastInterceptY);
                return delta > 10;
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 根据滑动位置对顶部进行偏移
     *
     * @param l    current horizontal scroll origin.
     * @param t    current vertical scroll origin.
     * @param oldl previous horizontal scroll origin.
     * @param oldt previous vertical scroll origin.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Parallax: while the header is collapsed and scroll is within one screen, the content
        // shifts by half the scroll, so t = 400 gives 200.
        if (t <= this.screenHeight && t >= ZERO_SCROLL_Y && !this.isHeaderExpanded) {
            this.contentLayout.setTranslationY(t / 2.0f);
        }
        // The stay-top line is the initial header margin less 80 dp; for example a margin of 1400
        // with 80 dp = 240 px gives 1160, and scrollY 1200 gives rawLense 40, which means
        // overscrolled.
        int stayHeight = this.initialHeaderMargin - AdUtils.dpToPx(this.getContext(), TITLE_OFFSET_DP);
        int rawLense = getScrollY() - stayHeight;
        int currentState = rawLense > 0 ? STATE_OVERSCROLLED : STATE_IDLE;
        if (rawLense > 0) {
            setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            if (this.recyclerView != null) {
                if (this.pendingFlingVelocity > 0) {
                    long elapsed = System.currentTimeMillis() - this.flingStartTime;
                    // The velocity left to hand over drops by 7 per ms since the fling: 5000 after
                    // 300 ms gives 2900 to the list, while after 800 ms it is negative and nothing
                    // is passed.
                    int decay = (int) (this.pendingFlingVelocity - 7L * elapsed);
                    if (decay > DEFAULT_VELOCITY) {
                        this.recyclerView.fling(DEFAULT_VELOCITY, decay);
                    }
                    this.pendingFlingVelocity = DEFAULT_VELOCITY;
                    this.flingStartTime = 0L;
                }
            }
        } else {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        if (this.titleView != null) {
            // The title turns opaque white in stay-top and transparent otherwise.
            this.titleView.setBackgroundColor(currentState == STATE_OVERSCROLLED
                    ? Color.WHITE : Color.TRANSPARENT);
        }
        if (currentState != this.topState) {
            this.topState = currentState;
            if (this.stayTopListener != null) {
                this.stayTopListener.onStayTopChanged(currentState == STATE_OVERSCROLLED);
            }
            // When the state flips mid-drag, a synthetic ACTION_DOWN at the last touch point
            // restarts the gesture so that the new state's intercept rule decides who owns it.
            if (!this.isRecyclerScrollingToTop && !this.isTouchIdle) {
                dispatchTouchEvent(MotionEvent.obtain(
                        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, this.lastTouchX, this.lastTouchY, ZERO_MARGIN));
                this.interceptPending = true;
            }
        }
    }

    /**
     * 首次布局时初始化顶部和内容区域
     *
     * @param w    Current width of this view.
     * @param h    Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Setup runs only on the first size change; later resizes keep the margins computed then.
        if (isLayoutInitialized) {
            return;
        }
        // Expects child 0 to be a container whose child 0 is the content LinearLayout and whose
        // child 1 is the header, whose first child is stretched to screen height.
        ViewGroup rootContainerInternal = (ViewGroup) getChildAt(0);
        this.isLayoutInitialized = true;
        this.headerContainer = rootContainerInternal.getChildAt(1);
        ViewGroup contentContainer = (ViewGroup) rootContainerInternal.getChildAt(1);
        View bannerView = contentContainer.getChildAt(0);
        if (bannerView != null) {
            ViewGroup.LayoutParams bannerParams = bannerView.getLayoutParams();
            bannerParams.height = this.screenHeight;
            bannerView.setLayoutParams(bannerParams);
        }
        this.headerLayoutParams = (MarginLayoutParams) this.headerContainer.getLayoutParams();
        // For example a 2000 px screen and a ratio of 0.3 give a top margin of 1400 and a minimum
        // height of 600.
        this.headerLayoutParams.topMargin = this.screenHeight - (int) (this.screenHeight * MIN_HEIGHT_RATIO);
        this.headerContainer.setLayoutParams(this.headerLayoutParams);
        this.headerContainer.setMinimumHeight((int) (this.screenHeight * MIN_HEIGHT_RATIO));
        this.headerContainer.setVisibility(VISIBLE);
        this.initialHeaderMargin = this.headerLayoutParams.topMargin;
        this.contentLayout = (LinearLayout) rootContainerInternal.getChildAt(0);
        this.contentLayoutParams = (MarginLayoutParams) this.contentLayout.getLayoutParams();
        // On some devices the hidden margin is applied at once; otherwise the content animates up
        // to it over 400 ms. Both paths record contentHiddenMargin.
        if (DeviceUtils.shouldPresetContentMargin()) {
            this.contentLayoutParams.topMargin = (int) (-this.screenHeight * HIDDEN_HEADER_RATIO);
            this.contentHiddenMargin = this.contentLayoutParams.topMargin;
            this.contentLayout.setLayoutParams(this.contentLayoutParams);
        } else {
            this.contentHiddenMargin = (int) (-this.screenHeight * HIDDEN_HEADER_RATIO);
            animateContent(ZERO_MARGIN, (int) (-this.screenHeight * HIDDEN_HEADER_RATIO), SNAP_ANIM_DURATION_MS);
        }
        // The root background is cleared one second after first layout.
        this.postDelayed(this::clearRootBackground, STAY_TOP_DELAY_MS);
    }

    /**
     * 处理触摸滑动事件
     *
     * @param ev 当前触摸事件
     * @return boolean
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Tracking starts on the first move, not on down, and whether the view sat at
                    // the top is sampled then.
                    if (!this.isTouchTracking) {
                        this.downRawY = ev.getRawY();
                        this.isTouchTracking = true;
                        this.isAtTopOnDown = getScrollY() == ZERO_SCROLL_Y;
                    }
                    pullDistance = ev.getRawY() - this.downRawY;
                    // While expanded, upward drags and drags shorter than the touch slop are
                    // consumed, so the expanded header does not scroll.
                    if (pullDistance < touchSlop && isHeaderExpanded) {
                        return true;
                    }
                    // Pulling down from the top with the header collapsed moves the margins live
                    // instead of scrolling.
                    if (isAtTopOnDown && pullDistance > 0 && !isHeaderExpanded) {
                        applyPullOffset((int) this.pullDistance);
                        return true;
                    }
                    if (pullDistance < touchSlop) {
                        return super.onTouchEvent(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.isTouchTracking = false;
                    // Example with thresholds 300 and 200: pulling 400 from the top expands;
                    // pulling 100 snaps back; dragging up while expanded collapses to the hidden
                    // position and consumes the event.
                    if (isAtTopOnDown && pullDistance > pullDownThreshold
                            && !isHeaderExpanded) {
                        expandHeader();
                    } else if (pullDistance > 0 && pullDistance < pullUpThreshold
                            && !isHeaderExpanded) {
                        collapseHeader(false);
                    } else if (pullDistance < 0 && isHeaderExpanded) {
                        collapseHeader(true);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.isTouchTracking = false;
                    break;
                default:
                    LogHub.INSTANCE.i(TAG, "default");
                    break;
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Logger.error(TAG, "exception occur when onTouchEvent called in PullDownScrollView: "
                    + Logger.getExceptionInfo(e));
        }
        return true;
    }

    @Override
    public void fling(int velocityY) {
        // Records velocity and start time for the handoff in onScrollChanged before the normal
        // fling.
        this.pendingFlingVelocity = velocityY;
        this.flingStartTime = System.currentTimeMillis();
        super.fling(velocityY);
    }

    public void setContainerTopMargin(int top) {
        if (this.headerLayoutParams == null) {
            LogHub.INSTANCE.e(TAG, "containerViewLayoutParams is null");
            return;
        }
        // Only the params object changes; setLayoutParams is not called here, so nothing is pushed
        // to the view by this call.
        this.headerLayoutParams.topMargin = top;
    }

    public void setOnPullChangeListener(OnPullChangeListener listener) {
        this.pullChangeListener = listener;
    }

    public void setOnStayTopListener(OnStayTopListener listener) {
        this.stayTopListener = listener;
    }

    public void setPullDownEnabled(boolean enabled) {
        this.pullDownEnabled = enabled;
    }

    public void setRootContainer(RelativeLayout container) {
        this.rootContainer = container;
    }

    public void setTitleView(FrameLayout titleView) {
        this.titleView = titleView;
    }

    public void scrollToTop() {
        // If the list is not at its top, the first call smooth-scrolls it to position 0 and
        // returns. The scroll listener calls again once the list is at its top, and that call
        // scrolls this view back over 1500 ms. In the stay-top state without a list, nothing
        // happens.
        if (this.topState != STATE_IDLE && !this.isRecyclerScrollingToTop
                && (this.recyclerView == null || this.recyclerView.canScrollVertically(-1))) {
            if (this.recyclerView != null) {
                this.recyclerView.smoothScrollToPosition(DEFAULT_VELOCITY);
                this.isRecyclerScrollingToTop = true;
            }
            return;
        }
        smoothScrollTo(ZERO_SCROLL_Y, ZERO_SCROLL_Y, RESET_SCROLL_DURATION_MS);
    }

    private void animateHeaderDefault(int from, int to) {
        animateHeader(from, to, DEFAULT_ANIM_DURATION_MS);
    }

    /**
     * Same decelerating curve as animateContent, but each frame is written to the header's top
     * margin.
     */
    private void animateHeader(int start, int target, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, target);
        valueAnimator.setDuration(duration);
        TimeInterpolator interpolator = new DecelerateInterpolator(DECELERATE_FACTOR);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.addUpdateListener(this::applyHeaderMargin);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.pullDownLayout, defStyle, 0);
        // Dimensions come back in pixels; a missing attribute yields 0, so any pull past 0 counts
        // as crossing the threshold.
        pullDownThreshold = typedArray.getDimension(
                R.styleable.pullDownLayout_pull_down_height_threshold, MIN_PULL_RATIO);
        pullUpThreshold = typedArray.getDimension(
                R.styleable.pullDownLayout_pull_up_height_threshold, MIN_PULL_RATIO);
        typedArray.recycle();
    }

    private void initScreenMetrics(Context context, AttributeSet attrs, int defStyle) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        this.screenHeight = metrics.heightPixels + AdUtils.getStatusBarHeight(context)
                + AdUtils.getNavigationBarHeight(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        readStyleAttributes(context, attrs, defStyle);
    }

    private void applyHeaderMargin(ValueAnimator animation) {
        this.headerLayoutParams.topMargin = (int) animation.getAnimatedValue();
        this.headerContainer.setLayoutParams(this.headerLayoutParams);
    }

    private void applyContentMargin(ValueAnimator animation) {
        this.contentLayoutParams.topMargin = (int) animation.getAnimatedValue();
        this.contentLayout.setLayoutParams(this.contentLayoutParams);
    }

    private void clearRootBackground() {
        if (rootContainer != null) {
            rootContainer.setBackground(null);
        }
    }

    private void notifyExpandFinished() {
        if (pullChangeListener != null) {
            pullChangeListener.onExpandFinished();
        }
    }

    private void applyPullOffset(int distance) {
        // The header grows by the full distance, capped at screenHeight; the content rises by a
        // third of it, capped at 0. With an initial margin of 1400, a hidden margin of -1000 and a
        // pull of 900, the header gets 2000 and the content -700.
        headerLayoutParams.topMargin = Math.min(
                initialHeaderMargin + distance, screenHeight);
        headerContainer.setLayoutParams(headerLayoutParams);
        contentLayoutParams.topMargin = Math.min(
                distance / PULL_DIVIDER + contentHiddenMargin, ZERO_MARGIN);
        contentLayout.setLayoutParams(contentLayoutParams);
    }

    public interface OnPullChangeListener {
        default void onExpandStarted() {
        }

        default void onExpandFinished() {
        }
    }

    public interface OnStayTopListener {
        /**
         * 是否处在顶部滞留
         */
        void onStayTopChanged(boolean isTop);
    }
}
