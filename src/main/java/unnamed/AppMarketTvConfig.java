/*
 * Supplies AppMarketBase with the package name of the TV app-market variant and the one signing
 * hash accepted for it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AppMarketTvConfig extends AppMarketBase {
    @Override // unnamed.AppMarketBase
    public String getPackageName() {
        return "com.huawei.appmarket.tv";
    }

    @Override // unnamed.AppMarketBase
    public List<String> getSigningHashes() {
        List<String> list = new ArrayList<>();
        list.add("CE1EF7188F820973C191227D95D54311ED3A65EC83E37009E898A1C058BBC775");
        return list;
    }
}
