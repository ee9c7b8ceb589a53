// Stand-in for the credential service's NetworkCapability: the marker for the transport that reaches its server.
package com.huawei.wisesecurity.ucs.credential.outer;

public interface NetworkCapability {
}
