package com.huawei.hmf.orb.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;
import com.huawei.hmf.orb.aidl.impl.GetServiceRequest;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DiscoveryStub;

@RunWith(RobolectricTestRunner.class)
public class RemoteDiscoveryServiceTest {
    private IBinder binder;

    public static class GameDiscoveryService extends RemoteDiscoveryService {
        @Override
        protected Set<String> getModuleNames() {
            return Collections.singleton("GameComponentLite");
        }
    }

    @Before
    public void bind() {
        GameDiscoveryService service = Robolectric.buildService(GameDiscoveryService.class).create().get();
        binder = service.onBind(new Intent());
        assertNotNull(binder);
    }

    @Test
    public void answersGetServiceRequestForRegisteredModule() throws Exception {
        Parcel reply = getService(new GetServiceRequest(7, new Intent("GameComponentLite")));

        assertEquals(DiscoveryStub.STATUS_OK, reply.readInt());
        // The caller's request code comes back with the answer.
        assertEquals(7, reply.readInt());
        DataBuffer module = DataBuffer.CREATOR.createFromParcel(reply);
        assertEquals("GameComponentLite", module.name);
        assertNotNull(module.data.getStringArrayList(DiscoveryStub.KEY_SERVICES));
        reply.recycle();
    }

    @Test
    public void unknownModuleIsNotFound() throws Exception {
        Parcel reply = getService(new GetServiceRequest(3, new Intent("NoSuchModule")));

        assertEquals(DiscoveryStub.STATUS_NOT_FOUND, reply.readInt());
        assertEquals(3, reply.readInt());
        reply.recycle();
    }

    @Test
    public void connectServiceListsTheOfferedModules() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DiscoveryStub.DESCRIPTOR);
        data.writeInt(1);
        new DataBuffer("ConnectService").writeToParcel(data, 0);

        assertTrue(binder.transact(DiscoveryStub.TRANSACTION_CALL, data, reply, 0));
        reply.readException();
        assertEquals(DiscoveryStub.STATUS_OK, reply.readInt());
        DataBuffer answer = DataBuffer.CREATOR.createFromParcel(reply);
        List<String> modules = answer.data.getStringArrayList("mRemoteModules");
        assertTrue(modules.contains("GameComponentLite"));
        data.recycle();
        reply.recycle();
    }

    private Parcel getService(GetServiceRequest request) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DiscoveryStub.DESCRIPTOR);
        data.writeInt(1);
        request.writeToParcel(data, 0);
        assertTrue(binder.transact(DiscoveryStub.TRANSACTION_GET_SERVICE, data, reply, 0));
        data.recycle();
        reply.readException();
        return reply;
    }
}
