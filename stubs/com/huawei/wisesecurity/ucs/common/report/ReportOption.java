// Stand-in for the credential service's ReportOption: whether and how events are reported.
package com.huawei.wisesecurity.ucs.common.report;

public class ReportOption {
    private final boolean enabled;

    public ReportOption(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
