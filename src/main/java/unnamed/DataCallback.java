package unnamed;

import android.os.IInterface;

import com.huawei.appmarket.framework.coreservice.DataHolder;

/**
 * The callback that the app store's core service answers a request through, across processes.
 */
public interface DataCallback extends IInterface {
    /**
     * Hears the answer to one request inside this process.
     */
    interface ResultCallback {
        void onResult(DataHolder result);
    }
}
