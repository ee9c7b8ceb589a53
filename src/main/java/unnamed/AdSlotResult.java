package unnamed;

import com.huawei.interactivemedia.commerce.ads.impl.model.SlotMappingItem;

import java.util.List;

/**
 * The answer for one requested slot: its ads and the platform slots mapped to it. Sent as is to
 * page scripts.
 */
public class AdSlotResult {
    private List<NativeAd> imNativeAds;

    private List<SlotMappingItem> slotMappings;

    public List<NativeAd> getImNativeAds() {
        return imNativeAds;
    }

    public void setImNativeAds(List<NativeAd> imNativeAds) {
        this.imNativeAds = imNativeAds;
    }

    public List<SlotMappingItem> getSlotMappings() {
        return slotMappings;
    }

    public void setSlotMappings(List<SlotMappingItem> slotMappings) {
        this.slotMappings = slotMappings;
    }
}
