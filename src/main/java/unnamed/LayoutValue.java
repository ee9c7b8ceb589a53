package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A parsed layout object before it becomes node data: its type, whether it is a node or a card,
 * its data, its style, its visibility condition and, for nodes, its children.
 */
public class LayoutValue {
    private final String type;
    private final boolean node;
    private final List<LayoutValue> children = new ArrayList<>();
    private Object data;
    private Object condition;
    private Object css;
    private String id;

    private LayoutValue(String type, boolean node) {
        this.type = type;
        this.node = node;
    }

    public static LayoutValue createCard(String type) {
        return new LayoutValue(type, false);
    }

    public static LayoutValue createNode(String type) {
        return new LayoutValue(type, true);
    }

    public String getType() {
        return type;
    }

    public boolean isNode() {
        return node;
    }

    public Object getData() {
        return data;
    }

    public LayoutValue setData(Object data) {
        this.data = data;
        return this;
    }

    public Object getCondition() {
        return condition;
    }

    public LayoutValue setCondition(Object condition) {
        this.condition = condition;
        return this;
    }

    public Object getCss() {
        return css;
    }

    public LayoutValue setCss(Object css) {
        this.css = css;
        return this;
    }

    public String getId() {
        return id;
    }

    public LayoutValue setId(String id) {
        this.id = id;
        return this;
    }

    public void addChild(LayoutValue child) {
        if (child != null) {
            children.add(child);
        }
    }

    public List<LayoutValue> getChildren() {
        return Collections.unmodifiableList(children);
    }
}
