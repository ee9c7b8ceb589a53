package unnamed;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;

/**
 * Hears the answer of an asynchronous call of a module service: its status (0 for success) and,
 * on success, the buffer with the answer's fields.
 */
public interface RemoteCallback {
    void onResult(int status, DataBuffer response);
}
