/*
 * Single shared logger instance tagged "CommerceCompliance" and built with 1; the private
 * constructor blocks any other instance.
 */
package unnamed;

public class CommerceComplianceLogger extends ModuleTagLogger {
    public static final CommerceComplianceLogger INSTANCE = new CommerceComplianceLogger();

    private CommerceComplianceLogger() {
        super("CommerceCompliance", 1);
    }
}
