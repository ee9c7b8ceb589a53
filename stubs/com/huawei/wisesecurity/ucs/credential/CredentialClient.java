// Stand-in for the credential service's CredentialClient: the client handle a request goes through.
package com.huawei.wisesecurity.ucs.credential;

public class CredentialClient {
}
