/*
 * Reports an integer priority and whether the provider is currently active.
 */
package unnamed;

public interface PriorityProvider {
    int getPriority();

    boolean isActive();
}
