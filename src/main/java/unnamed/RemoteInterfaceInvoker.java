/*
 * Dispatches a call by interface name to a registered handler, passing along the method name and
 * the cast parameters. A name without a handler yields null.
 */
package unnamed;

import com.huawei.hmf.orb.exception.GeneralException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Invoke the method according to the interface name and method name.
 *
 */
public class RemoteInterfaceInvoker {
    private static Map<String, RemoteHandler> handlers = new HashMap<String, RemoteHandler>();

    static {
        // Only one interface name is registered, and it is registered when the class loads.
        handlers.put("com.huawei.hmf.orb.aidl.IRemoteActivity", RemoteActivityHandler.INSTANCE);
    }

    public static AnnotationDispatcher invoke(String iName, String methodName,
                                       List<TypeCaster> params) throws GeneralException {
        RemoteHandler remote = handlers.get(iName);
        if (remote != null) {
            try {
                return remote.invoke(methodName, params);
            } catch (Exception e) {
                // Any handler exception becomes a GeneralException with this fixed code, keeping
                // the original as its cause.
                throw new GeneralException(207135001, e);
            }
        }

        return null;
    }

}
