// Stand-in for the update SDK's update page: as the stand-in store offers nothing, the page closes
// at once.
package com.huawei.updatesdk.service.otaupdate;

import android.app.Activity;
import android.os.Bundle;

public class AppUpdateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
