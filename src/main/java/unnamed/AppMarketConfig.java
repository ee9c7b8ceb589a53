/*
 * Supplies a fixed app store package name and a fixed list of two signature strings by overriding
 * the AppMarketBase getters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AppMarketConfig extends AppMarketBase {

    /***
     * 获取应用商店包名
     * */
    @Override
    public String getPackageName() {
        return "com.huawei.appmarket";
    }

    /***
     * 获取签名
     * */
    @Override
    public List<String> getSignatures() {
        // A new list is built on every call, so a caller that changes it does not affect later
        // results.
        List<String> signatures = new ArrayList<>();
        signatures.add("3BAF59A2E5331C30675FAB35FF5FFF0D116142D3D4664F1C3CB804068B40614F");
        signatures.add("FFE391E0EA186D0734ED601E4E70E3224B7309D48E2075BAC46D8C667EAE7212");
        return signatures;
    }

}
