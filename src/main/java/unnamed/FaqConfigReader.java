package unnamed;

import android.content.Context;

import com.huawei.secure.android.common.encrypt.aes.AesGcm;

public class FaqConfigReader {

    /**
     * Reads the encrypted FAQ config from preferences and decrypts it with AES-GCM.
     *
     * @param context   context.
     * @return config.
     */
    public static String getFaqConfig(Context context) {
        String key = KeyProvider.getKey(context);
        String data = PreferenceUtils.getString(context, "r_config", "faq_normal_config");
        // Decrypts the stored preference value with AES-GCM, using the key from KeyProvider.
        return AesGcm.decrypt(data, key);
    }
}
