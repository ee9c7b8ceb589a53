/*
 * Declares configuration lookups, per-variant cost, end-time and intent-id data, a media-type
 * query by intent id, and string encryption and decryption for an implementing service.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface HmsConfigService {

    byte[] getDeviceAiParamKey();

    boolean isInHmsProcess();

    String getConfig(String varName);

    String[] getAllowCachedTradeModeList(String tradeMode);

    String[] getAllowCachedTradeModeList(String tradeMode, String defaultList);

    Map<String, Double> getUserCost(int variant);

    Long getCostEndTime(int variant);

    List<String> getDailyIntentId(int variant, int value);

    int getMediaType(String intentId);

    String aes128Encrypt(String content);

    String aes128Decrypt(String encryptContent);
}
