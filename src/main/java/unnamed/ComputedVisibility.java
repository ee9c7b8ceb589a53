/*
 * Contract for types that report one int through getComputedVisible.
 */
package unnamed;

public interface ComputedVisibility {
    int getComputedVisible();
}
