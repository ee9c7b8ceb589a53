/*
 * Holds one eagerly created, process-wide set of path strings. Duplicates collapse, and getPaths
 * returns the live set, so changes a caller makes through it are seen by every other user.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class PathSetRegistry {
    private static PathSetRegistry instance = new PathSetRegistry();

    private Set<String> paths = new HashSet<>();

    private PathSetRegistry() {}

    public static PathSetRegistry getInstance() {
        return instance;
    }

    public void add(String path) {
        paths.add(path);
    }

    public void addAll(Set<String> newPaths) {
        paths.addAll(newPaths);
    }

    public Set<String> getPaths() {
        return paths;
    }
}
