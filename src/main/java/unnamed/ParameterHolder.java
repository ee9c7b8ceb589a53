package unnamed;

/**
 * The parameters that a {@link WrappedParameter} key belongs to.
 */
public interface ParameterHolder {
}
