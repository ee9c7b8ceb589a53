/*
 * Request body pairing an access token with a problem ID, each tagged with its JSON field name;
 * the constructor requires both values to be non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * AccessToken Request
 */
public class TokenRequest {
    @JsonField("accessToken")
    public String accessToken;

    @JsonField("problemId")
    public String problemId;

    public TokenRequest(@NonNull String accessToken, @NonNull String problemId) {
        this.accessToken = accessToken;
        this.problemId = problemId;
    }
}
