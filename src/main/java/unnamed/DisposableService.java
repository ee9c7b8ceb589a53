/*
 * Declares a single remote disposal call, bound to the call name dispose through AnnotatedCall.
 */
package unnamed;

public interface DisposableService {
    @AnnotatedCall("dispose")
    void disposeRemote();
}
