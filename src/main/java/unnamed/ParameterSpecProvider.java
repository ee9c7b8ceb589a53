/*
 * Lets an object expose its ParameterSpecInfo through one accessor.
 */
package unnamed;

public interface ParameterSpecProvider {
    public ParameterSpecInfo getParameterSpec();
}
