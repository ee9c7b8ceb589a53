/*
 * A task outcome: a success flag, an exception and a string form.
 */
package unnamed;

public interface TaskResult2 {

    Throwable getException();

    boolean isSuccessful();

    @Override
    String toString();
}
