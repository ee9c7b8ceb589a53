package unnamed;

/**
 * The part of the range helpers that their facade class is built on; it adds no members of its
 * own.
 */
public class RangesFunctions {
    protected RangesFunctions() {
    }
}
