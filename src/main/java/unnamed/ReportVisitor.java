package unnamed;

/**
 * Decides what a monitor reports for the given values.
 */
public interface ReportVisitor {
    void visit(AdMonitor monitor, ReportParams reportParams);
}
