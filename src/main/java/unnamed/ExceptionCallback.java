/*
 * Callback that receives a thrown error together with its context.
 */
package unnamed;

@NonNullByDefault
public interface ExceptionCallback {
    void onException(Throwable throwable, ErrorContext context);
}
