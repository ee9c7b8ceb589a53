/*
 * Keeps a rolling history of consent decisions for each consent type, stored as a JSON list in the
 * private "magazine_preferences" shared preferences under a key ending in the type number.
 * saveConsent loads the stored list, builds a record from device, app and locale details plus the
 * current time, appends it and writes the whole list back.
 */
package unnamed;

import android.content.Context;

import com.huawei.keyguard.consent.ConsentRecord;

import java.util.ArrayList;
import java.util.List;

public class ConsentRecordHelper {

    private static final String TAG = "VisitorConsentHelper";

    private static List<ConsentRecord> loadRecords(Context context, int consentType) {
        // Missing data is read as an empty string. If parsing returns null, saveConsent starts a
        // new list.
        return MaskingJsonUtil.parseList(context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
            .getString("key_consent_record_" + consentType, ""), ConsentRecord.class);
    }

    public static void saveConsent(Context context, int type, boolean agree) {
        List<ConsentRecord> consents = loadRecords(context, type);
        ConsentRecord consent = new ConsentRecord();
        consent.setConsentType(type);
        consent.setAgreementVersion(20250508L);
        consent.setRegionGroup(MobileInfo.getRegionGroup(context));
        consent.setAgree(agree);
        consent.setDeviceId(MobileInfo.getDeviceId());
        consent.setLanguage(MobileInfo.getLanguage(context));
        consent.setSignTime(System.currentTimeMillis());
        consent.setVersionName(MobileInfo.getVersionName(context));
        consent.setAppId(ServiceAppInfo.getInstance().getAppId());

        if (consents != null) {
            // Caps the history at 20. With 20 records stored, the oldest at index 0 is dropped
            // before the new one is added, so the list stays at 20.
            if (consents.size() < 20) {
                consents.add(consent);
            } else {
                consents.remove(0);
                consents.add(consent);
            }
        } else {
            consents = new ArrayList<>();
            consents.add(consent);
        }

        persistRecords(context, type, MaskingJsonUtil.toJson(consents));
    }

    private static void persistRecords(Context context, int type, String records) {
        // apply writes asynchronously, so this returns before the data reaches disk.
        context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE).edit()
            .putString("key_consent_record_" + type, records).apply();
    }

}
