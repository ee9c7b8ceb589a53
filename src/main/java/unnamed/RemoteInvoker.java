/*
 * Sends a named service method call over a RemoteTransport with the request id placed in front of
 * the arguments, then turns the reply into the caller's return type. A return class with a
 * registered ResultAdapter goes through transport.call and the adapter. Any other type uses
 * transport.invoke, and the result is either cast or wrapped in a proxy when the return type is an
 * interface with AnnotatedCall methods. The request id is -1 until setRequestId runs.
 */
package unnamed;

import com.huawei.hmf.orb.aidl.request.TypeKind;
import com.huawei.hmf.orb.exception.InvocationException;

import java.lang.reflect.Method;

public class RemoteInvoker {

    private static final Object[] NO_ARGS = new Object[0];

    private long requestId = -1;
    private RemoteTransport transport;

    public RemoteInvoker(RemoteTransport transport) {
        this.transport = transport;
    }

    /**
     * E.g. id 7 and args {a, b} give {7, a, b}, and null args give {7}.
     */
    private Object[] prependRequestId(Object[] args) {
        if (args == null) {
            args = NO_ARGS;
        }
        Object[] callArgs = new Object[args.length + 1];
        callArgs[0] = requestId;
        if (0 < args.length) {
            System.arraycopy(args, 0, callArgs, 1, args.length);
        }
        return callArgs;
    }

    protected Object invoke(String service, String method, ReturnTypeToken retType, Object... args) {

        // The adapter path returns whatever the adapter builds from the pending task and skips the
        // response checks below.
        if (retType != null) {
            Class retCls = retType.getRawType();
            if (retCls != null) {
                ResultAdapter adapter = AdapterRegistry.getAdapter(retCls);
                if (adapter != null) {
                    ServiceRequestTask<InvokeHandler.RemoteResponse> task =
                            transport.call(service, method, prependRequestId(args));
                    return adapter.adapt(transport, task, retType);
                }
            }
        }

        Class<?> retCls = retType != null ? retType.getRawType() : null;
        TypeKind kind = TypeKind.CLASS;
        // An interface with any AnnotatedCall method is treated as a remote object; the loop stops
        // at the first match.
        if (retCls != null && retCls.isInterface()) {
            Method[] methods = retCls.getMethods();
            for (Method m : methods) {
                if (m.getAnnotation(AnnotatedCall.class) != null) {
                    kind = TypeKind.NamedClass;
                    break;
                }
            }
        }

        InvokeHandler.RemoteResponse response =
                transport.invoke(service, method, kind, prependRequestId(args));
        // Without a return type only a null or failed response throws.
        if (retType == null && response != null && response.isSuccessful()) {
            return null;
        } else {
            // A null or failed response always throws, whether or not a return type was given.
            if (response == null) {
                throw new InvocationException("Unexpected null value returned.");
            }
            if (!response.isSuccessful()) {
                TypeCaster retCode = response.ret;
                // The error code is read as an int when present; otherwise it is reported as
                // unknown.
                Object errCode = retCode == null ? "unknown" : retCode.cast(int.class);
                throw new InvocationException("Invoke failed, error code " + errCode);
            }
            if (kind == TypeKind.NamedClass) {
                // The reply carries a long remote object reference, which becomes the handle
                // behind the proxy.
                long remoteObjRef = (Long) response.ret.cast(Long.class);
                return ProxyFactory.newProxy(transport,
                        new Class[]{retType.getRawType()}, remoteObjRef);
            }

            // Other results are converted to the full generic type, not only the raw class.
            return response.ret.cast(retType.getType());
        }
    }

    protected void setRequestId(long requestId) {
        this.requestId = requestId;
    }
}
