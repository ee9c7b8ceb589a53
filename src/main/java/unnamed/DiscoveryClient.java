package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;
import com.huawei.hmf.orb.aidl.impl.GetServiceRequest;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The calling side of another app's module service ({@link DiscoveryStub}): it asks for the
 * services of a module and sends service calls, on the calling thread or in the background.
 */
public class DiscoveryClient implements RemoteCallService, ServiceContext {
    /**
     * The service answered nothing readable, or the binder is gone.
     */
    public static final int STATUS_REMOTE_FAILED = 207135001;

    private static final Executor CALLS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "orb-discovery");
        thread.setDaemon(true);
        return thread;
    });

    private final IBinder binder;

    public DiscoveryClient(IBinder binder) {
        this.binder = binder;
    }

    /**
     * The answer of one call: its status and, on success, the buffer of its fields.
     */
    public static final class Reply {
        public final int status;

        public final DataBuffer buffer;

        Reply(int status, DataBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }
    }

    public boolean isAlive() {
        return binder != null && binder.isBinderAlive();
    }

    /**
     * The names of the services the module offers; null when the other app does not offer the
     * module.
     */
    public List<String> getServices(String module) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DiscoveryStub.DESCRIPTOR);
            data.writeInt(1);
            new GetServiceRequest(GetServiceRequest.DEFAULT_CODE, new Intent(module)).writeToParcel(data, 0);
            if (!binder.transact(DiscoveryStub.TRANSACTION_GET_SERVICE, data, reply, 0)) {
                throw new RemoteException("module service does not answer");
            }
            reply.readException();
            int status = reply.readInt();
            reply.readInt();
            if (status != DiscoveryStub.STATUS_OK) {
                return null;
            }
            DataBuffer answer = DataBuffer.CREATOR.createFromParcel(reply);
            return answer.data == null ? null : answer.data.getStringArrayList(DiscoveryStub.KEY_SERVICES);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends a call and waits for its answer.
     */
    public Reply call(DataBuffer request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DiscoveryStub.DESCRIPTOR);
            data.writeInt(1);
            request.writeToParcel(data, 0);
            if (!binder.transact(DiscoveryStub.TRANSACTION_CALL, data, reply, 0)) {
                throw new RemoteException("module service does not answer");
            }
            reply.readException();
            int status = reply.readInt();
            DataBuffer answer = status == DiscoveryStub.STATUS_OK ? DataBuffer.CREATOR.createFromParcel(reply) : null;
            return new Reply(status, answer);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void asyncCall(DataBuffer request, RemoteCallback callback) throws RemoteException {
        if (!isAlive()) {
            throw new RemoteException("module service is gone");
        }
        CALLS.execute(() -> {
            Reply reply;
            try {
                reply = call(request);
            } catch (RemoteException | RuntimeException e) {
                reply = new Reply(STATUS_REMOTE_FAILED, null);
            }
            callback.onResult(reply.status, reply.buffer);
        });
    }

    /**
     * Sends the request's fields to the named service in the background and completes the task
     * with a new result of the class, filled from the answer.
     */
    @Override
    public <T> void send(String serviceName, ServiceMessage request, Class<T> resultClass, ServiceRequestTask<T> task) {
        CALLS.execute(() -> {
            try {
                DataBuffer buffer = new DataBuffer(serviceName);
                buffer.data = DiscoveryStub.writeFields(request);
                Reply reply = call(buffer);
                if (reply.status != DiscoveryStub.STATUS_OK || reply.buffer == null) {
                    task.complete(null, reply.status);
                    return;
                }
                Constructor<T> constructor = resultClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                T result = constructor.newInstance();
                DiscoveryStub.readFields(reply.buffer.data, result);
                task.complete(result, 0);
            } catch (RemoteException | ReflectiveOperationException | RuntimeException e) {
                task.complete(null, STATUS_REMOTE_FAILED);
            }
        });
    }
}
