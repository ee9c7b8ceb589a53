package unnamed;

/**
 * Turns AlgorithmParams2 into a KemSecretKey.
 */
public interface ResultMapper {

    KemSecretKey map(AlgorithmParams2 algorithmParams);

}
