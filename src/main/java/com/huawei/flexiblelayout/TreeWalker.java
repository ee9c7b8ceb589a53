package com.huawei.flexiblelayout;

import unnamed.TreeNode;

/**
 * Walks a tree depth first: a node, then each of its children with their subtrees, in order.
 * Subclasses walk along other axes (ancestors, siblings...).
 */
public class TreeWalker {
    /**
     * Gives the root and every node below it to the consumer.
     */
    @SuppressWarnings("unchecked")
    public <E extends TreeNode<?>> void walk(E root, Visitor<E> consumer) {
        consumer.accept(root);
        for (TreeNode<?> child : root.getChildren()) {
            walk((E) child, consumer);
        }
    }

    /**
     * Takes the nodes of a walk.
     */
    public interface Visitor<E> {
        void accept(E node);
    }
}
