package com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve;

import androidx.annotation.Nullable;

public interface IImResultListener {
    /**
     * onResult callback
     *
     * @param packageName the package name
     * @param resultCode the result code
     */
    void onResult(@Nullable String packageName, int resultCode);
}
