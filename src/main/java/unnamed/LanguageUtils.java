/*
 * Chooses locales for an Android app and applies them to its resources. getEnglishLocale keeps the
 * device default when isSupportedLocale accepts it, which happens for any zh language and for ug
 * and bo; otherwise it builds an English locale with the default's country and script.
 * setAppLocale writes a locale into a context's resource configuration, and both reset helpers go
 * through it. isRtlLanguage checks the context's configured language against a fixed right-to-left
 * set.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtils {
   private static final String LANGUAGE_AR = "ar";
   private static final String LANGUAGE_BO = "bo";
   private static final String LANGUAGE_EN = "en";
   private static final String LANGUAGE_FA = "fa";
   private static final String LANGUAGE_IW = "iw";
   private static final String LANGUAGE_ZH = "zh";
   private static final String LANGUAGE_UG = "ug";
   private static final String LANGUAGE_UR = "ur";

   private static final String LOG_TAG = "LanguageUtils";
   private static final String REGION_CN = "CN";
   private static final String LANGUAGE_UG_ALT = "ug";
   private static final String REGION_HK = "HK";
   private static final String REGION_TW = "TW";
   private static final String SCRIPT_HANS = "Hans";
   private static final String SCRIPT_HANT = "Hant";

   public LanguageUtils() {
   }

   public static Locale getEnglishLocale() {
      // For a default of de-DE, the result has language en, region DE and the default's script.
      return isSupportedLocale() ? Locale.getDefault() : (new Locale.Builder()).setLanguage("en").setRegion(Locale.getDefault().getCountry()).setScript(Locale.getDefault().getScript()).build();
   }

   public static boolean isRtlLanguage(Context context) {
      boolean result = false;
      if(context == null) {
         return false;
      }
      // The language comes from the context's resource configuration rather than from
      // Locale.getDefault(), and it is compared case-sensitively.
      String language = context.getResources().getConfiguration().locale.getLanguage();
      return "ar".equals(language) || "fa".equals(language) || "iw".equals(language) || "ur".equals(language) || "ug".equals(language) ? true : result;
   }

   private static boolean isSupportedLocale() {
      Locale locale = Locale.getDefault();
      String language = locale.getLanguage();
      String country = locale.getCountry();
      String script = locale.getScript();
      // The checks run in order: zh with Hans script, zh with Hant script, any other zh, then ug,
      // then bo; every zh case returns true, and these comparisons ignore case.
      if("zh".equalsIgnoreCase(language) && "Hans".equalsIgnoreCase(script)) {
            Logger.log(LOG_TAG, "Locale language is simplified chinese");
            return true;
      } else {
         byte region;
         if("zh".equalsIgnoreCase(language) && "Hant".equalsIgnoreCase(script)) {
            // The labeled block maps the country to a region code: CN leaves only the switch and
            // falls to region = 0, while HK, TW and any other country jump past that line with 1,
            // 2 and -1.
            regionLookup: {
               switch(country) {
               case "CN":
                  break;
               case "HK":
                  region = 1;
                  break regionLookup;
               case "TW":
                  region = 2;
                  break regionLookup;
               default:
                  region = -1;
                  break regionLookup;
               }
               region = 0;
            }

            String message;
            // The region code only picks the log message; the Hant branch returns true for every
            // country.
            switch(region) {
            case 0:
               message = "Locale language is zh-Hant-CN";
               break;
            case 1:
               message = "Locale language is zh-Hant-HK";
               break;
            case 2:
               message = "Locale language is zh-Hant-TW";
               break;
            default:
               message = "Locale language is zh-Hant-Unknown";
            }

            Logger.log(LOG_TAG, message);
            return true;
         } else if("zh".equalsIgnoreCase(language)) {
            Logger.log(LOG_TAG, "Locale language is just zh without region info, but as zh-Hans");
            return true;
        } else if("ug".equalsIgnoreCase(language)) {
            Logger.log(LOG_TAG, "Locale language is ug");
            return true;
         } else if("bo".equalsIgnoreCase(language)) {
            Logger.log(LOG_TAG, "Locale language is bo");
            return true;
         } else {
           Logger.log(LOG_TAG, "Locale language isn't belong of default six language in China App Version.");
           return false;
         }
      }
   }

   /**
    * Returns without effect when the context, resources or configuration is null; otherwise it
    * sets the locale on the resources' configuration object itself and then pushes it back with
    * the current display metrics.
    */
   public static void setAppLocale(Context context, Locale locale) {
      if(context == null) {
         return;
      }

      Resources resources = context.getResources();
      if(resources == null) {
         return;
      }

      Configuration configuration = resources.getConfiguration();
      if(configuration == null) {
         return;
      }

      configuration.setLocale(locale);
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
   }

   public static void resetSystemLocale(Context context) {
      // Applies the process default locale, so the resources follow it again after an earlier
      // setEnglishLocale.
      setAppLocale(context, Locale.getDefault());
   }

   public static void setEnglishLocale(Context context) {
      setAppLocale(context, getEnglishLocale());
   }
}
