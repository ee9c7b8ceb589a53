/*
 * Immutable slash-separated path built from a parent's path plus a child name. getParent rebuilds
 * a node from the text before the last slash.
 */
package unnamed;

public class PathNode {
    private final String path;

    public PathNode(PathNode parent, String child) {
        if (parent != null && parent.getPath() != null) {
            this.path = parent.getPath() + "/" + child;
        } else {
            this.path = child;
        }
    }

    public PathNode getParent() {
        // For example "a/b/c" gives a node for "a/b"; a path with no slash returns null.
        int index = path.lastIndexOf("/");
        if (index != -1) {
            return new PathNode(null, path.substring(0, index));
        }

        return null;
    }

    public String getPath() {
        return path;
    }
}
