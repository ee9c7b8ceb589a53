package unnamed;

import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects a card in the card tree by a path relative to a card, such as
 * {@code ../*[@id='stateful']}: steps separated by '/', where ".." goes to the parent node, "."
 * stays, and "*" or a type name goes to the children of that type, optionally filtered by
 * {@code [@id='...']}.
 */
public class CardSelector {
    private static final String TAG = "CardSelector";

    private final FlexCard<?> origin;

    public CardSelector(FlexCard<?> origin) {
        this.origin = origin;
    }

    /**
     * The first card that the path reaches, or null when it reaches none.
     */
    public FlexCard<?> select(String path) {
        List<FlexCard<?>> found = selectAll(path);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Every card that the path reaches, in tree order.
     */
    public List<FlexCard<?>> selectAll(String path) {
        List<FlexCard<?>> current = new ArrayList<>();
        current.add(origin);
        if (path == null) {
            return current;
        }
        for (String step : path.split("/")) {
            if (step.isEmpty() || ".".equals(step)) {
                continue;
            }
            List<FlexCard<?>> next = new ArrayList<>();
            if ("..".equals(step)) {
                for (FlexCard<?> card : current) {
                    ParentContainer<FlexCard<?>> parent = card.getParent();
                    if (parent instanceof FlexCard && !next.contains(parent)) {
                        next.add((FlexCard<?>) parent);
                    }
                }
            } else {
                String name = step;
                String id = null;
                int bracket = step.indexOf('[');
                if (bracket >= 0) {
                    name = step.substring(0, bracket);
                    id = parseId(step.substring(bracket));
                    if (id == null) {
                        HiLog.warn(TAG, "unsupported step: " + step);
                        return new ArrayList<>();
                    }
                }
                for (FlexCard<?> card : current) {
                    if (!(card instanceof FLViewFactory)) {
                        continue;
                    }
                    for (FlexCard<?> child : ((FLViewFactory<?>) card).getChildren()) {
                        if (matches(child, name, id)) {
                            next.add(child);
                        }
                    }
                }
            }
            current = next;
        }
        return current;
    }

    private static boolean matches(FlexCard<?> card, String name, String id) {
        Object data = card.getData();
        if (!"*".equals(name) && !name.equals(card.getType())
                && !(data instanceof LayoutNode && name.equals(((LayoutNode) data).getType()))) {
            return false;
        }
        return id == null || (data instanceof LayoutNode && id.equals(((LayoutNode) data).getId()));
    }

    /**
     * The id of a filter {@code [@id='x']} (quotes single or double), or null for another filter.
     */
    private static String parseId(String filter) {
        String inner = filter.trim();
        if (!inner.startsWith("[") || !inner.endsWith("]")) {
            return null;
        }
        inner = inner.substring(1, inner.length() - 1).trim();
        if (!inner.startsWith("@id")) {
            return null;
        }
        inner = inner.substring(3).trim();
        if (!inner.startsWith("=")) {
            return null;
        }
        inner = inner.substring(1).trim();
        if (inner.length() < 2) {
            return null;
        }
        char quote = inner.charAt(0);
        if ((quote != '\'' && quote != '"') || inner.charAt(inner.length() - 1) != quote) {
            return null;
        }
        return inner.substring(1, inner.length() - 1);
    }
}
