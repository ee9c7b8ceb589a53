package unnamed;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A directed graph structure.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DirectedGraph<T> {

    /**
     * clear returns edge lists to this pool, and addEdge takes them from it again.
     */
    private final ObjectPools.Pool<ArrayList<T>> listPool = new ObjectPools.SimplePool<>(10);
    /**
     * Maps each node to its outgoing edges; a null value marks a node without edges so far.
     */
    private final ArrayMap<T, ArrayList<T>> graph = new ArrayMap<>();
    /**
     * Reused by every topologicalSort call, so a list returned earlier changes on the next call.
     */
    private final ArrayList<T> sortedResult = new ArrayList<>();
    private final HashSet<T> visitedSet = new HashSet<>();

    /**
     * Topological sort.
     */
    private void visit(T node, ArrayList<T> sortedResult, HashSet<T> visitedNodes) {
        // Each node is placed once, even when several paths reach it.
        if (sortedResult.contains(node)) {
            return;
        }
        // The node is still on the current path, so this edge leads back to an ancestor.
        if (visitedNodes.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visitedNodes.add(node);
        final ArrayList<T> outgoingEdges = graph.get(node);
        if (outgoingEdges != null) {
            for (int i = 0, size = outgoingEdges.size(); i < size; i++) {
                final T outgoing = outgoingEdges.get(i);
                visit(outgoing, sortedResult, visitedNodes);
            }
        }
        // Removed after its successors are placed, so visitedNodes holds only the current path.
        visitedNodes.remove(node);
        // Successors go first, so a node comes after every node it has an edge to; e.g. edge A to
        // B gives [B, A].
        sortedResult.add(node);
    }

    @NonNull
    private ArrayList<T> obtainList() {
        ArrayList<T> list = listPool.acquire();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Cleared before release, so a reused list never carries old edges.
     */
    private void recycleList(@NonNull ArrayList<T> list) {
        list.clear();
        listPool.release(list);
    }

    /**
     * Adds a new edge in the graph. Both node should already be in the graph or an exception is thrown.
     *
     * @param node The source node of the edge
     * @param edge The destination node of the edge.
     */
    public void addEdge(@NonNull T node, @NonNull T edge) {
        // Both endpoints must have been added with addNode first.
        if (!graph.containsKey(node) || !graph.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }
        ArrayList<T> list = graph.get(node);
        if (list == null) {
            list = obtainList();
            graph.put(node, list);
        }
        // Duplicates are kept; adding the same edge twice stores it twice.
        list.add(edge);
    }

    /**
     * Adds a new node in the graph.
     *
     * @param node The node to add
     */
    public void addNode(@NonNull T node) {
        // Adding a node again keeps its existing edges.
        if (!graph.containsKey(node)) {
            graph.put(node, null);
        }
    }

    /**
     * Removes each node from the graph.
     */
    public void clear() {
        // Lists handed out by getEdges are emptied here and may later be reused for other nodes.
        for (int i = 0, size = graph.size(); i < size; i++) {
            final ArrayList<T> edges = graph.valueAt(i);
            if (edges != null) {
                recycleList(edges);
            }
        }
        graph.clear();
    }

    /**
     * Checks if the given node is in the graph.
     *
     * @param node The node to be checked.
     * @return True if the node is in the graph, false otherwise.
     */
    public boolean containsNode(@NonNull T node) {
        return graph.containsKey(node);
    }

    /**
     * Returns a list of edges starting from the provided node.
     *
     * @param node The Node whose outgoing edges will be traversed.
     * @return The list of nodes which can be reached from the provided node.
     */
    @Nullable
    public List getEdges(@NonNull T node) {
        // Returns the stored list, not a copy. It is null for an absent node or for a node without
        // edges.
        return graph.get(node);
    }

    /**
     * Returns a list of nodes which has an edge that points to the given node.
     *
     * @param node The node.
     * @return The list of nodes which point to the provided node.
     */
    @Nullable
    public List<T> getPredecessors(@NonNull T node) {
        // Null rather than an empty list when nothing points to the node.
        List<T> result = null;
        for (int i = 0, size = graph.size(); i < size; i++) {
            final ArrayList<T> edges = graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(graph.keyAt(i));
            }
        }
        return result;
    }

    /**
     * Computes a topological ordering of the graph.
     *
     * @return The nodes in topological order; the same list is reused by later calls.
     */
    @NonNull
    public ArrayList<T> topologicalSort() {
        sortedResult.clear();
        visitedSet.clear();
        for (int i = 0, size = graph.size(); i < size; i++) {
            // Every node is a starting point, so nodes without edges also appear. Recursion depth
            // grows with the longest path.
            visit(graph.keyAt(i), sortedResult, visitedSet);
        }
        return sortedResult;
    }

    /**
     * Checks whether any node has an edge pointing to the given node.
     */
    public boolean isDependency(@NonNull T node) {
        // Same scan as getPredecessors, but stops at the first match.
        for (int i = 0, size = graph.size(); i < size; i++) {
            final ArrayList<T> edge = graph.valueAt(i);
            if (edge != null && edge.contains(node)) {
                return true;
            }
        }
        return false;
    }

    int size() {
        return graph.size();
    }
}
