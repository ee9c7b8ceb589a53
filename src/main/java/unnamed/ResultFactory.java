package unnamed;

/**
 * Makes the result of a module request from the module's handler and the request's data (a
 * component id, a path).
 *
 * @param <T> the kind of result
 */
public interface ResultFactory<T> {
    T create(ProtocolHandler protocolHandler, String data);
}
