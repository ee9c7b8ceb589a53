package unnamed;

/**
 * The arguments of a service call as the dispatcher names them; an {@link ArgumentProvider}.
 */
public interface ParameterProvider extends ArgumentProvider {
}
