package unnamed;

/**
 * Builds a key holder from the given algorithm parameters.
 */
public interface ServiceFactory
{
    KeyBytesHolder create(AlgorithmParams2 params);
}
