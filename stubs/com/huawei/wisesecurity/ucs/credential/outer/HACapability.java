// Stand-in for the credential service's HACapability: the marker for an analytics event sink.
package com.huawei.wisesecurity.ucs.credential.outer;

public interface HACapability {
}
