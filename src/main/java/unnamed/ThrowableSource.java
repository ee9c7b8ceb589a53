/*
 * Abstract base whose subclasses supply a Throwable through getThrowable.
 */
package unnamed;

public abstract class ThrowableSource {
  protected ThrowableSource() {
  }

  protected abstract Throwable getThrowable();

}
