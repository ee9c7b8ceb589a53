package unnamed;

/**
 * Condition of an ad record query.
 */
public class QueryCondition {
}
