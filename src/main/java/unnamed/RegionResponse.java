package unnamed;

/**
 * The server's answer to a delivery-region request.
 */
public class RegionResponse {
    private final int rtnCode;
    private final String deliverCountry;

    public RegionResponse(int rtnCode, String deliverCountry) {
        this.rtnCode = rtnCode;
        this.deliverCountry = deliverCountry;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public String getDeliverCountry() {
        return deliverCountry;
    }
}
