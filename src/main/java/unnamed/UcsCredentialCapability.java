/*
 * Reports credential events under the tag "UCS_CREDENTIAL" and the module "Credential", through
 * one reporter shared by all instances.
 */
package unnamed;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.report.ReportOption;
import com.huawei.wisesecurity.ucs.credential.outer.HACapability;

public class UcsCredentialCapability extends ReportCapabilityBase implements HACapability {
    /**
     * Static and public, so every instance and any outside code share this one reporter, which
     * onEvent creates lazily.
     */
    public static EventReporter eventReporter;

    public UcsCredentialCapability(ClassHolder classHolder, ReportOption reportOption) {
        super(classHolder.getLabel(), reportOption);
    }

    @Override
    public String getServiceTag() {
        return "UCS_CREDENTIAL";
    }

    @Override
    public String getModuleName() {
        return "Credential";
    }

    @Override
    public void onEvent(Context context, String eventId, ParamsProvider params) {
        // The class-level lock serializes reporter creation and every report. If createReporter
        // returns null, the event is dropped and creation is tried again on the next event;
        // configureReporter runs before each report.
        synchronized (UcsCredentialCapability.class) {
            if (eventReporter == null) {
                eventReporter = createReporter(context, "UCS_CREDENTIAL", "Credential");
            }
            if (eventReporter != null) {
                configureReporter(eventReporter);
                eventReporter.report(context, params);
            }
        }
    }
}
