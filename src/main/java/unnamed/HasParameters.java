package unnamed;

/**
 * Gives access to the parameters held by the implementation.
 */
public interface HasParameters {
    /**
     * Exposes the EciesParameterSpec that the implementation holds, for callers reading its
     * settings.
     */
    EciesParameterSpec getParameters();
}
