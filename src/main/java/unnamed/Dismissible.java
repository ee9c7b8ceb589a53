/*
 * Declares one no-argument dismiss method for implementers to carry out.
 */
package unnamed;

public interface Dismissible {
    void dismiss();
}
