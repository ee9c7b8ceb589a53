/*
 * Requests credentials through a CredentialClient. The constructor stores the client, context,
 * network capability, key provider and client id, and builds one DeviceInfo from them. Each
 * requestCredential call builds a fresh CredentialApplyTask from the shared client, context,
 * DeviceInfo and capability, and runs it. The session id of the latest task is kept in sessionId,
 * whether or not the request succeeded.
 */
package unnamed;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;

public class CredentialRequester {
    public KeyValueProvider appInfo;
    public String clientId;
    public NetworkCapability capability;
    public CredentialClient client;
    public Context context;
    public DeviceInfo deviceInfo;
    public String sessionId;

    public CredentialRequester(CredentialClient credentialClient,
                               Context context,
                               NetworkCapability networkCapability,
                               KeyValueProvider keyValueProvider,
                               String clientId) {
        this.client = credentialClient;
        this.context = context;
        this.capability = networkCapability;
        this.clientId = clientId;
        this.appInfo = keyValueProvider;
        // Built once here and reused by every request made through this instance.
        DeviceInfo deviceInfo = new DeviceInfo(context, keyValueProvider, networkCapability);
        this.deviceInfo = deviceInfo;
    }

    public final Credential requestCredential(int credentialType, String tokenGenChallenge,
                                      String issuer) throws UcsException {
        CredentialApplyTask.Builder ticketBuilder = new CredentialApplyTask.Builder();
        ticketBuilder.credentialClient = client;
        ticketBuilder.context = context;
        ticketBuilder.deviceInfo = deviceInfo;
        ticketBuilder.networkCapability = capability;
        CredentialApplyTask ticket = new CredentialApplyTask(ticketBuilder);
        try {
            // The task is also passed to its own apply method as the final argument.
            return ticket.apply(credentialType, appInfo.getKey(), clientId,
                    tokenGenChallenge, issuer, ticket);
        } finally {
            // Runs in finally, so sessionId is updated even when apply throws UcsException; each
            // call overwrites it with the latest task's id.
            String sessionId = ticket.getSessionId();
            this.sessionId = sessionId;
        }
    }
}
