/*
 * Empty marker interface that extends BaseMarker without adding members.
 */
package unnamed;

public interface Identifiable extends BaseMarker {

}
