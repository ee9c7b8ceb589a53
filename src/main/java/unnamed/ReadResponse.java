package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a read mark.
 */
public class ReadResponse {
    @SerializedName("resultCode")
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
