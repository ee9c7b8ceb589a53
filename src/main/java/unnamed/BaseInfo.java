package unnamed;

/**
 * What every agreement record names: the agreement type, the country it is signed for, whether
 * it still needs signing and the branch it belongs to. All fields default to 0, null or false
 * until set.
 */
public class BaseInfo {
    protected int agrType;

    protected String country;

    protected boolean needSign;

    private int branchId;

    public int getAgrType() {
        return agrType;
    }

    public String getCountry() {
        return country;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }
}
