package unnamed;

/**
 * The service that the host registers for sending ad requests (see {@link ServiceHolder}).
 */
public interface AdRequestService {
}
