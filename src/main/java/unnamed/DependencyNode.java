package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A position along one axis of a widget run (its start, end or baseline). It resolves once every
 * node it depends on (its targets) has resolved: at the first target's value plus the margin, the
 * margin taken from a dimension when one is linked. Dependents are visited when it resolves.
 */
public class DependencyNode implements Visitor {
    /**
     * What the node stands for.
     */
    public enum Type {
        UNKNOWN,
        HORIZONTAL_DIMENSION,
        VERTICAL_DIMENSION,
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        BASELINE
    }

    /**
     * The dimension kinds among the node types.
     */
    public static final class DimensionType {
        public static final Type HORIZONTAL_DIMENSION = Type.HORIZONTAL_DIMENSION;

        public static final Type VERTICAL_DIMENSION = Type.VERTICAL_DIMENSION;

        private DimensionType() {
        }
    }

    public Type type = Type.UNKNOWN;

    public final WidgetRun run;

    public int value;

    public boolean resolved = false;

    public int margin;

    int marginFactor = 1;

    DimensionDependency marginDependency = null;

    /**
     * When set, the node's value is worked out by its run (a barrier) instead of from its first
     * target.
     */
    public boolean delegateToWidgetRun = false;

    public final List<Visitor> dependents = new ArrayList<>();

    public final List<DependencyNode> targets = new ArrayList<>();

    public DependencyNode(WidgetRun run) {
        this.run = run;
    }

    /**
     * Stores the value once and visits the dependents.
     */
    public void resolve(int value) {
        if (resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        for (Visitor node : new ArrayList<>(dependents)) {
            node.visit(node);
        }
    }

    @Override
    public void visit(Visitor visitor) {
        for (DependencyNode target : targets) {
            if (!target.resolved) {
                return;
            }
        }
        if (delegateToWidgetRun) {
            run.visit(this);
            return;
        }
        if (resolved || targets.isEmpty()) {
            return;
        }
        DependencyNode target = null;
        for (DependencyNode node : targets) {
            if (!(node instanceof DimensionDependency)) {
                target = node;
                break;
            }
        }
        if (target == null) {
            return;
        }
        if (marginDependency != null) {
            if (!marginDependency.resolved) {
                return;
            }
            margin = marginFactor * marginDependency.value;
        }
        resolve(target.value + margin);
        run.visit(this);
    }

    /**
     * Forgets the value and every link, ready to be linked again.
     */
    public void clear() {
        dependents.clear();
        targets.clear();
        resolved = false;
        value = 0;
        margin = 0;
        marginFactor = 1;
        marginDependency = null;
        delegateToWidgetRun = false;
    }

    @Override
    public String toString() {
        return run.widget.getDebugName() + ":" + type + "(" + (resolved ? value : "unresolved") + ") <t="
                + targets.size() + ":d=" + dependents.size() + ">";
    }
}
