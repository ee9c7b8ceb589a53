package unnamed;

import androidx.annotation.NonNull;

import android.view.View;

/**
 * 滑动拦截器
 */
public interface ScrollInterceptor extends NestedScrollCallback {
    /**
     * 滑动拦截器 预处理滑动进行处理
     * @param target 目标视图
     * @param dx 水平方向滑动像素
     * @param dy 垂直方向滑动像素
     * @param originDx 原始水平方向滑动像素
     * @param originDy 原始垂直方向滑动像素
     * @param type 滑动类型
     * @param consumed 预处理后消耗像素
     */
    void onPreScrollConsumed(@NonNull View target, int dx, int dy, int originDx, int originDy, int type, @NonNull int[] consumed);
}
