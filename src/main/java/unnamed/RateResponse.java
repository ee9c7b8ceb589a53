package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a rating.
 */
public class RateResponse {
    @SerializedName("resultCode")
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
