/*
 * Works out a region code from system properties, falling back to the default locale's country.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;

@Deprecated
public abstract class LocaleRegion {
   @NonNull
   private static String localeCountry() {
      Locale locale = Locale.getDefault();
      String empty = "";
      String result = empty;
      if (locale != null) {
         String country = locale.getCountry();
         result = empty;
         if (country != null) {
            result = country;
         }
      }

      return result;
   }

   @Deprecated
   @NonNull
   public static String getRegion() {
      // Tried in order: ro.product.locale.region; else the part of ro.product.locale after its
      // last hyphen, so "zh-CN" gives "CN"; else the default locale's country; else an empty
      // string.
      String region = SystemProperties.get("ro.product.locale.region", "");
      if (!TextUtils.isEmpty(region)) {
         return region;
      } else {
         String productLocale = SystemProperties.get("ro.product.locale", "");
         if (!TextUtils.isEmpty(productLocale)) {
            int separator = productLocale.lastIndexOf("-");
            if (separator != -1) {
               return SafeString.substring(productLocale, separator + 1);
            }
         }

         productLocale = localeCountry();
         if (!TextUtils.isEmpty(productLocale)) {
            region = productLocale;
         } else {
            region = "";
         }

         return region;
      }
   }

   @Deprecated
   public static boolean isChinaRegion() {
      // The comparison ignores case, so "cn" also counts.
      return "CN".equalsIgnoreCase(getRegion());
   }
}
