package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One application for a credential: the request, with the device and app details, is posted
 * through the app's network capability to the credential server (its address from the route
 * settings, service {@link #SERVICE_NAME}, key {@link #SERVICE_KEY}); the answer holds the
 * wrapped key-encryption key ("kek", Base64) and its algorithm ("alg"). Each task has its own
 * session id, sent as a header.
 */
public class CredentialApplyTask {
    /** The route service of the credential server. */
    public static final String SERVICE_NAME = "ucs";

    /** The route key of the credential server. */
    public static final String SERVICE_KEY = "credential";

    /** No credential server is configured. */
    public static final long ERROR_NO_SERVER = 1001L;

    /** The request was incomplete. */
    public static final long ERROR_PARAM = 1002L;

    /** The server could not be reached. */
    public static final long ERROR_NETWORK = 1003L;

    /** The server's answer could not be read. */
    public static final long ERROR_RESPONSE = 1004L;

    private static final String PATH = "/credential/apply";

    private final CredentialClient credentialClient;

    private final Context context;

    private final DeviceInfo deviceInfo;

    private final NetworkCapability networkCapability;

    private final String sessionId = UUID.randomUUID().toString().replace("-", "");

    public CredentialApplyTask(Builder builder) {
        this.credentialClient = builder.credentialClient;
        this.context = builder.context;
        this.deviceInfo = builder.deviceInfo;
        this.networkCapability = builder.networkCapability;
    }

    public String getSessionId() {
        return sessionId;
    }

    public CredentialClient getCredentialClient() {
        return credentialClient;
    }

    /**
     * Applies for a credential of the type.
     *
     * @param appKey the key of the app
     * @param clientId the id of the client asking
     * @param tokenGenChallenge the challenge the credential answers
     * @param issuer who issues the credential
     * @param session the task whose session id is sent (this task when given null)
     */
    public Credential apply(int credentialType, String appKey, String clientId, String tokenGenChallenge,
            String issuer, CredentialApplyTask session) throws UcsException {
        if (networkCapability == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(clientId)) {
            throw new UcsException(ERROR_PARAM, "credential request is incomplete");
        }
        String server = new GrsClient(context, null).synGetGrsUrl(SERVICE_NAME, SERVICE_KEY);
        if (TextUtils.isEmpty(server)) {
            throw new UcsException(ERROR_NO_SERVER, "no credential server");
        }
        String body;
        try {
            JSONObject request = new JSONObject()
                    .put("credentialType", credentialType)
                    .put("appKey", appKey)
                    .put("clientId", clientId)
                    .put("issuer", issuer == null ? "" : issuer)
                    .put("challenge", tokenGenChallenge == null ? "" : tokenGenChallenge);
            if (deviceInfo != null) {
                request.put("deviceInfo", deviceInfo.toJson());
            }
            body = request.toString();
        } catch (JSONException e) {
            throw new UcsException(ERROR_PARAM, "credential request cannot be written", e);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("x-session-id", (session != null ? session : this).getSessionId());
        String answer;
        try {
            answer = networkCapability.post(server.replaceAll("/+$", "") + PATH, headers, body);
        } catch (IOException e) {
            throw new UcsException(ERROR_NETWORK, "credential server not reached", e);
        }
        try {
            JSONObject response = new JSONObject(answer);
            byte[] kek = Base64.decode(response.getString("kek"), Base64.NO_WRAP);
            return new Credential(kek, response.getInt("alg"));
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            throw new UcsException(ERROR_RESPONSE, "credential answer cannot be read", e);
        }
    }

    /**
     * The parts of a task, set field by field.
     */
    public static class Builder {
        public CredentialClient credentialClient;

        public Context context;

        public DeviceInfo deviceInfo;

        public NetworkCapability networkCapability;
    }
}
