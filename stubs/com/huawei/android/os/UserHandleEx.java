// Stand-in for the platform's UserHandleEx: a small working replacement (the device owner's user handle).
package com.huawei.android.os;

import android.os.UserHandle;

public class UserHandleEx {
    public static final UserHandle OWNER = UserHandle.getUserHandleForUid(0);

    private UserHandleEx() {
    }
}
