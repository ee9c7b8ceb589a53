/*
 * Keeps an ordered list of chain nodes with a current position, and walks it by each node's own
 * index, returning null outside the list. shiftItems moves state along the list: each PhysicalNode
 * takes the value and velocity of the node stepCount places away, clamped to the ends. The current
 * node's velocity is reset to zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NodeTimeline extends NodeChain<ChainNode> {
    private List<ChainNode> nodes = new ArrayList<>();

    /**
     * Starts at 0 even while the list is empty, in which case getCurrent returns null.
     */
    private int currentIndex = 0;

    public boolean isValidIndex(int index) {
        if (index < nodes.size() && index >= 0) {
            return true;
        }
        return false;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public int size() {
        return nodes.size();
    }

    @Override
    public ChainNode getNode(int index) {
        if (!isValidIndex(index)) {
            return null;
        }
        return nodes.get(index);
    }

    @Override
    public ChainNode getCurrent() {
        return getNode(getCurrentIndex());
    }

    @Override
    public ChainNode getNext(ChainNode node) {
        if (node == null) {
            return null;
        }
        // Neighbours are found from the node's stored index, so that index must match the node's
        // list position.
        return getNode(node.getIndex() + 1);
    }

    @Override
    public ChainNode getPrevious(ChainNode node) {
        if (node == null) {
            return null;
        }
        return getNode(node.getIndex() - 1);
    }

    /**
     * Out-of-range indexes are ignored silently, leaving the current index unchanged.
     */
    public void setCurrentIndex(int index) {
        if (isValidIndex(index)) {
            currentIndex = index;
        }
    }

    public void addNode(ChainNode node) {
        nodes.add(node);
        onNodeAdded(node);
    }

    private void copyNodeState(ChainNode target, ChainNode source) {
        // 调用方已确认两者都是 PhysicalNode 实例
        PhysicalNode targetChild = (PhysicalNode) target;
        PhysicalNode sourceChild = (PhysicalNode) source;
        // 对于当前节点，取源节点的值，速度置零
        if (target.getIndex() == this.getCurrentIndex()) {
            targetChild.resetNode(sourceChild.getValue(), 0f);
        } else {
            // 对于其他节点，取源节点的值和速度
            targetChild.resetNode(sourceChild.getValue(), sourceChild.getVelocity());
        }
    }

    public void shiftItems(int stepCount) {
        if (stepCount < 0) {
            // 从最后一个开始遍历，避免覆盖掉原本位置值之前的时候，导致循环中取的值已经是错误的
            for (int i = nodes.size() - 1; i >= 0; i--) {
                int targetIndex = i + stepCount;
                ChainNode target = null;

                // 如果索引越界，取第一个元素
                if (targetIndex < 0) {
                    target = nodes.get(0);
                } else {
                    target = nodes.get(targetIndex);
                }
                ChainNode source = nodes.get(i);

                if (target instanceof PhysicalNode && source instanceof PhysicalNode) {
                    // The node at i goes in as the first argument, so node i receives the state of
                    // node i + stepCount. With stepCount -1 and four nodes, node 3 takes node 2's
                    // state and node 0 keeps its own.
                    copyNodeState(source, target);
                } else {
                    // The walk stops at the first pair that are not both PhysicalNode, and the
                    // nodes not yet visited keep their state.
                    break;
                }
            }
        } else {
            // A step count of 0 also lands here: each node is copied onto itself, which only
            // zeroes the current node's velocity.
            shiftForward(stepCount);
        }
    }

    private void shiftForward(int steps) {
        for (int i = 0; i < nodes.size(); i++) {
            int targetIndex = i + steps;
            ChainNode target = null;

            // 如果索引越界，取最后一个元素
            if (targetIndex >= nodes.size()) {
                target = nodes.get(nodes.size() - 1);
            } else { // 否则表示正常移动
                target = nodes.get(targetIndex);
            }

            ChainNode source = nodes.get(i);

            if (target instanceof PhysicalNode && source instanceof PhysicalNode) {
                copyNodeState(source, target);
            } else { // 遇到非 PhysicalNode 节点时停止遍历
                break;
            }
        }
    }


}
