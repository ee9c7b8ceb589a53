/*
 * Supplies a fixed package name and a single SHA-256 certificate hash, built into a new list on
 * every call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Wear应用市场SHA256签名信息
 */
public class WearSignatureInfo extends AppMarketBase {
    @Override
    public String getPackageName() {
        return "com.huawei.appmarket.wear";
    }

    @Override
    public List<String> getCertHashes() {
        List<String> list = new ArrayList<>();
        list.add("A9436644E0BD71FF512C63839F8AC27114399F36956958688555DFCC63257EDE");
        return list;
    }
}
