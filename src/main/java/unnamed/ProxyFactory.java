package unnamed;

import com.huawei.hmf.orb.aidl.request.TypeKind;
import com.huawei.hmf.orb.exception.InvocationException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Makes local stand-ins for objects that stay in a remote process: a call of an
 * {@link AnnotatedCall} method goes through the transport, with the object's id first.
 */
public final class ProxyFactory {
    private ProxyFactory() {
    }

    /**
     * @param transport the connection to the remote process
     * @param interfaces the interfaces the stand-in implements
     * @param remoteObjRef the id of the remote object
     * @return the stand-in
     */
    public static Object newProxy(RemoteTransport transport, Class<?>[] interfaces, long remoteObjRef) {
        ClassLoader loader = interfaces.length > 0 ? interfaces[0].getClassLoader()
                : ProxyFactory.class.getClassLoader();
        return Proxy.newProxyInstance(loader, interfaces, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return onObjectMethod(proxy, method, args, remoteObjRef);
            }
            AnnotatedCall call = method.getAnnotation(AnnotatedCall.class);
            if (call == null) {
                throw new UnsupportedOperationException(method.getName() + " is not a remote call");
            }
            Object[] callArgs = new Object[(args == null ? 0 : args.length) + 1];
            callArgs[0] = remoteObjRef;
            if (args != null) {
                System.arraycopy(args, 0, callArgs, 1, args.length);
            }
            InvokeHandler.RemoteResponse response = transport.invoke(
                    method.getDeclaringClass().getName(), call.value(), TypeKind.CLASS, callArgs);
            if (response == null || !response.isSuccessful()) {
                throw new InvocationException("Remote call " + call.value() + " failed.");
            }
            if (method.getReturnType() == void.class) {
                return null;
            }
            if (response.ret == null) {
                throw new InvocationException("Remote call " + call.value() + " failed.");
            }
            return response.ret.cast(method.getGenericReturnType());
        });
    }

    private static Object onObjectMethod(Object proxy, Method method, Object[] args, long ref) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return Long.hashCode(ref);
            default:
                return "RemoteObject@" + ref;
        }
    }
}
