/*
 * Shortens known library and package names to short codes through a fixed lookup table filled once
 * when the class loads. Names not in the table come back unchanged. Matching is exact and
 * case-sensitive, with no prefix or partial matching. The table is only read after the static
 * block runs, so each call is a single map lookup with no other state.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 包名缩规范工具类
 */
public class PackageAbbreviations {
    /**
     * Keys are full names and values are codes; every value in the table is distinct, so each code
     * maps back to exactly one listed name.
     */
    private static final Map<String, String> abbreviations = new HashMap<>();

    static {
        // Single-character codes run through the digits 1 to 9, then A to Z, then a to z, and none
        // of them is "0". That keeps them apart from the two-character codes further down.
        abbreviations.put("android.ext.services", "1");
        abbreviations.put("android.ext.shared", "2");
        abbreviations.put("android.hidl.base-V1.0-java", "3");
        abbreviations.put("android.hidl.manager-V1.0-java", "4");
        abbreviations.put("android.test.base", "5");
        abbreviations.put("android.test.mock", "6");
        abbreviations.put("android.test.runner", "7");
        abbreviations.put("androidx.camera.extensions.impl", "8");
        abbreviations.put("com.android.future.usb.accessory", "9");
        abbreviations.put("com.android.location.provider", "A");
        abbreviations.put("com.android.media.remotedisplay", "B");
        abbreviations.put("com.android.mediadrm.signer", "C");
        abbreviations.put("com.android.nfc_extras", "D");
        abbreviations.put("com.google.android.gms", "E");
        abbreviations.put("com.google.android.maps", "F");
        abbreviations.put("com.google.android.trichromelibrary", "G");
        abbreviations.put("com.gsma.services.nfc", "H");
        abbreviations.put("com.huawei.androidx", "I");
        abbreviations.put("com.huawei.audioalgo", "J");
        abbreviations.put("com.huawei.camerakit.impl", "K");
        abbreviations.put("com.huawei.hwpostcamera", "L");
        abbreviations.put("com.huawei.launcher.separated", "M");
        abbreviations.put("com.huawei.nb", "N");
        abbreviations.put("com.huawei.opcollect.separated", "O");
        abbreviations.put("com.huawei.smartlocation", "P");
        // Prefixed variants are separate keys with their own codes: "HiViewTunnel-core" gives "V",
        // while "cust-HiViewTunnel-core" gives "R" and "product-HiViewTunnel-core" gives "g".
        abbreviations.put("cust-HiView-rdebug", "Q");
        abbreviations.put("cust-HiViewTunnel-core", "R");
        abbreviations.put("cust-HiViewTunnel-ue", "S");
        abbreviations.put("hccm", "T");
        abbreviations.put("HiView-rdebug", "U");
        abbreviations.put("HiViewTunnel-core", "V");
        abbreviations.put("HiViewTunnel-core-doubleofficer", "W");
        abbreviations.put("HiViewTunnel-ue", "X");
        abbreviations.put("HiViewTunnel-ue-doubleofficer", "Y");
        abbreviations.put("hwcustframework", "Z");
        abbreviations.put("hwframework", "a");
        abbreviations.put("javax.obex", "b");
        abbreviations.put("nearbysdk", "c");
        abbreviations.put("org.apache.http.legacy", "d");
        abbreviations.put("org.simalliance.openmobileapi", "e");
        abbreviations.put("product-HiView-rdebug", "f");
        abbreviations.put("product-HiViewTunnel-core", "g");
        abbreviations.put("product-HiViewTunnel-core-doubleofficer", "h");
        abbreviations.put("product-HiViewTunnel-ue", "i");
        abbreviations.put("product-HiViewTunnel-ue-doubleofficer", "j");
        abbreviations.put("com.android.contacts.separated", "k");
        abbreviations.put("com.felicanetworks.felica", "l");
        abbreviations.put("com.felicanetworks.felicaextra", "m");
        abbreviations.put("com.google.android.media.effects", "n");
        abbreviations.put("com.huawei.android.totemweather", "o");
        abbreviations.put("com.huawei.iconnect.wearable", "p");
        abbreviations.put("com.huawei.nfc", "q");
        abbreviations.put("com.huawei.theme.stat", "r");
        abbreviations.put("frp-client", "s");
        abbreviations.put("hwpay_hccm_lib", "t");
        abbreviations.put("hwkeystore", "u");
        abbreviations.put("lib.hwfeatures.HwWidget", "v");
        abbreviations.put("soterkeystore", "w");
        abbreviations.put("hwPartDeviceVirtualization", "x");
        // A name that merely starts with a listed name is not abbreviated. For example,
        // "com.google.android.gms.ads" is returned whole, not turned into "y" or "E", because only
        // exact keys match.
        abbreviations.put("com.google.android", "y");
        abbreviations.put("com.android.mms.separated", "z");
        // Once the single characters run out, codes become two characters starting with "0",
        // running 01 to 09 and then 0A to 0T. Any code that starts with "0" is therefore two
        // characters long, and every other code is one.
        abbreviations.put("com.huawei.systemmanager.separated", "01");
        abbreviations.put("com.qti.dpmapi", "02");
        abbreviations.put("com.qti.dpmframework", "03");
        abbreviations.put("com.qti.location.sdk", "04");
        abbreviations.put("com.qti.snapdragon.sdk.display", "05");
        abbreviations.put("com.qti.vzw.ims.internal", "06");
        abbreviations.put("com.qualcomm.embmslibrary", "07");
        abbreviations.put("com.qualcomm.qcrilhook", "08");
        abbreviations.put("com.qualcomm.qti.audiosphere", "09");
        abbreviations.put("com.qualcomm.qti.imscmservice@1.0-java", "0A");
        abbreviations.put("com.qualcomm.qti.imscmservice@1.1-java", "0B");
        abbreviations.put("com.qualcomm.qti.lpa.uimlpalibrary", "0C");
        abbreviations.put("com.qualcomm.qti.ltedirectdiscoverylibrary", "0D");
        abbreviations.put("com.qualcomm.qti.QtiTelephonyServicelibrary", "0E");
        abbreviations.put("com.qualcomm.qti.radioconfiginterfacelibrary", "0F");
        abbreviations.put("com.qualcomm.qti.radioconfiglibrary", "0G");
        abbreviations.put("com.qualcomm.qti.remoteSimlock.uimremotesimlocklibrary", "0H");
        abbreviations.put("com.qualcomm.uimremoteclientlibrary", "0I");
        abbreviations.put("com.qualcomm.uimremoteserverlibrary", "0J");
        abbreviations.put("com.quicinc.cne", "0K");
        abbreviations.put("com.quicinc.cneapiclient", "0L");
        abbreviations.put("com.quicinc.wbc", "0M");
        abbreviations.put("com.quicinc.wbcservice", "0N");
        abbreviations.put("com.suntek.mway.rcs.client.aidl", "0O");
        abbreviations.put("com.suntek.mway.rcs.client.api", "0P");
        abbreviations.put("izat.xt.srv", "0Q");
        abbreviations.put("org.codeaurora.btmultisimlibrary", "0R");
        abbreviations.put("vendor.aptiv.audiocontrolmanager", "0S");
        abbreviations.put("com.volvocars.audioextensionmanager", "0T");
    }

    /**
     * 缩写包名
     * @param packageName 完整包名
     * @return 缩写包名
     */
    public static String abbreviate(String packageName) {
        // The lookup returns the mapped code or the input unchanged. For example, "hwframework"
        // gives "a", and an unlisted name such as "my.lib" gives "my.lib". A null input is not a
        // key, so it comes back as null. An unlisted name that equals a code, such as "a", also
        // comes back as itself.
        return abbreviations.containsKey(packageName) ? abbreviations.get(packageName) : packageName;
    }
}
