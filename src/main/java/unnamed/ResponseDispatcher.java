package unnamed;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;

import java.lang.reflect.Constructor;

/**
 * Reads the answer of a remote call into a new message of the response class and hands it to the
 * caller's callback. A failed call, or an answer that cannot be read, gives its status with null.
 */
public class ResponseDispatcher implements RemoteCallback {
    /**
     * The answer could not be read into the response class.
     */
    public static final int STATUS_BAD_RESPONSE = 207135002;

    private final Class<? extends BaseMarker> responseClass;

    private final ServiceCall.ResultCallback callback;

    public ResponseDispatcher(Class<? extends BaseMarker> responseClass, ServiceCall.ResultCallback callback) {
        this.responseClass = responseClass;
        this.callback = callback;
    }

    @Override
    public void onResult(int status, DataBuffer response) {
        if (status != 0 || response == null || responseClass == null) {
            callback.onResult(status != 0 ? status : STATUS_BAD_RESPONSE, null);
            return;
        }
        BaseMarker message;
        try {
            Constructor<? extends BaseMarker> constructor = responseClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            message = new BundleSerializer().deserialize(response.data, constructor.newInstance());
        } catch (ReflectiveOperationException | RuntimeException e) {
            callback.onResult(STATUS_BAD_RESPONSE, null);
            return;
        }
        callback.onResult(0, message);
    }
}
