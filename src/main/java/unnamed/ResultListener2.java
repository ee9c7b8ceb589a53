/*
 * Callback that receives a message with a class name and reports readiness.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(String msg, String className);

    boolean isReady();
}
