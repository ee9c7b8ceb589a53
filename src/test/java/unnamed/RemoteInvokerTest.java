package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hmf.orb.aidl.request.TypeKind;
import com.huawei.hmf.orb.exception.InvocationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteInvokerTest {
    /** Answers every call with the given status and value, and keeps the last arguments. */
    static class FakeTransport implements RemoteTransport {
        final int status;
        final Object value;
        Object[] lastArgs;

        FakeTransport(int status, Object value) {
            this.status = status;
            this.value = value;
        }

        private InvokeHandler.RemoteResponse answer(Object[] args) {
            lastArgs = args;
            InvokeHandler.RemoteResponse response = new InvokeHandler.RemoteResponse();
            response.statusCode = status;
            response.ret = new TypeCaster<>(value);
            return response;
        }

        @Override
        public ServiceRequestTask<InvokeHandler.RemoteResponse> call(String service, String method, Object... args) {
            ServiceRequestTask<InvokeHandler.RemoteResponse> task = new ServiceRequestTask<>();
            task.complete(answer(args), 0);
            return task;
        }

        @Override
        public InvokeHandler.RemoteResponse invoke(String service, String method, TypeKind kind, Object... args) {
            return answer(args);
        }
    }

    @Test
    public void valueAnswerIsReadAsReturnTypeWithRequestIdFirst() {
        FakeTransport transport = new FakeTransport(0, 42L);
        RemoteInvoker invoker = new RemoteInvoker(transport);
        invoker.setRequestId(7);
        Object value = invoker.invoke("svc", "count", new ReturnTypeToken<Integer>() { }, "x");
        assertEquals(42, value);
        assertEquals(7L, transport.lastArgs[0]);
        assertEquals("x", transport.lastArgs[1]);
    }

    @Test
    public void taskAnswerCompletesTaskOrFailsOnErrorStatus() {
        Task<?> ok = (Task<?>) new RemoteInvoker(new FakeTransport(0, 5.0))
                .invoke("svc", "load", new ReturnTypeToken<Task<Integer>>() { });
        assertTrue(ok.isSuccessful());
        assertEquals(5, ok.getResult());

        Task<?> failed = (Task<?>) new RemoteInvoker(new FakeTransport(1, new android.os.RemoteException("down")))
                .invoke("svc", "load", new ReturnTypeToken<Task<Integer>>() { });
        assertFalse(failed.isSuccessful());
        assertEquals("down", failed.getException().getMessage());
    }

    @Test(expected = InvocationException.class)
    public void failedValueCallThrows() {
        new RemoteInvoker(new FakeTransport(3, null)).invoke("svc", "count", new ReturnTypeToken<Integer>() { });
    }

    @Test(expected = InvocationException.class)
    public void failedVoidCallOfAStandInThrows() {
        ((DisposableService) ProxyFactory.newProxy(new FakeTransport(3, null),
                new Class<?>[] {DisposableService.class}, 9L)).disposeRemote();
    }
}
