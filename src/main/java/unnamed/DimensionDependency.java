/*
 * Tracks a resolved dimension for a widget run and notifies its dependents once that dimension is
 * known.
 */
package unnamed;

class DimensionDependency extends DependencyNode {
    public int dimension;

    public DimensionDependency(WidgetRun run) {
        super(run);

        // Horizontal runs get the horizontal type and every other run gets the vertical type.
        if (run instanceof HorizontalWidget) {
            this.type = DependencyNode.DimensionType.HORIZONTAL_DIMENSION;
        } else {
            this.type = DependencyNode.DimensionType.VERTICAL_DIMENSION;
        }
    }

    @Override
    public void resolve(int value) {
        // Later calls are ignored, so the value and the notifications are fixed by the first call.
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        for (Visitor node : this.dependents) {
            node.visit(node);
        }
    }
}
