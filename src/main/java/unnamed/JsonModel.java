package unnamed;

/**
 * A JSON bean of the commerce card and magazine models; the same contract as {@link JsonBean}.
 */
public interface JsonModel extends JsonBean {
}
