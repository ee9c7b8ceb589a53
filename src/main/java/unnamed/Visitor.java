/*
 * Declares a single callback, visit, whose argument is itself a Visitor.
 */
package unnamed;

public interface Visitor {
    void visit(Visitor visitor);
}
