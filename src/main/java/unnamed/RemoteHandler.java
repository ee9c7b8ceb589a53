package unnamed;

import java.util.List;

/**
 * Makes the objects of one interface that another process asks for (see {@link RemoteInterfaceInvoker}).
 */
public interface RemoteHandler {
    /**
     * The object that the method of the interface makes of the parameters.
     *
     * @throws Exception when the method is unknown or the parameters do not fit it
     */
    AnnotationDispatcher invoke(String methodName, List<TypeCaster> params) throws Exception;
}
