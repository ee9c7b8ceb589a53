package unnamed;

/**
 * Decides, before a value is written, whether an object's key is written at all.
 */
public interface KeyPreFilter {
    /**
     * @return whether key of target is written, with session telling how deep the writing is
     */
    boolean accept(SerializeSession session, Object target, String key);
}
