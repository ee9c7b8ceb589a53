/*
 * Declares an annotated remote call returning a PendingIntent for an int.
 */
package unnamed;

import android.app.PendingIntent;

public interface RemoteActivity {
    String REMOTE_ACTIVITY_NAME = "com.huawei.hmf.orb.aidl.IRemoteActivity";

    @AnnotatedCall("getActivity")
    PendingIntent getActivity(int i);
}
