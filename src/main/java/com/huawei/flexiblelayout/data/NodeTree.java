package com.huawei.flexiblelayout.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The tree of a layout's nodes as the parser reads it, before node data is made: group nodes
 * (blocks and nodes) hold child nodes, and a card node carries the spec of its card, a layout id
 * and a template joined by '@'.
 */
public final class NodeTree {
    private NodeTree() {
    }

    /**
     * A new group node of the type, without children.
     */
    public static GroupNode createGroup(String type) {
        return new GroupNode(type);
    }

    /**
     * The first group node with a spec, searched depth first from the group's children down;
     * null when there is none.
     */
    public static GroupNode findCardNode(GroupNode group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getSize(); i++) {
            Node child = group.getChild(i);
            if (child instanceof GroupNode) {
                GroupNode childGroup = (GroupNode) child;
                if (childGroup.getSpec() != null && !childGroup.getSpec().isEmpty()) {
                    return childGroup;
                }
                GroupNode found = findCardNode(childGroup);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A node of the tree: its type and the group it was first added to.
     */
    public static class Node {
        private final String type;
        private GroupNode parent;

        public Node(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public GroupNode getParent() {
            return parent;
        }
    }

    /**
     * A node with children. A node added to a second group keeps its first parent, so a copy of
     * a block shares the nodes of the original. A group is also the data of a combo template.
     */
    public static class GroupNode extends Node implements com.huawei.flexiblelayout.data.h.GroupSource {
        private final List<Node> children = new ArrayList<>();
        private String spec;

        public GroupNode(String type) {
            super(type);
        }

        public int getSize() {
            return children.size();
        }

        public Node getChild(int index) {
            return children.get(index);
        }

        public void addChild(Node child) {
            if (child == null) {
                return;
            }
            if (child.parent == null) {
                child.parent = this;
            }
            children.add(child);
        }

        public String getSpec() {
            return spec;
        }

        public GroupNode setSpec(String spec) {
            this.spec = spec;
            return this;
        }
    }
}
