/*
 * Result code and reason mapped from the JSON keys resCode and reason, exposed read-only through
 * getters.
 */
package unnamed;

public class ResultInfo {

    /**
     * code值
     */
    @JsonKey("resCode")
    private int resCode;

    /**
     * reason值
     */
    @JsonKey("reason")
    private String reason;

    public String getReason() {
        return reason;
    }

    public int getResCode() {
        return resCode;
    }
}
