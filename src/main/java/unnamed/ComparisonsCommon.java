package unnamed;

/**
 * The part of the comparison helpers that their facade class is built on; it adds no members of
 * its own.
 */
public class ComparisonsCommon {
    protected ComparisonsCommon() {
    }
}
