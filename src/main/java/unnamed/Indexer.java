/*
 * A Searchable that reports an object's index; in Status2, NONE and DEFAULT share the value 0.
 */
package unnamed;

public interface Indexer extends Searchable {
    int indexOf(Object obj);

    public interface Status2 {
        int NONE = 0;
        int DEFAULT = 0;
        int FIRST = 1;
        int SECOND = 2;
    }
}
