/*
 * Stores dependencies as a map from each node to the list of nodes it depends on, with null
 * meaning none. Edge lists come from and return to a small pool. getSortedResult runs a
 * depth-first visit from every key and appends a node only after all its dependencies, so
 * dependencies come first. Start nodes follow the ArrayMap's index order, which is keyed by hash
 * code rather than by insertion. Nodes must be added before any edge that names them.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A Dependency graph that also gives you a node order in Topological order. *
 * <p>
 * It is useful when you have a graph of elements with dependencies between them
 * and want to find which order they should be traversed.
 * <p>
 * All of the nodes should be manually added to the graph.
 * <p>
 * If there are elements that do not have any type of relationship, the order will be
 * the order of insertion.
 * <p>
 * This class is not thread safe and external synchronization should be used.
 *
 * @param T The type of the items in the dependency graph
 */
public final class DependencyGraph<T> {

    /**
     * Holds up to 10 released lists. obtainList creates a new one when the pool is empty.
     */
    public final Pool<ArrayList<T>> pool = new SimplePool<ArrayList<T>>(10);

    /**
     * A null value means the node is known but has no outgoing edges yet.
     */
    public final ArrayMap<T, ArrayList<T>> graph = new ArrayMap<T, ArrayList<T>>();

    // Output list of the topological sort.
    public final ArrayList<T> leafNodes = new ArrayList<T>();

    // Set used when traversing the graph in visit so that running visit does not depend on
    // previous state of the graph and we don't need to allocate it all the time.
    public final HashSet<T> visited = new HashSet<T>();

    public final ArrayList<T> obtainList() {
        ArrayList<T> list = pool.acquire();
        if (list == null) {
            list = new ArrayList<T>();
        }
        return list;
    }

    /**
     * Adds a new node to the graph. If the node already exists in the graph, it does nothing.
     *
     * @param node Node to be added to the graph.
     */
    public void addNode(T node) {
        // A repeated addNode keeps the node's existing edges.
        if (!graph.containsKey(node)) {
            graph.put(node, null);
        }
    }

    /**
     * Checks whether the given node is in the graph or not.
     *
     * @param node Node to query for.
     * @return True if the node is in the Graph, false otherwise.
     */
    public boolean containsNode(T node) {
        return graph.containsKey(node);
    }

    /**
     * Adds a dependency between two nodes in the graph. *
     * <p>
     * Both of the nodes must be added via {@link #addNode(Object)} before adding it to the
     * graph. If one of the nodes in the edge are missing, it will throw an IllegalArgumentException.
     *
     * @param node         The Node which has the dependency.
     * @param dependency  The Node whose node depends on.
     */
    public void addEdge(T node, T dependency) {
        if (!graph.containsKey(node) || !graph.containsKey(dependency)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }

        ArrayList<T> outgoing = graph.get(node);
        if (outgoing == null) {
            outgoing = obtainList();
            graph.put(node, outgoing);
        }

        // Duplicate edges are stored twice. visit tolerates them because a node already in the
        // result is skipped.
        outgoing.add(dependency);
    }

    /**
     * Gets the list of nodes in the graph. This sorts the list in a way that dependencies are
     * earlier in the list than their dependents.
     *
     * @return The list of nodes in the graph where dependencies are earlier than their
     * dependents.
     */
    public ArrayList<T> getSortedResult() {
        leafNodes.clear();
        visited.clear();

        // DFS from every node
        final int size = graph.size();
        for (int i = 0; i < size; i++) {
            final T key = graph.keyAt(i);
            visit(key, leafNodes, visited);
        }
        return leafNodes;
    }

    /**
     * Removes all nodes and edges from the graph.
     */
    public void clear() {
        final int size = graph.size();
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edge = graph.valueAt(i);
            if (edge != null) {
                // Lists are cleared and offered back to the pool, and any beyond its capacity of
                // 10 are dropped.
                recycleList(edge);
            }
        }
        graph.clear();
    }

    public final void recycleList(ArrayList<T> list) {
        list.clear();
        pool.release(list);
    }

    /**
     * Returns the list of nodes than can be reached directly from {@code node}. This can be null
     * if there are no dependencies.
     *
     * @param node Node to query dependencies for.
     * @return The nodes that {@code node} points to. Null if there are no dependencies.
     */
    public List getDependencies(T node) {
        // Returns the stored list itself, so changes made through it alter the graph.
        return graph.get(node);
    }

    /**
     * Returns the list of nodes that directly reach {@code node}. This ar not tracked by default,
     * so this will iterate all edges until it can find all Nodes that reach to this {@code node}.
     *
     * @param node Node to find incoming edges for.
     * @return A list of nodes that has an outgoing edge to {@code node}.
     */
    public List<T> getDependents(T node) {
        // Scans every edge list, so the cost grows with the total number of edges. Returns null,
        // not an empty list, when nothing depends on the node.
        List<T> result = null;
        final int size = graph.size();
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = graph.valueAt(i);
            if (edges == null || !edges.contains(node)) {
                continue;
            }
            if (result == null) {
                result = new ArrayList<T>();
            }
            result.add(graph.keyAt(i));
        }
        return result;
    }

    /**
     * Checks whether any nodes depend on the given {@code node}.
     *
     * @return True if some other node depends on the given {@code node}.
     */
    public boolean isDependency(T node) {
        final int size = graph.size();
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = graph.valueAt(i);
            if (edges == null || !edges.contains(node)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Visits a node on the graph to create the Topologically sorted nodes.
     *
     * @param node         Node to visit.
     * @param result       Output list for topological order.
     * @param visited      Set of nodes visited in this run.
     */
    public final void visit(T node, ArrayList<T> result, HashSet<T> visited) {
        // result.contains is a linear search, so a full sort is quadratic in the node count. For
        // example, with A→B and B→C, visiting A reaches C first, and the result is [C, B, A].
        if (result.contains(node)) {
            // Already visited.
            return;
        }

        if (visited.contains(node)) {
            // For example, with A→B and B→A, the second visit to A finds it still on the path and
            // throws. A throw leaves stale path entries, which the next getSortedResult clears.
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        visited.add(node);
        final ArrayList<T> edge = graph.get(node);
        if (edge != null) {
            // Not a leaf.
            final int size = edge.size();
            for (int i = 0; i < size; i++) {
                final T dependency = edge.get(i);
                visit(dependency, result, visited);
            }
        }
        // Removed before the node is appended, so a later path may pass through it again; the
        // result.contains check stops that.
        visited.remove(node);
        // Mark {@code node} as visited
        result.add(node);
    }
}
