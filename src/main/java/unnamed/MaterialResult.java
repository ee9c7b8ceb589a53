package unnamed;

import com.huawei.interactivemedia.commerce.ads.impl.model.MaterialMeta;

/**
 * One ad material of the server's answer with the slot it was sent for and the platform (dsp) type
 * that filled it (-1 when unknown).
 */
public class MaterialResult {
    private final String uniqueId;

    private final MaterialMeta meta;

    private final int dspType;

    public MaterialResult(String uniqueId, MaterialMeta meta, int dspType) {
        this.uniqueId = uniqueId;
        this.meta = meta;
        this.dspType = dspType;
    }

    /**
     * The id of the slot the material fills.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public MaterialMeta getMeta() {
        return meta;
    }

    public int getDspType() {
        return dspType;
    }
}
