package unnamed;

/**
 * The part of the Base64 stream helpers that their facade class is built on; it adds no members
 * of its own.
 */
public class Base64IoStreamFunctions {
    protected Base64IoStreamFunctions() {
    }
}
