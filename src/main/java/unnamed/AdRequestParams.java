/*
 * Holds the parameters of an ad request, with each field tagged by @ParamField under the name it
 * maps to.
 */
package unnamed;

public abstract class AdRequestParams {

    @ParamField("slotId")
    private String slotId;

    @ParamField("kolInfo")
    private KolInfo kolInfo;

    /**
     * Boxed, so it stays null until set, unlike installedFilterType.
     */
    @ParamField("adCount")
    private Integer adCount;

    /**
     * Defaults to 1 when no value is set.
     */
    @ParamField("installedFilterType")
    private int installedFilterType = 1;

    @ParamField("extContext")
    private ExtContext extContext;

    @ParamField("contentContext")
    private ContentItem contentContext;

    public Integer getAdCount() {
        return adCount;
    }

    public ContentItem getContentContext() {
        return contentContext;
    }

    public ExtContext getExtContext() {
        return extContext;
    }

    public int getInstalledFilterType() {
        return installedFilterType;
    }

    public KolInfo getKolInfo() {
        return kolInfo;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Only this package and subclasses can set the ad count, while every other setter is public.
     */
    protected void setAdCount(Integer adCount) {
        this.adCount = adCount;
    }

    public void setContentContext(ContentItem contentContext) {
        this.contentContext = contentContext;
    }

    public void setExtContext(ExtContext extContext) {
        this.extContext = extContext;
    }

    public void setInstalledFilterType(int installedFilterType) {
        this.installedFilterType = installedFilterType;
    }

    public void setKolInfo(KolInfo kolInfo) {
        this.kolInfo = kolInfo;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
