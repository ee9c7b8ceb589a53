package unnamed;

import com.huawei.interactivemedia.commerce.ads.impl.model.SlotMapping;

import java.util.List;
import java.util.Map;

/**
 * The answer of a native ad load: the ads per slot id and the slot mappings the server sent.
 */
public class ImNativeAdResult {
    private Map<String, List<NativeAd>> iImNativeAds;

    private List<SlotMapping> slotMappings;

    public Map<String, List<NativeAd>> getiImNativeAds() {
        return iImNativeAds;
    }

    public void setiImNativeAds(Map<String, List<NativeAd>> iImNativeAds) {
        this.iImNativeAds = iImNativeAds;
    }

    public List<SlotMapping> getSlotMappings() {
        return slotMappings;
    }

    public void setSlotMappings(List<SlotMapping> slotMappings) {
        this.slotMappings = slotMappings;
    }
}
