package unnamed;

/**
 * A delivery region with the flag that tells which path found it.
 */
public class RegionResult {
    private final String region;
    private final int flag;

    public RegionResult(String region, int flag) {
        this.region = region;
        this.flag = flag;
    }

    public String getRegion() {
        return region;
    }

    public int getFlag() {
        return flag;
    }
}
