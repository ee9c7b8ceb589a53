package unnamed;

import android.content.Intent;

/**
 * 更新信息回调
 */
public interface UpdateInfoListener {
    /**
     * 更新信息回调
     *
     * @param intent 更新相关信息
     */
    void onUpdateInfo(Intent intent);
}
