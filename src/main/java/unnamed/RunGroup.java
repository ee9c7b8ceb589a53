package unnamed;

/**
 * A group of widget runs that are resolved together; a run drops its group when it is cleared.
 */
public class RunGroup {
}
