package unnamed;

import androidx.annotation.NonNull;

/**
 * view事件监听
 */
public interface ViewEventListener {

    /**
     * view开始展示时触发
     *
     * @param event 对应事件
     */
    void onShow(@NonNull ViewEvent event);

    /**
     * 隐藏时触发
     *
     * @param event 对应事件
     */
    void onHide(@NonNull ViewEvent event);
}
