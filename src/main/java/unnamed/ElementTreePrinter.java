/*
 * Logs changes to the element tree. logTreeAdded and logTreeRemoved write one debug line for the
 * changed element. At the more verbose level they also climb to the root with findRoot and print
 * the whole tree depth-first through printSubtree, marking the changed node. describeElement
 * supplies each line's text.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 元素树打印工具类：在元素树发生变化时，将增删日志及树结构输出到日志中。
 */
public class ElementTreePrinter {
    private static final String TAG = "ElementTreePrinter";

    /**
     * For a CardElement, the type comes from its card, or from the data when no card is attached,
     * and otherwise falls back to "unknown". Identity hashes let the same data or view be matched
     * across log lines even if equals is overridden.
     */
    private static String describeElement(@NonNull LayoutNode<?> element) {
        if (!(element instanceof CardElement)) {
            // Concatenating with "" turns a null data into the text "null" instead of throwing.
            return "" + element.getData();
        }
        FlexCard card = ((CardElement) element).getCard();
        int dataHash = System.identityHashCode(element.getData());
        int viewHash = System.identityHashCode(card);
        String type;
        if (card != null) {
            type = card.getType();
        } else if (element.getData() instanceof com.huawei.flexiblelayout.data.LayoutNode) {
            type = ((com.huawei.flexiblelayout.data.LayoutNode) element.getData()).getType();
        } else {
            HiLog.error(TAG, "failed to get type from element");
            type = "unknown";
        }
        return type + " (data#" + dataHash + ", view#" + viewHash + ")";
    }

    private static void printSubtree(@NonNull LayoutNode<?> element, int level, LayoutNode<?> target, String flag) {
        StringBuilder prefix = new StringBuilder();
        // The root line gets "──"; deeper lines get two spaces per level and then "└─", so level 2
        // gives four spaces plus "└─".
        if (level == 0) {
            prefix.append("──");
        } else {
            for (int i = 0; i < level; i++) {
                prefix.append("  ");
            }
            prefix.append("└─");
        }
        String info = describeElement(element);
        // This is an identity comparison, so only the exact changed node carries the flag.
        String extra = target == element ? flag : "";
        HiLog.verbose(TAG, "tree: " + prefix + info + extra);
        for (LayoutNode<?> child : element.getChildren()) {
            printSubtree(child, level + 1, target, flag);
        }
    }

    private static void printTree(@NonNull LayoutNode<?> element, LayoutNode<?> target, String flag) {
        printSubtree(element, 0, target, flag);
    }

    @NonNull
    private static LayoutNode<?> findRoot(@NonNull LayoutNode<?> element) {
        // Follows getParent until it returns null. Because element is non-null the loop runs at
        // least once, so the returned root is never null.
        LayoutNode<?> root = null;
        for (LayoutNode<?> node = element; node != null; node = node.getParent()) {
            root = node;
        }
        return root;
    }

    public static void logTreeAdded(@NonNull LayoutNode<com.huawei.flexiblelayout.data.LayoutNode> element) {
        // Level 3 gates the single change line; level 2 also gates the full tree dump, which
        // visits every node.
        if (HiLog.isLoggable(3)) {
            HiLog.debug(TAG, "tree changed: ✚ " + describeElement(element));
            if (HiLog.isLoggable(2)) {
                printTree(findRoot(element), element, "(✚)");
            }
        }
    }

    public static void logTreeRemoved(@NonNull LayoutNode<com.huawei.flexiblelayout.data.LayoutNode> element) {
        if (HiLog.isLoggable(3)) {
            HiLog.debug(TAG, "tree changed: ━ " + describeElement(element));
            if (HiLog.isLoggable(2)) {
                printTree(findRoot(element), element, "(━)");
            }
        }
    }
}
